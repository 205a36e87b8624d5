/*
 * Lists ReportType tabs in a RecyclerView with an on/off switch per row, writing each switch
 * change straight to the database. The row named "Statistics" is hidden rather than removed, and
 * every toggle marks MainActivity for refresh.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.HealthDbHelper;
import app.model.ReportType;

import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    Context context;
    HealthDbHelper database;
    private ArrayList<ReportType> items;

    public SettingsAdapter(Context context, ArrayList<ReportType> items) {
        this.context = context;
        this.items = items;
        this.database = new HealthDbHelper(context);

    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, int position) {
        ReportType entry = items.get(position);

        // Hiding the container keeps positions aligned with items while the Statistics tab gets no
        // visible row.
        if (entry.getName().equals("Statistics"))
            holder.container.setVisibility(View.GONE);
        else
            holder.container.setVisibility(View.VISIBLE);

        holder.titleText.setText(entry.getName());

        // Only a status of exactly 1 shows the switch as on; any other value shows it off.
        if (entry.getStatus() == 1) {
            holder.toggle.setChecked(true);
        } else {
            holder.toggle.setChecked(false);
        }

    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_settings, parent, false);
        return new SettingsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, subtitle;
        LinearLayout container;
        Switch toggle;

        public SettingsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.settingsContainer);
            titleText = itemView.findViewById(R.id.settingsTitle);
            subtitle = itemView.findViewById(R.id.subTitle);
            toggle = itemView.findViewById(R.id.switchbutton);
            toggle.setOnClickListener(new View.OnClickListener() {
                String label;

                @Override
                public void onClick(View view) {
                    // The static flag tells MainActivity that stored tab states have changed.
                    MainActivity.needsRefresh = true;
                    // The switch has already flipped when onClick runs, so its new state is stored
                    // as 1 or 0 for the tab id at this holder's position.
                    database.updateTab(items.get(getAdapterPosition()).getId(), Integer.parseInt(toggle.isChecked() ? "1" : "0"));

                    List<ReportType> ans = new ArrayList<>();
                    // The list is reloaded from the database so later clicks look up ids from the
                    // stored records; no notify call follows, so rows keep showing the switch's
                    // own state.
                    items = database.getTabRecords();

                    if (toggle.isChecked()) {
                        label = toggle.getTextOn().toString();
                    } else {
                        label = toggle.getTextOff().toString();
                    }



                }
            });

        }

    }
}
