/*
 * Shows either the terms or the confidentiality HTML in a WebView, chosen by the launching
 * intent's action, under a toolbar whose back arrow closes the screen.
 */
package com.health.femyo.activities.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.utils.IOUtils;

public class TermsConditionsActivity extends BaseActivity {

    @BindView(R.id.tv_terms_and_conditions)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    public static final String BUNDLE_TERMS_AND_CONDITIONS = "bundle_terms_and_conditions";
    public static final String BUNDLE_CONFIDENTIALITY = "bundle_confidentiality";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        ButterKnife.bind(this);
        setupData();
    }

    private void setupData() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // Only the two public constants match. Any other or missing action leaves the
                // WebView empty and the title unchanged, while the toolbar setup below still runs.
                switch (action) {
                    case BUNDLE_TERMS_AND_CONDITIONS:
                        // The raw resource is read as text and loaded as HTML in UTF-8.
                        webView.loadData(IOUtils.readTextFromResource(this, R.raw.terms_conditions), "text/html", "utf-8");
                        toolbar.setTitle(R.string.menu_text_terms_and_conditions);
                        break;
                    case BUNDLE_CONFIDENTIALITY:
                        webView.loadData(IOUtils.readTextFromResource(this, R.raw.confidentiality), "text/html", "utf-8");
                        toolbar.setTitle(R.string.menu_text_confidentiality);
                        break;
                }

            }
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The toolbar has to become the support action bar before getSupportActionBar() can return
        // it for the up-button flags.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Clicking the arrow finishes the activity, so the user returns to whichever screen opened
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
