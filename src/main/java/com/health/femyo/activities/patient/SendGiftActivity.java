/*
 * Shows a referral screen: an animated image asset plays in a WebView while ReferralViewModel
 * supplies the invited users, the referral code and the share message. Each invited user becomes
 * one row in a horizontal list, with a done or pending layout and tinted round initials. The
 * number of users who have a subscription is written into a summary text. The server's referral
 * code replaces the text of the send view, and tapping that view fetches a message and hands it to
 * the system share chooser. Any observer that reports a logout signs out of Google and returns to
 * login with the back stack cleared.
 */
package com.health.femyo.activities.patient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ReferralResponse;
import com.health.femyo.networking.responses.ReferredUser;
import com.health.femyo.networking.responses.ReferredUsersResponse;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.GoogleSignInClient;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.ReferralViewModel;

import java.util.ArrayList;

public class SendGiftActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.send_gift_tv)
    TextView sendGiftTv;
    @BindView(R.id.referral_scroll_view)
    HorizontalScrollView referralSV;
    @BindView(R.id.referral_list_container)
    LinearLayout referralList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.referred_complete_amount)
    TextView referredCompleteAmountTV;

    /**
     * Eight tint colours for the initials circles, cycled by row index. The list must exist before
     * any row is built, which onCreate ensures by filling it before it subscribes to the view
     * model.
     */
    private ArrayList<Integer> referredColors;

    private void initListOfColors() {
        referredColors = new ArrayList<>();
        referredColors.add(Color.parseColor("#F2DFD7"));
        referredColors.add(Color.parseColor("#E5E249"));
        referredColors.add(Color.parseColor("#EF476F"));
        referredColors.add(Color.parseColor("#DDEDAA"));
        referredColors.add(Color.parseColor("#0C7489"));
        referredColors.add(Color.parseColor("#EE6352"));
        referredColors.add(Color.parseColor("#EDD382"));
        referredColors.add(Color.parseColor("#ABE188"));
    }

    private ReferralViewModel referralViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_send_gift);
        // Binding must follow setContentView because it looks up views in the inflated layout.
        // initToolbar, the WebView setup and the click listener all use the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initListOfColors();
        // The GIF is loaded as a page. Overview mode and a wide viewport make the WebView zoom out
        // so the image fits the view's width.
        webView.loadUrl("file:///android_asset/send_gift.gif");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        sendGiftTv.setOnClickListener(this);
        referralViewModel = new ReferralViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // On data, the rows are built and the send view shows the referral code. On error, a toast
        // shows the message. A logout signal signs out.
        referralViewModel.getReferredUsers().observe(this, new CustomObserver<ReferredUsersResponse>() {
            @Override
            public void onDataChanged(ReferredUsersResponse referredUsersResponse) {

                initReferredUserScrollView(referredUsersResponse.getInvitedUsers());
                sendGiftTv.setText(referredUsersResponse.getReferralCode());
            }

            @Override
            public void onError(String errorMessage) {

                Toast.makeText(SendGiftActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLogout() {
                logOut();
            }
        });
    }

    /**
     * Appends one inflated row per invited user to referralList and counts the subscribed ones.
     * For example, three users of whom only the second is subscribed give pending, done and
     * pending rows, tinted with colours 0, 1 and 2, and a count of 1. An empty list adds no rows
     * and reports 0.
     */
    private void initReferredUserScrollView(ArrayList<ReferredUser> invitedUsers) {
        int withSubscciption = 0;
        for (int i = 0; i < invitedUsers.size(); i++) {
            ReferredUser referredUser = invitedUsers.get(i);
            View v;
            if (referredUser.isWithSubscription()) {
                v = getLayoutInflater().inflate(R.layout.item_referral_done, null);
                withSubscciption++;
            } else
                v = getLayoutInflater().inflate(R.layout.item_referral_pending, null);
            TextView profileImage = v.findViewById(R.id.profile_activity_user_logo);
            // The shared round background is wrapped so that a per-row tint can be applied through
            // DrawableCompat.
            Drawable wrappedDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.bg_round_primary_color));
            // Colours repeat every eight rows: the user at index 9 gets 9 % 8 = 1, the second
            // colour.
            DrawableCompat.setTint(wrappedDrawable, referredColors.get(i % referredColors.size()));
            profileImage.setBackground(wrappedDrawable);
            // An empty or missing first or last name, as before the invited user saves a profile,
            // gives no initial.
            String userNameInitials = initial(referredUser.getFirstName()) + initial(referredUser.getLastName());
            profileImage.setText(userNameInitials);
            referralList.addView(v);
        }
        // The subscribed count is the format argument of the referred_complete_amount string.
        referredCompleteAmountTV.setText(getString(R.string.referred_complete_amount,withSubscciption));

    }


    /**
     * Takes the first char of a non-empty name. A first name "Lee" with a null last name gives
     * "L".
     */
    private static String initial(String name) {
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
    }

    /**
     * Relies on BaseActivity to install the back button. The empty title keeps the toolbar free of
     * a label.
     */
    private void initToolbar() {
        setToolbarBackButton(toolbar);
        setTitle("");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_gift_tv) {
            // Each tap observes a referral code request. A result becomes a plain-text ACTION_SEND
            // intent carrying the server's message. An error replaces the send view's text with
            // the message.
            referralViewModel.getReferralCode().observe(this, new CustomObserver<ReferralResponse>() {
                @Override
                public void onDataChanged(ReferralResponse referralResponse) {
                    String message = referralResponse.getMessage();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sendIntent.setType("text/plain");
                    // The chooser makes the user pick a target app each time, titled with the
                    // share_using string.
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));

                }

                @Override
                public void onError(String errorMessage) {
                    sendGiftTv.setText(errorMessage);

                }

                @Override
                public void onLogout() {
                    logOut();
                }
            });

        }
    }

    @Override
    public void logOut() {
        // Google sign-out runs before navigating, and the navigation clears the back stack so that
        // Back cannot return to this logged-in screen.
        GoogleSignInClient googleSignInClient = new GoogleSignInClient(SendGiftActivity.this);
        googleSignInClient.signOut();
        Navigator.navigateAndClearBackStackTo(SendGiftActivity.this, LoginActivity.class);
    }
}
