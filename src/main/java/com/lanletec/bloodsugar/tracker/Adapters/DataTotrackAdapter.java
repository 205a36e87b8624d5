package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Models.ModelTab;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;

import java.util.ArrayList;

public class DataTotrackAdapter extends RecyclerView.Adapter<DataTotrackAdapter.MyviewHolder> {
        Context context;
        private ArrayList<ModelTab> TabList;
        DatabaseBloodSugar DB;

public DataTotrackAdapter(Context con, ArrayList<ModelTab> TabList) {
        this.context = con;
        this.TabList = TabList;
        DB = new DatabaseBloodSugar(con);
        }

@NonNull
@Override
public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datatotrack_item, parent, false);
        return new MyviewHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull final MyviewHolder holder, int position) {
final ModelTab tab = TabList.get(position);

        // The Statistics row is hidden with GONE but is still counted by getItemCount, so it keeps
        // its position.
        if (tab.getTabName().equals("Statistics"))
        holder.DatalinearLayout.setVisibility(View.GONE);
        else
        holder.DatalinearLayout.setVisibility(View.VISIBLE);

        holder.BloodSugarD.setText(tab.getTabName());

        // Any status other than 1 leaves the switch unchecked.
        if (tab.getTabStatus() == 1)
        holder.bgSwitch.setChecked(true);
        else
        holder.bgSwitch.setChecked(false);
        }

@Override
public int getItemCount() {
        return TabList.size();
        }

public class MyviewHolder extends RecyclerView.ViewHolder {
    TextView BloodSugarD, Track;
    Switch bgSwitch;
    LinearLayout DatalinearLayout;

    public MyviewHolder(@NonNull View itemView) {
        super(itemView);

        DatalinearLayout = itemView.findViewById(R.id.list_itemselectionData);
        BloodSugarD = itemView.findViewById(R.id.bgdata);
        Track = itemView.findViewById(R.id.track);
        bgSwitch = itemView.findViewById(R.id.bg_switch);

        // A click listener fires only on user taps, so the setChecked call in onBindViewHolder
        // does not write to the database.
        bgSwitch.setOnClickListener(new View.OnClickListener() {
            String statusSwitch;

            @Override
            public void onClick(View view) {
                MainActivity.tabchanged = true;
                // The switch has already toggled when the click listener runs, so isChecked gives
                // the new state, stored as 1 or 0.
                DB.updateData_Tab(TabList.get(getAdapterPosition()).getId(), Integer.parseInt(String.valueOf((bgSwitch.isChecked()) ? 1 : 0)));
                // The reloaded list replaces the adapter's reference without a notify call, so
                // rows keep their current views.
                TabList = DB.getTabDetails();
                if (bgSwitch.isChecked()) {
                    statusSwitch = bgSwitch.getTextOn().toString();
                } else {
                    statusSwitch = bgSwitch.getTextOff().toString();
                }
            }
        });
    }
}
}
