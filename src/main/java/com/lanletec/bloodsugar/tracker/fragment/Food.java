/*
 * Lists food entries read from the database, with a button to add an entry and row clicks to edit
 * one. Both open CreateFodDetail through this fragment's own launcher, and on RESULT_OK
 * Datachanged reloads FDList and redraws the list.
 */
package com.lanletec.bloodsugar.tracker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateFodDetail;
import com.lanletec.bloodsugar.tracker.Adapters.FoodAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelFood;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.BetterActivityResult;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.util.ArrayList;

public class Food extends Fragment {
    private DatabaseBloodSugar BloodSugarDB;
    FoodAdapter AdapterFD;
    private ArrayList<ModelFood> FDList;
    RecyclerView recyclerView;
    FloatingActionButton floating;
    View view;
    /**
     * This field initialiser runs when the fragment is constructed, before it is attached to an
     * activity, so the launcher is registered on the fragment itself.
     */
    public final BetterActivityResult<Intent,
            ActivityResult> activityLauncher =
            BetterActivityResult.registerActivityForResult(this);
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getContext();
        // The view is inflated first because the button, the list and the adapter below all depend
        // on it.
        view = inflater.inflate(R.layout.food, container, false);
        floating = view.findViewById(R.id.FD_floating);
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateFodDetail.class);
                // Only a RESULT_OK return triggers a reload; cancelling leaves the list unchanged.
                activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Datachanged();
                    }
                });
            }
        });
        FDList = new ArrayList<>();
        BloodSugarDB = new DatabaseBloodSugar(context);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This first fill is cleared and refilled by the Datachanged call at the end of this
        // method.
        FDList.addAll(BloodSugarDB.getFoodDetails());
        AdapterFD = new FoodAdapter((Activity) context, FDList, new RecyclerItemClick() {
            @Override
            public void onClick(int position, int subPosition) {
                Intent intent = new Intent(context, CreateFodDetail.class);
                // Position indexes FDList directly, since the adapter is built on that same list.
                intent.putExtra("FD", (Parcelable) FDList.get(position));
                intent.putExtra("Edit", true);
                activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Datachanged();
                    }
                });
            }
        });
        // Attaches the adapter and loads the rows, so the list is filled before the view is
        // returned.
        Datachanged();
        return view;
    }

    public void Datachanged() {
        // FDList is null before onCreateView, so an early call does nothing.
        if (FDList == null) return;
        FDList.clear();
        FDList.addAll(BloodSugarDB.getFoodDetails());
        // The adapter is attached again on every reload; it keeps the same FDList, which was
        // refilled in place.
        recyclerView.setAdapter(AdapterFD);
        AdapterFD.notifyDataSetChanged();
    }
}
