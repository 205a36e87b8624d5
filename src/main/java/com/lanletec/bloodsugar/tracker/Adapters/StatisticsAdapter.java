/*
 * Fills a statistics list where each row shows one event's weekly, monthly and three-month values,
 * each next to a unit label. The unit comes from the standard-calculation preference at bind time.
 * A value whose text is "0.0" is shown as "-" with its unit blanked, and the last row hides its
 * divider.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelStatistics;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppPref;

import java.util.ArrayList;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.MyviewHolder>{

    private ArrayList<ModelStatistics> StatisticsList;
    Context context;
    DatabaseBloodSugar DB;

    /**
     * The list is kept by reference and read by position in onBindViewHolder.
     */
    public StatisticsAdapter(Context context, ArrayList<ModelStatistics> StatisticsList) {
        this.context = context;
        this.StatisticsList = StatisticsList;
        this.DB = DB;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_event_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, final int position) {
        ModelStatistics event = StatisticsList.get(position);
         holder.EventName.setText(event.getEventName());
        // When the preference is false the labels read mg/dL, and when it is true they read
        // mmol/L; all three are reset on each bind because holders are reused.
        if (!AppPref.isStandard_calculation(context)){
            holder.WeekStd.setText("mg/dL");
            holder.MonthStd.setText("mg/dL");
            holder.TMonthStd.setText("mg/dL");

        }else {
            holder.WeekStd.setText("mmol/L");
            holder.MonthStd.setText("mmol/L");
            holder.TMonthStd.setText("mmol/L");

        }
        // The zero checks run after the unit is set so that they can clear it. For example, a
        // weekly value of 0.0 ends with WeekStd empty and Week showing "-", while 6.4 shows "6.4"
        // beside the unit.
        if (String.valueOf(event.getWeekly()).equalsIgnoreCase("0.0")){
            holder.WeekStd.setText("");
        }
        if (String.valueOf(event.getMonthly()).equalsIgnoreCase("0.0")){
            holder.MonthStd.setText("");
        }
        if (String.valueOf(event.getThreeMonths()).equalsIgnoreCase("0.0")){
            holder.TMonthStd.setText("");
        }
        // The same text test decides each value cell: a match prints "-", and anything else prints
        // the value's String.valueOf text unchanged.
        holder.Week.setText(String.valueOf(event.getWeekly()).equalsIgnoreCase("0.0") ? "-" : String.valueOf(event.getWeekly()));
        holder.Month.setText(String.valueOf(event.getMonthly()).equalsIgnoreCase("0.0") ? "-" : String.valueOf(event.getMonthly()));
        holder.TMonth.setText(   String.valueOf(event.getThreeMonths()).equalsIgnoreCase("0.0") ? "-" : String.valueOf(event.getThreeMonths()));

        // Both branches set visibility, since a recycled holder may have hidden its divider when
        // it earlier showed the last row.
        if (position== StatisticsList.size()-1) {
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return StatisticsList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {


        TextView EventName, Week, Month, TMonth,WeekStd,MonthStd,TMonthStd;
        View divider;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            EventName = itemView.findViewById(R.id.ST_eventname);
            Week = itemView.findViewById(R.id.ST_unitWeek);
            Month = itemView.findViewById(R.id.ST_unitMonth);
            TMonth = itemView.findViewById(R.id.ST_unit3Month);
            WeekStd = itemView.findViewById(R.id.ST_unitWeekstd);
            MonthStd = itemView.findViewById(R.id.ST_unitMonthstd);
            TMonthStd = itemView.findViewById(R.id.ST_unit3Monthstd);
            divider = itemView.findViewById(R.id.divider);

        }


    }
}
