/*
 * Consent screen that shows the combined terms HTML and stores the checkbox state in shared
 * preferences on every change. The Continue button opens LoginActivity only while the box is
 * checked.
 */
package com.health.femyo.activities.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.IOUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUtils;

public class TermsConditionsAndConfidentialityActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cb_accept_terms_and_conditions)
    CheckBox cbAccept;
    @BindView(R.id.tv_terms_and_conditions)
    WebView webView;
    @BindView(R.id.btn_continue_terms_confidentiality)
    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions_and_confidentiality);
        initViews();
    }

    private void initViews() {
        // Binding must come before the listeners are attached, because the fields are null until
        // then.
        ButterKnife.bind(this);
        cbAccept.setOnCheckedChangeListener(this);
        btnContinue.setOnClickListener(this);
        btnContinue.setAllCaps(false);
        webView.loadData(IOUtils.readTextFromResource(this, R.raw.terms_conditions_confidentiality), "text/html", "utf-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue_terms_confidentiality) {
            // Reads the checkbox itself, not the stored preference.
            if (cbAccept.isChecked()) {
                Navigator.navigateAndClearBackStackTo(this, LoginActivity.class);
            } else {
                // Unchecked: a toast is shown and the user stays on this screen.
                ErrorUtils.showToast(this, getString(R.string.toast_you_need_to_accept_in_order_to_continue));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_accept_terms_and_conditions) {
            // Writes on both check and uncheck, so the stored value always follows the box.
            SharedUtils.acceptTermsAndConditions(this, isChecked);
        }
    }
}
