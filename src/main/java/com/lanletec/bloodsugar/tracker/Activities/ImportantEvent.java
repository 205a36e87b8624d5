/*
 * Shows the stored event records in a vertical list, reading them from HealthDbHelper once in
 * onCreate and handing the list to a ToggleListAdapter. Nothing reloads the list later, so rows
 * added to the database elsewhere appear only when the screen is created again.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import adapters.ToggleListAdapter;

import app.db.HealthDbHelper;

import helpers.ActivityLifecycleHelper;

import app.model.EventEntry;

public class ImportantEvent extends AppCompatActivity {

    Context context;

    ToggleListAdapter eventAdapter;
    HealthDbHelper db;
    Toolbar toolbar;
    RecyclerView eventList;
    /**
     * Starts empty and is filled before the adapter is created, so the adapter's first layout
     * already has the loaded rows.
     */
    ArrayList<EventEntry> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_show_event);
        ActivityLifecycleHelper.afterContentView(this);

        context = this;

        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation click only finishes the screen, with no result set.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new HealthDbHelper(context);

        eventList = findViewById(R.id.events_list_package);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        eventList.setLayoutManager(layoutManager);
        events.addAll(db.getEventRecords());
        // The adapter receives this same list object.
        eventAdapter = new ToggleListAdapter(context, events);

        eventList.setAdapter(eventAdapter);

    }
}
