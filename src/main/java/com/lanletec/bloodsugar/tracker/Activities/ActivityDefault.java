package com.lanletec.bloodsugar.tracker.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lanletec.bloodsugar.tracker.R;

import app.binding.SettingsLayoutBinding;

/**
 * The screen BloodSugarDisclosure opens once the terms are accepted. Only its layout is known:
 * activity_default, bound by SettingsLayoutBinding (DataBinderMapperImpl).
 */
public class ActivityDefault extends AppCompatActivity {

    SettingsLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_default);
    }
}
