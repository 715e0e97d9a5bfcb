package com.health.femyo.activities.patient;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;

public class HomePatientPregnancyValuesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_patient_pregnancy_values);

        // This lookup has to follow setContentView, or findViewById returns null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarBackButton(toolbar);
    }
}
