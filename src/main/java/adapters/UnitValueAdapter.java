/*
 * Shows one row per EventSummaryRecord, with a title and three numeric values, each followed by a
 * glucose unit label. The unit comes from UserPrefs.isStandardCalculation, applied to all three
 * columns at once: true gives mmol/L and false gives mg/dL. A value whose string form is 0.0 is
 * shown as a dash with its unit blanked, and the divider under a row is hidden only on the last
 * row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import app.db.HealthDbHelper;
import app.model.EventSummaryRecord;
import app.time.UserPrefs;

public class UnitValueAdapter extends RecyclerView.Adapter<UnitValueAdapter.UnitViewHolder> {

    Context context;
    HealthDbHelper database;
    private ArrayList<EventSummaryRecord> items;

    public UnitValueAdapter(Context context, ArrayList<EventSummaryRecord> items) {
        this.context = context;
        this.items = items;
        this.database = database;
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, int position) {
        EventSummaryRecord item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Units are set for every row first and blanked afterwards only for zero values, so a
        // reused holder never keeps a blank unit from an earlier row.
        if (!UserPrefs.isStandardCalculation(context)) {
            holder.firstUnitView.setText("mg/dL");
            holder.secondUnitView.setText("mg/dL");
            holder.thirdUnitView.setText("mg/dL");
        } else {
            holder.firstUnitView.setText("mmol/L");
            holder.secondUnitView.setText("mmol/L");
            holder.thirdUnitView.setText("mmol/L");
        }
        // A zero value shows "-" and no unit
        if (String.valueOf(item.getFirstValue()).equalsIgnoreCase("0.0"))
            holder.firstUnitView.setText("");
        if (String.valueOf(item.getSecondValue()).equalsIgnoreCase("0.0"))
            holder.secondUnitView.setText("");
        if (String.valueOf(item.getThirdValue()).equalsIgnoreCase("0.0"))
            holder.thirdUnitView.setText("");
        // The zero test compares text, so it matches a value that prints as 0.0, such as a float
        // or double zero; for example 5.5 shows as 5.5 with its unit, while 0.0 shows as - with no
        // unit.
        holder.firstValueView.setText(String.valueOf(item.getFirstValue()).equalsIgnoreCase("0.0") ? "-" : String.valueOf(item.getFirstValue()));
        holder.secondValueView.setText(String.valueOf(item.getSecondValue()).equalsIgnoreCase("0.0") ? "-" : String.valueOf(item.getSecondValue()));
        holder.thirdValueView.setText(String.valueOf(item.getThirdValue()).equalsIgnoreCase("0.0") ? "-" : String.valueOf(item.getThirdValue()));

        // With three items, position 2 is the last and loses its divider while positions 0 and 1
        // keep theirs. Both branches are needed because holders are reused between positions.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_unit, parent, false);
        return new UnitViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UnitViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView firstValueView, secondValueView, thirdValueView;
        TextView firstUnitView, secondUnitView, thirdUnitView;
        View divider;

        public UnitViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.range_title);
            firstValueView = itemView.findViewById(R.id.ranges1);
            secondValueView = itemView.findViewById(R.id.ranges2);
            thirdValueView = itemView.findViewById(R.id.ranges3);

            firstUnitView = itemView.findViewById(R.id.units_1);
            secondUnitView = itemView.findViewById(R.id.units_2);
            thirdUnitView = itemView.findViewById(R.id.units_3);

            divider = itemView.findViewById(R.id.divider);
        }
    }
}
