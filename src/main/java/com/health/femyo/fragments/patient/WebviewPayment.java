/*
 * Hosts the clinic's web payment page in a WebView and tells the hosting activity when the page
 * moves to the payment return address. One of two factory methods fills the arguments: one for a
 * doctor payment with voucher, card and SMS options, the other for card validation of a
 * subscription. After the view is bound, initViews reads those arguments, creates the
 * WebViewClient, then builds the matching URL and loads it. When a page whose address contains the
 * return prefix starts loading, a PaymentActivity host logs a purchase event and finishes the
 * payment. Any other host is cast to SubscriptionsActivity and asked to subscribe.
 */
package com.health.femyo.fragments.patient;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.health.femyo.R;
import com.health.femyo.activities.patient.PaymentActivity;
import com.health.femyo.activities.patient.SubscriptionsActivity;

public class WebviewPayment extends Fragment {

    private static final String DOCTOR_ID = "doctorId";
    private static final String VOUCHER = "vouchers";
    private static final String CARD = "card";
    private static final String SMS = "sms";
    private static final String PRICE = "price";
    /**
     * The clinic host of the payment pages; the femyo.clinic.url system property, when set,
     * replaces the default address.
     */
    private static final String CLINIC_URL = System.getProperty("femyo.clinic.url", "https://app.clinic.example/clinic_backend/");
    /**
     * Matched with contains() in onPageStarted, so any address that holds this text anywhere,
     * query string included, counts as a finished payment.
     */
    private static final String URL_PAYMENT_DONE = CLINIC_URL + "payment/return?";
    public static final String TAG = WebviewPayment.class.getSimpleName();
    private static final String PATIENT_ID = "patientId";
    public static final String IS_FROM_SUBSCRIPTION = "isFromSubscription";

    @BindView(R.id.wvPayment)
    WebView wvPayment;

    private long doctorId;
    private String voucherType;
    /**
     * Stays 0 on the subscription path, which never reads a price; only the doctor-payment path
     * sets it from the PRICE argument.
     */
    private double price = 0;
    private AppEventsLogger logger;
    private boolean card;
    private long patientId;
    private boolean sms;
    private WebViewClient webViewClient;

    /**
     * Builds a doctor payment. The price arrives as text and initViews parses it with
     * Double.valueOf, so it must be a decimal number such as "120.5". IS_FROM_SUBSCRIPTION is left
     * unset, which initViews reads as false.
     */
    public static WebviewPayment newInstance(long doctorId, @NonNull String voucherId,
            boolean card, long patientId, String price, boolean sms) {
        WebviewPayment myFragment = new WebviewPayment();
        Bundle args = new Bundle();
        args.putString(VOUCHER, voucherId);
        args.putLong(DOCTOR_ID, doctorId);
        args.putBoolean(CARD, card);
        args.putBoolean(SMS, sms);
        args.putLong(PATIENT_ID, patientId);
        args.putString(PRICE, price);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Builds the subscription card-validation variant. Only the patient id and subscription id are
     * stored; the WebViewClient reads "subscriptionId" again when the return page starts and
     * passes it to SubscriptionsActivity.subscribe.
     */
    public static WebviewPayment newInstance(long patientId, int subscriptionId) {
        WebviewPayment myFragment = new WebviewPayment();
        Bundle args = new Bundle();
        args.putLong(PATIENT_ID, patientId);
        args.putInt("subscriptionId", subscriptionId);
        args.putBoolean(IS_FROM_SUBSCRIPTION, true);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_webview_payment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * With no arguments nothing is read and no page is loaded, so the WebView stays empty.
     */
    private void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            boolean isFromSubscription = args.getBoolean(IS_FROM_SUBSCRIPTION, false);
            if (!isFromSubscription) {
                voucherType = args.getString(VOUCHER);
                doctorId = args.getLong(DOCTOR_ID);
                card = args.getBoolean(CARD);
                sms = args.getBoolean(SMS);
                String priceString = args.getString(PRICE);
                // Throws NullPointerException when the PRICE argument is absent and
                // NumberFormatException when it is not a number.
                price = Double.valueOf(priceString);
            }
            patientId = args.getLong(PATIENT_ID);

            logger = AppEventsLogger.newLogger(getActivity());
            // Must run before startWebView, which installs the webViewClient field on the WebView.
            createWebViewClient();
            startWebView(isFromSubscription);
        }
    }

    private void createWebViewClient() {
        webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The host is read at callback time; when it is null, the instanceof test fails
                // and the second branch's null check skips subscribing.
                if (url.contains(URL_PAYMENT_DONE)) {
                    if (getActivity() instanceof PaymentActivity) {
                        logPaymentEvent();
                        ((PaymentActivity) getActivity()).finishPayment();
                    } else if (getActivity() != null && getArguments() != null) {
                        ((SubscriptionsActivity) getActivity())
                                .subscribe(getArguments().getInt("subscriptionId"));
                    }
                }
            }
        };
    }

    /**
     * Logs a purchase of the parsed price in RON. It relies on logger, which initViews sets.
     */
    public void logPaymentEvent() {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "RON");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Investigation payment successful");
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, price, parameters);
    }

    private void startWebView(boolean isFromSubscription) {
        String url = "";
        if (isFromSubscription) {
            // For example, patientId 42 gives CLINIC_URL followed by "payment/validate?userId=42".
            url = CLINIC_URL + "payment/validate?userId=" + patientId;
        } else {
            // Values are joined without URL encoding. For example, doctorId 5, voucher "ABC", card
            // true, patientId 9 and sms false give
            // "payment/make?doctorId=5&voucherCode=ABC&newCard=true&userId=9&sms=false" after
            // CLINIC_URL, and a null voucher appears as the text "null".
            url = CLINIC_URL + "payment/make?doctorId="
                    + doctorId + "&voucherCode=" + voucherType + "&newCard=" + card
                    + "&userId=" + patientId + "&sms=" + sms;
        }
        wvPayment.getSettings().setJavaScriptEnabled(true);
        wvPayment.setWebViewClient(webViewClient);
        wvPayment.loadUrl(url);
    }

    /**
     * Reloads whatever page the WebView holds; wvPayment is set only while the view is bound.
     */
    public void reloadWebView() {
        wvPayment.reload();
    }
}
