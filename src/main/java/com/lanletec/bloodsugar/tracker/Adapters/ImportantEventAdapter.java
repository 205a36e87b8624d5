/*
 * Lists events, each with an on/off switch, and saves every switch change straight to the
 * database. onBindViewHolder sets the switch from the model's status, where 1 means on. The
 * switch's click listener sets the static MainActivity.tabchanged flag, writes the new status with
 * updateData_Event, and copies it into the model so later rebinds show the same state.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Models.ModelEvent;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;

import java.util.ArrayList;

public class ImportantEventAdapter extends RecyclerView.Adapter<ImportantEventAdapter.MyviewHolder> {
    DatabaseBloodSugar DB;
    Context context;
    /**
     * Held by reference from the constructor, so status changes made here are visible in the
     * caller's list.
     */
    private ArrayList<ModelEvent> EventList;

    public ImportantEventAdapter(Context context, ArrayList<ModelEvent> tabList) {
        this.context = context;
        this.EventList = tabList;

        DB = new DatabaseBloodSugar(context);

    }

    @Override
    public ImportantEventAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.importantevent_item, parent, false);
        return new MyviewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(ImportantEventAdapter.MyviewHolder holder, int position) {


        final ModelEvent item = EventList.get(position);

        holder.EventName.setText(item.getEventname());
        // Any status other than 1 shows the switch off; both branches are needed because recycled
        // holders keep the previous row's switch state.
        if( item.getEventStatus()==1){
            holder.EventSwitch.setChecked(true);
        }else{
            holder.EventSwitch.setChecked(false);

        }

    }

    @Override
    public int getItemCount() {
        return EventList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView EventName;
        Switch EventSwitch;


        public MyviewHolder(View itemView) {
            super(itemView);


            EventName = itemView.findViewById(R.id.ev_data);
            EventSwitch = itemView.findViewById(R.id.ev_switch);

            // A click listener, unlike a checked-change listener, does not fire when
            // onBindViewHolder calls setChecked, so binding a row never writes to the database.
            EventSwitch.setOnClickListener(new View.OnClickListener() {
                String statusSwitch1;

                @Override
                public void onClick(View v) {
                    MainActivity.tabchanged = true;


                    // The switch has already toggled when onClick runs, so isChecked() gives the
                    // new state; e.g. turning it on stores 1 for that event's id.
                    DB.updateData_Event(EventList.get(getAdapterPosition()).getId(), Integer.parseInt(EventSwitch.isChecked() ? "1" : "0"));
                    EventList.get(getAdapterPosition()).setEventStatus(EventSwitch.isChecked() ? 1 : 0);

                    if (EventSwitch.isChecked()) {
                        statusSwitch1 = EventSwitch.getTextOn().toString();
                    } else {
                        statusSwitch1 = EventSwitch.getTextOff().toString();
                    }

                }
            });
        }
    }
}
