package com.lanletec.bloodsugar.tracker.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Activity template: onCreate sets the content (setBinding), then the toolbar, then the rest. */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding();
        setToolBar();
        initMethod();
    }

    public abstract void setBinding();

    public abstract void setToolBar();

    public abstract void initMethod();
}
