/*
 * Lists events, each with an on/off switch, and writes every switch change straight to the
 * database. onBindViewHolder checks the switch when an entry's status is 1 and unchecks it for any
 * other value. The switch's click handler stores the new state both in the database through
 * HealthDbHelper.updateEvent and in the in-memory entry, and sets the static
 * MainActivity.needsRefresh flag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import app.db.HealthDbHelper;
import app.model.EventEntry;

public class ToggleListAdapter extends RecyclerView.Adapter<ToggleListAdapter.ToggleViewHolder> {

    HealthDbHelper database;
    Context context;
    private ArrayList<EventEntry> items;

    public ToggleListAdapter(Context context, ArrayList<EventEntry> items)
    {
        this.context = context;
        this.items = items;
        this.database = new HealthDbHelper(context);
    }

    @Override
    public void onBindViewHolder(ToggleViewHolder holder, int position) {

        EventEntry data = items.get(position);
        holder.titleView.setText(data.getTitle());

        // Any status other than 1, such as 0, shows as off. Both branches are set because a
        // recycled switch keeps the checked state of its earlier row.
        if (data.getStatus() == 1) {
            holder.toggleSwitch.setChecked(true);
        } else {
            holder.toggleSwitch.setChecked(false);
        }
    }

    @Override
    public ToggleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.toggle_list_row, parent, false);
        return new ToggleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ToggleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        Switch toggleSwitch;

        public ToggleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.event_title);
            toggleSwitch = itemView.findViewById(R.id.event_switch);
            toggleSwitch.setOnClickListener(new View.OnClickListener() {
                String label;

                @Override
                public void onClick(View v) {
                    // A Switch has already flipped its checked state when its click listener runs,
                    // so isChecked here is the new state: turning a row on writes 1 and turning it
                    // off writes 0.
                    MainActivity.needsRefresh = true;
                    database.updateEvent(items.get(getAdapterPosition()).getId(), Integer.parseInt(toggleSwitch.isChecked() ? "1" : "0"));
                    // Updating the cached entry as well means a later rebind of this row, for
                    // example after scrolling, shows the state just saved rather than the one
                    // loaded at the start.
                    items.get(getAdapterPosition()).setStatus(toggleSwitch.isChecked() ? 1 : 0);

                    if (toggleSwitch.isChecked()) {
                        label = toggleSwitch.getTextOn().toString();
                    } else {
                        label = toggleSwitch.getTextOff().toString();
                    }
                }
            });
        }
    }
}
