/*
 * Shows the names of ModelTab entries in rows built from the spinner_item_event layout and reports
 * which row is tapped. Each holder binds its view once with DataBindingUtil, onBindViewHolder puts
 * the tab name into the spinnerArray text view, and a click anywhere on the row sends the current
 * position to the itemClick callback.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelTab;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.SpinnerItemEventBinding;
import com.lanletec.bloodsugar.tracker.interfaces.itemClick;

import java.util.ArrayList;

public class ReminderTypeAdapter extends RecyclerView.Adapter<ReminderTypeAdapter.DataHolder> {
    Context context;
    /**
     * Kept by reference from the constructor; no method here changes it, so the caller must notify
     * the adapter after editing it.
     */
    ArrayList<ModelTab>  tabList;
    itemClick itemClick;

    public ReminderTypeAdapter(Context context,  ArrayList<ModelTab>  arrayList, itemClick itemClick) {
        this.context = context;
        this.tabList = arrayList;
        this.itemClick = itemClick;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(context).inflate(R.layout.spinner_item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        holder.binding.spinnerArray.setText(tabList.get(position).getTabName());
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    class DataHolder extends RecyclerView.ViewHolder {
        SpinnerItemEventBinding binding;

        public DataHolder(View itemView) {
            super(itemView);
            binding = (SpinnerItemEventBinding) DataBindingUtil.bind(itemView);
            // The listener sits on the whole row view, so a tap anywhere inside the row counts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current place even
                    // after the list has shifted.
                    itemClick.onClick(getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
