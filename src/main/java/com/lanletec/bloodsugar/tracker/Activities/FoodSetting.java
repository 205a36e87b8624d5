/*
 * Lists the saved food estimates and opens EstimateDetail to add or edit one. The estimates list
 * is shared with the adapter, and reloadFoods refills it in place from HealthDbHelper. The add
 * button launches EstimateDetail with no extras, and a row action launches it with the row's
 * record under "ES" and "Edit" set to true. Either result triggers a reload only when it is
 * RESULT_OK.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResult;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import adapters.SelectableListAdapter;

import app.db.HealthDbHelper;
import app.time.ActivityResultHelper;
import app.time.OnItemActionListener;

import helpers.ActivityLifecycleHelper;

import app.model.EstimateRecord;

public class FoodSetting extends AppCompatActivity {

    HealthDbHelper db;
    Context context;
    ArrayList<EstimateRecord> estimates = new ArrayList<>();
    Toolbar toolbar;
    FloatingActionButton add;
    SelectableListAdapter estimateAdapter;
    RecyclerView estimatesView;

    /**
     * Held as a field so every click handler launches through the same helper, each launch passing
     * its own result handler.
     */
    public final ActivityResultHelper<Intent, ActivityResult> launcher
            = ActivityResultHelper.registerIntent(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_food_setting);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;

        toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        db = new HealthDbHelper(context);
        add = findViewById(R.id.add_items);
        add.setOnClickListener(new View.OnClickListener() {
            private void onAddResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    reloadFoods();
                }
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EstimateDetail.class);
                // Back presses in EstimateDetail also return RESULT_OK, so the list reloads then
                // too.
                launcher.launch(intent, result -> onAddResult(result));
            }
        });

        estimatesView = findViewById(R.id.estimate_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        estimatesView.setLayoutManager(layoutManager);
        // This first fill is cleared and refilled by reloadFoods at the end of onCreate.
        estimates.addAll(db.getEstimateRecords());
        estimateAdapter = new SelectableListAdapter(
                context, estimates, new OnItemActionListener() {
            private void onEditResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    reloadFoods();
                }
            }

            @Override
            public void onItemAction(int position, int unitValue) {
                Intent intent = new Intent(context, EstimateDetail.class);
                intent.putExtra("ES", estimates.get(position));
                intent.putExtra("Edit", true);
                launcher.launch(intent, result -> onEditResult(result));
            }
        });


        // The list view gets its adapter only inside reloadFoods, so this call is what first
        // attaches it.
        reloadFoods();


    }

    /**
     * Clears and refills the same list object the adapter holds rather than making a new one, so
     * the adapter sees the new rows after the notify.
     */
    public void reloadFoods() {
        if (this.estimates == null) {
            return;
        }
        this.estimates.clear();
        this.estimates.addAll(db.getEstimateRecords());
        estimatesView.setAdapter(estimateAdapter);
        estimateAdapter.notifyDataSetChanged();
        estimateAdapter.notifyDataSetChanged();
    }
}
