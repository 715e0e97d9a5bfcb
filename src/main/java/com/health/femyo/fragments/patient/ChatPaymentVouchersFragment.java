/*
 * Lets a patient choose a voucher and a payment method for a doctor, then passes the choice to
 * PaymentActivity.startPayment when that activity hosts the fragment. The voucher list and doctor
 * id arrive as arguments, and populateNewVouchers resets the choices for each new list. With
 * several vouchers it builds one radio button per list entry, and index 0 is the full-price,
 * no-voucher entry. The checked radio id is used directly as an index into vouchersResponses, so
 * button ids and list order must stay aligned. The payment method is held in SelectedCard, whose
 * two flags are what the payment call receives.
 */
package com.health.femyo.fragments.patient;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.patient.PaymentActivity;
import com.health.femyo.networking.responses.VouchersResponse;
import com.health.femyo.utils.SharedUtils;
import com.health.femyo.utils.ViewUtils;

import java.util.ArrayList;

public class ChatPaymentVouchersFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Argument keys written by newInstance and read back in initViews.
     */
    private static final String VOUCHERS = "vouchers";
    private static final String DOCTOR_ID = "doctorId";
    @BindView(R.id.btStartPayment)
    Button btStartPayment;
    @BindView(R.id.tvPaymentTeamFemyo)
    TextView tvPaymentTeamFemyo;
    @BindView(R.id.tvPaymentQuestions)
    TextView tvPaymentQuestions;
    @BindView(R.id.tvPayValue)
    TextView tvPayValue;
    @BindView(R.id.tvPayValueSMS)
    TextView tvPayValueSMS;
    @BindView(R.id.tvDiscountValue)
    TextView tvDiscountValue;
    @BindView(R.id.rbNoVouchers)
    RadioButton rbNoVouchers;
    @BindView(R.id.rvVouchers)
    RadioGroup rvVouchers;
    @BindView(R.id.rvMyCard)
    LinearLayout rvMyCard;
    @BindView(R.id.rvOtherCard)
    LinearLayout rvOtherCard;
    @BindView(R.id.rvSMS)
    LinearLayout rvSMS;
    @BindView(R.id.ivCheckMine)
    ImageView ivCheckMine;
    @BindView(R.id.ivCheckOther)
    ImageView ivCheckOther;
    @BindView(R.id.ivCheckSMS)
    ImageView ivCheckSMS;
    @BindView(R.id.llDiscountValue)
    LinearLayout llDiscountValue;
    @BindView(R.id.llCardsContainer)
    LinearLayout llCardsContainer;
    @BindView(R.id.dvVouchers1)
    View dvMyCard;
    @BindView(R.id.dvVouchers3)
    View dvSMS;

    /**
     * Code of the full-price entry, and the voucherType sent when no voucher is selected.
     */
    private static final String NO_VOUCHER = "NONE";

    private ArrayList<VouchersResponse> vouchersResponses;
    private long doctorId;
    private String voucherType = NO_VOUCHER;
    /**
     * Starting choices; refreshViews overwrites both on every populateNewVouchers call.
     */
    private SelectedCard card = SelectedCard.OTHER_CARD;
    private SharedPreferences sharedPreferences;

    public ChatPaymentVouchersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Setting a movement method makes the TextView store its text as a Spannable, which the
        // cast below relies on to strip the link underline.
        tvPaymentTeamFemyo.setMovementMethod(LinkMovementMethod.getInstance());
        tvPaymentTeamFemyo.setText(Html.fromHtml("<a href=" + getResources().getString(R.string.team_femyo_url) + ">" +
                getResources().getString(R.string.team_femyo) + "</a>"));
        Spannable s = (Spannable) tvPaymentTeamFemyo.getText();
        ViewUtils.removeUnderlines(s);

        tvPaymentQuestions.setMovementMethod(LinkMovementMethod.getInstance());
        // Same link setup for the questions link, built as an HTML anchor from string resources.
        tvPaymentQuestions.setText(Html.fromHtml("<a href=" + getResources().getString(R.string.faq_url) + ">" +
                getResources().getString(R.string.faq) + " </a>"));
        s = (Spannable) tvPaymentQuestions.getText();
        ViewUtils.removeUnderlines(s);
    }

    /**
     * Stores the voucher list and doctor id as arguments, which initViews reads back after the
     * view is created.
     */
    public static ChatPaymentVouchersFragment newInstance(ArrayList<VouchersResponse> vouchers, long doctorId) {
        ChatPaymentVouchersFragment fragment = new ChatPaymentVouchersFragment();
        Bundle args = new Bundle();
        args.putSerializable(VOUCHERS, vouchers);
        args.putLong(DOCTOR_ID, doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat_payment_vouchers, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {
        Bundle args = getArguments();
        sharedPreferences = getActivity().getSharedPreferences("femyoSharedPrefs",
                Context.MODE_PRIVATE);

        // A stored value of 0, or no stored value since 0 is the default, hides the SMS price and
        // option; refreshViews can still hide them when the SMS price is 0.
        if (sharedPreferences.getInt("selectedLanguage",0) == 0) {
            tvPayValueSMS.setVisibility(View.GONE);
            rvSMS.setVisibility(View.GONE);
        } else {
            tvPayValueSMS.setVisibility(View.VISIBLE);
            rvSMS.setVisibility(View.VISIBLE);
        }

        // Without arguments no listener is attached and no vouchers are shown, so the payment
        // button does nothing.
        if (args != null) {
            vouchersResponses = (ArrayList<VouchersResponse>) args.getSerializable(VOUCHERS);
            doctorId = args.getLong(DOCTOR_ID);

            rvMyCard.setOnClickListener(this);
            rvOtherCard.setOnClickListener(this);
            rvSMS.setOnClickListener(this);
            rvVouchers.setOnCheckedChangeListener(this);
            btStartPayment.setOnClickListener(this);
            // Strike-through marks the original price shown beside a discounted one.
            tvDiscountValue.setPaintFlags(tvDiscountValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            populateNewVouchers(vouchersResponses);
        }
    }

    public void populateNewVouchers(ArrayList<VouchersResponse> vouchersResponses) {
        // Resets the voucher choice to NONE and the payment method to the saved card or another
        // card before the new list is applied; the SMS option follows the new list's SMS price.
        this.vouchersResponses = vouchersResponses;
        refreshViews();

        // refreshViews runs after the field is replaced, so its SMS check reads the new list.
        if (vouchersResponses == null || vouchersResponses.size() == 0) {
            //no vouchers, consultation payment:
            hideVouchersViews();
        } else if (vouchersResponses.size() == 1 && vouchersResponses.get(0).getValue() == 0) {
            // A single voucher worth 0 counts as no discount: its doctor price becomes the amount,
            // and for the empty builder start is 0 and end is 1, so only the leading asterisk
            // before the SMS price is red.
            hideVouchersViews();
            tvPayValue.setText(String.valueOf(vouchersResponses.get(0).getDoctorPrice()));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String smsPrice = String.format(getString(R.string.sms_price),
                    vouchersResponses.get(0).getDoctorPriceSMS());
            int start = builder.length();
            builder.append("*");
            int end = builder.length();
            builder.append(smsPrice);
            builder.setSpan(new ForegroundColorSpan(Color.RED),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPayValueSMS.setText(builder);
        } else {
            //vouchers with non-zero price.
            if (!vouchersResponses.get(0).getCode().equals(NO_VOUCHER)) {
                // Inserts a full-price entry at index 0 unless the list already starts with one,
                // so radio id 0 always means no voucher; the list passed in grows by one.
                this.vouchersResponses.add(0, new VouchersResponse(NO_VOUCHER, 0.0,
                        vouchersResponses.get(0).getDoctorPrice(),
                        vouchersResponses.get(0).getDoctorPrice()));
            }

            addVouchersItems();
            displayVouchersView();
        }
    }

    /**
     * Clears the previous buttons and resets voucherType. With a saved payment token the saved
     * card is preselected; otherwise its row and divider are hidden and the other card is
     * preselected. The SMS row is hidden when the first entry's SMS price is 0.
     */
    private void refreshViews() {
        rvVouchers.removeAllViews();
        voucherType = NO_VOUCHER;

        if (SharedUtils.userHasPaymentToken(getContext())) {
            llCardsContainer.setVisibility(View.VISIBLE);
            card = SelectedCard.MY_CARD;
            ivCheckOther.setVisibility(View.GONE);
            ivCheckMine.setVisibility(View.VISIBLE);
            ivCheckSMS.setVisibility(View.GONE);
        } else {
            rvMyCard.setVisibility(View.GONE);
            dvMyCard.setVisibility(View.GONE);
            ivCheckOther.setVisibility(View.VISIBLE);
            card = SelectedCard.OTHER_CARD;
        }

        if (vouchersResponses != null && !vouchersResponses.isEmpty()
                && vouchersResponses.get(0).getDoctorPriceSMS() == 0) {
            dvSMS.setVisibility(View.GONE);
            rvSMS.setVisibility(View.GONE);
            tvPayValueSMS.setVisibility(View.GONE);
        }
    }

    private void addVouchersItems() {
        // Button ids run from 0 to size minus 1, matching list indexes; three entries give ids 0,
        // 1 and 2. Adding the pre-checked first button makes the group report id 0 to
        // onCheckedChanged, which fills in the full price.
        for (int i = 1; i <= vouchersResponses.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setId(i - 1);

            if (i == 1) { //full price, no voucher:
                radioButton.setText(getString(R.string.payment_full));
                radioButton.setChecked(true);
            } else {
                // Label shows the voucher's value and its formatted date.
                radioButton.setText(String.format(getString(R.string.payment_voucher),
                        String.valueOf(vouchersResponses.get(i - 1).getValue()),
                        vouchersResponses.get(i - 1).getFormatedDate()));
            }
            rvVouchers.addView(radioButton);
        }
    }

    private void hideVouchersViews() {
        llDiscountValue.setVisibility(View.GONE);
        rbNoVouchers.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the group's space in the layout while only the static
        // no-voucher button shows.
        rvVouchers.setVisibility(View.INVISIBLE);
    }

    private void displayVouchersView() {
        llDiscountValue.setVisibility(View.VISIBLE);
        rbNoVouchers.setVisibility(View.GONE);
        rvVouchers.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btStartPayment:
                if (getActivity() instanceof PaymentActivity) {
                    ((PaymentActivity) getActivity()).startPayment(doctorId, voucherType,
                            card.getMyCard(), TextUtils.isEmpty(tvPayValue.getText()) ? "0.0" :
                                    tvPayValue.getText().toString(), card.getSMS());
                }
                break;
            case R.id.rvMyCard:
                // Each row selects its method and shows only its own check mark; clicking the row
                // that is already selected changes nothing.
                if (card != SelectedCard.MY_CARD) {
                    card = SelectedCard.MY_CARD;
                    ivCheckOther.setVisibility(View.GONE);
                    ivCheckSMS.setVisibility(View.GONE);
                    ivCheckMine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rvOtherCard:
                if (card != SelectedCard.OTHER_CARD) {
                    card = SelectedCard.OTHER_CARD;
                    ivCheckMine.setVisibility(View.GONE);
                    ivCheckOther.setVisibility(View.VISIBLE);
                    ivCheckSMS.setVisibility(View.GONE);
                }
                break;
            case R.id.rvSMS:
                if(card != SelectedCard.SMS){
                    card = SelectedCard.SMS;
                    ivCheckMine.setVisibility(View.GONE);
                    ivCheckOther.setVisibility(View.GONE);
                    ivCheckSMS.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is used as the list index. For example, choosing id 2 sends entry 2's
        // code and shows its final price, with entry 0's doctor price crossed out beside it; the
        // crossed-out price is hidden for id 0.
        voucherType = vouchersResponses.get(i).getCode();
        tvDiscountValue.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        tvDiscountValue.setText(String.valueOf(vouchersResponses.get(0).getDoctorPrice()));
        tvPayValue.setText(String.valueOf(vouchersResponses.get(i).getFinalPrice()));
    }

    private enum SelectedCard {
        /**
         * These flags go straight to startPayment: OTHER_CARD sets the first flag, SMS the second,
         * and MY_CARD neither.
         */
        MY_CARD(false, false), OTHER_CARD(true, false), SMS(false, true);
        private final boolean myCard;
        private final boolean sms;
        SelectedCard(boolean myCard, boolean sms) {
            this.myCard = myCard;
            this.sms = sms;
        }

        public boolean getMyCard() {
            return myCard;
        }

        public boolean getSMS() {
            return sms;
        }
    }
}
