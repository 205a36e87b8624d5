/*
 * Adds or edits one food estimate, a food name with a gram amount, and hands the record back to
 * the caller. onCreate reads the "Edit" flag and the "ES" record from the launching intent and
 * prefills the fields when editing. The save button runs validateInputs, then inserts or updates
 * through HealthDbHelper, and on success returnResult sends the record and the edit flag back with
 * RESULT_OK. Back presses also go through returnResult, while the toolbar arrow just finishes.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanletec.bloodsugar.tracker.R;

import app.db.HealthDbHelper;
import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;
import app.model.EstimateRecord;

public class EstimateDetail extends AppCompatActivity {

    Context context;

    HealthDbHelper db;
    EditText gramsEdit;
    EditText foodNameEdit;
    EstimateRecord estimate;
    boolean isEdit = false;
    Button saveButton;
    Toolbar toolbar;

    private InputValidator validator;


    /**
     * Checks the name first, then the grams, and stops at the first failure, so only one field
     * gets focus and an error message at a time.
     */
    private boolean validateInputs() {
        if (!validator.isFilled(foodNameEdit, "Enter FoodName")) {
            foodNameEdit.requestFocus();
            foodNameEdit.setError("Enter FoodName");
            return false;
        } else if (!validator.isNumeric(gramsEdit, "Enter FoodGrams")) {
            gramsEdit.requestFocus();
            gramsEdit.setError(" Enter FoodGrams");
            return false;
        }

        return true;

    }

    /**
     * Added to the dispatcher in onCreate, so back always reports RESULT_OK, even when nothing was
     * saved; the toolbar arrow instead finishes with the default cancelled result.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            returnResult();
        }
    };

    public EstimateDetail() {
        estimate = new EstimateRecord();
    }

    /**
     * Used by both a successful save and the back callback; the record sent is the one read from
     * the intent, not the text typed into the fields.
     */
    public void returnResult() {

        Intent intent = new Intent();
        intent.putExtra("BloodS", estimate);
        intent.putExtra("dfd", isEdit);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestcode, int resultCode, Intent intent) {
        super.onActivityResult(requestcode, resultCode, intent);
        Log.d("Called", "Called out" + requestcode + " " + resultCode);
        if (requestcode == 1020) {
            onEditReturned();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food_setting);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        validator = new InputValidator(this);

        foodNameEdit = findViewById(R.id.food_name_edit);
        gramsEdit = findViewById(R.id.grams_edit);
        saveButton = findViewById(R.id.save_button);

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

        isEdit = getIntent().getBooleanExtra("Edit", false);
        db = new HealthDbHelper(context);
        // Replaces the record made in the constructor; when the intent has no "ES" extra, as in
        // add mode, getParcelableExtra yields null.
        estimate = getIntent().getParcelableExtra("ES");
        if (isEdit) {
            gramsEdit.setText(String.valueOf(estimate.getGrams()));
            foodNameEdit.setText(estimate.getFoodName());
        }


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EstimateDetail.this.validateInputs()) {
                    if (!isEdit) {
                        // Float.parseFloat relies on validateInputs having accepted the grams text
                        // as numeric.
                        boolean inserted = db.insertEstimate(foodNameEdit.getText().toString(), Float.parseFloat(gramsEdit.getText().toString()));
                        if (inserted) {
                            returnResult();
                            // finish() inside returnResult does not stop this method, so the toast
                            // still shows as the screen closes.
                            Toast.makeText(EstimateDetail.this, "Data Inserted", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EstimateDetail.this, "Data not Inserted", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Edit mode updates the row by the id of the record passed in, replacing
                        // its name and grams.
                        boolean updated = db.updateEstimate(estimate.getId(), foodNameEdit.getText().toString(), Float.parseFloat(gramsEdit.getText().toString()));
                        if (updated) {
                            returnResult();
                            Toast.makeText(EstimateDetail.this, "Data updated", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EstimateDetail.this, "Data not updated", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    public void onEditReturned() {

    }

}
