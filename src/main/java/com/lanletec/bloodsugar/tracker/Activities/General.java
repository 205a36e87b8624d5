/*
 * Shows and changes two display preferences kept in UserPrefs: the concentration standard and the
 * weight unit. onCreate labels each card from the stored value. Tapping a card opens a
 * single-choice dialog whose pick is written back to UserPrefs, shown on the card's label and
 * echoed in a toast. Cancel leaves the preference as it was.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.lanletec.bloodsugar.tracker.R;

import app.time.UserPrefs;
import helpers.ActivityLifecycleHelper;

public class General extends AppCompatActivity {

    Context context;

    TextView unitStandardView;
    TextView weightUnitView;
    CardView standardCard;
    CardView weightCard;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_modal_fragment);
        ActivityLifecycleHelper.afterContentView(this);

        context = this;

        toolbar = findViewById(R.id.main_toolbar);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        unitStandardView = findViewById(R.id.unit_standard_value);
        weightUnitView = findViewById(R.id.weight_unit_value);
        standardCard = findViewById(R.id.unit_standard);
        weightCard = findViewById(R.id.weight_unit);
        // True maps to "International Standard" and false to "US Standard"; these strings must
        // match the dialog items below, since the click handler compares text.
        String standard = (UserPrefs.isStandardCalculation(context)) ? "International Standard" : "US Standard";
        unitStandardView.setText(standard);
        // Likewise true maps to kilograms and false to pounds.
        String kg = (UserPrefs.isKgCalculation(context)) ? "Kilograms(kg)" : "Pounds(lb)";
        weightUnitView.setText(kg);
        standardCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item order sets the index: 0 is International Standard and 1 is US Standard.
                CharSequence items[] = new CharSequence[]{"International Standard", "US Standard"};
                AlertDialog.Builder builder = new AlertDialog.Builder(General.this);
                // The title is colored with an HTML font tag parsed by Html.fromHtml.
                builder.setTitle(
                        Html.fromHtml(
                                "<font color='#025C8A'>Concentration Standard</font>"
                        )
                );
                // The preselected row is 0 when the international standard is stored and 1
                // otherwise, so the dialog opens on the current choice.
                builder.setSingleChoiceItems(
                        items, !UserPrefs.isStandardCalculation(context) ? 1 : 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int unitValue) {
                                // The choice is matched by item text rather than index; picking
                                // index 1 compares "US Standard" against "International Standard",
                                // fails, and stores false.
                                if (items[unitValue].equals("International Standard")) {
                                    UserPrefs.setStandardCalculation(context, true);
                                } else {
                                    UserPrefs.setStandardCalculation(context, false);
                                }
                                // The card label is updated directly, so the screen reflects the
                                // new value without reading UserPrefs again.
                                unitStandardView.setText(items[unitValue]);
                                Toast.makeText(getApplicationContext(), items[unitValue], Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                );

                builder.setNegativeButton(
                        Html.fromHtml(
                                "<font color='#025C8A'>Cancel</font>"
                        ), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int unitValue) {
                                // Cancel only shows a toast and closes the dialog; the stored
                                // preference and the label are left as they were.
                                Toast.makeText(General.this, "Fail", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                );
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        weightCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is kilograms and 1 is pounds, matching the preselection below.
                CharSequence items[] = new CharSequence[]{"Kilograms(kg)", "Pounds(lb)"};
                AlertDialog.Builder builder = new AlertDialog.Builder(General.this);
                builder.setTitle(
                        Html.fromHtml(
                                "<font color='#025C8A'>Weight Unit of Measure</font>"
                        )
                );
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark));
                // Preselects 0 when kilograms are stored and 1 for pounds.
                builder.setSingleChoiceItems(
                        items, !UserPrefs.isKgCalculation(context) ? 1 : 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int unitValue) {
                                // As above, the text comparison decides the stored value:
                                // "Pounds(lb)" fails it and stores false.
                                if (items[unitValue].equals("Kilograms(kg)")) {
                                    UserPrefs.setKgCalculation(context, true);
                                } else {
                                    UserPrefs.setKgCalculation(context, false);
                                }
                                weightUnitView.setText(items[unitValue]);
                                Toast.makeText(getApplicationContext(), items[unitValue], Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                );
                // Same cancel behaviour as the standard dialog: nothing is stored.
                builder.setNegativeButton(
                        Html.fromHtml("<font color='#025C8A'>Cancel</font>"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int unitValue) {
                                Toast.makeText(General.this, "Fail", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                );
                // builder.create().show() does the same as the separate create and show steps used
                // for the standard dialog.
                builder.create().show();
            }
        });
    }
}
