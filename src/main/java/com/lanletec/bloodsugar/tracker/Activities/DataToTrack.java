/*
 * Shows every tab record from HealthDbHelper in a list rendered by SettingsAdapter, under a
 * toolbar whose back arrow closes the screen.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SettingsAdapter;

import com.lanletec.bloodsugar.tracker.R;

import app.db.HealthDbHelper;

import helpers.ActivityLifecycleHelper;

import java.util.ArrayList;

import app.model.ReportType;

public class DataToTrack extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    SettingsAdapter trackAdapter;
    HealthDbHelper database;
    ArrayList<ReportType> trackables = new ArrayList<>();

    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_to_track);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        database = new HealthDbHelper(context);
        recyclerView = findViewById(R.id.data_list);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        // The adapter is built on the same list object that is filled just below.
        trackAdapter = new SettingsAdapter(context, trackables);
        recyclerView.setAdapter(trackAdapter);
        // The list takes whatever getTabRecords returns; unlike the reminder type dialog, nothing
        // is removed, so the first record is listed too.
        trackables.addAll(database.getTabRecords());

    }
}
