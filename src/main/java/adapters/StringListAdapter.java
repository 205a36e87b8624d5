/*
 * Lists backup entries, each row showing a BackupFile's title, subtitle and value, and forwards a
 * tap to OnItemActionListener with the row position and action code 1. The constructor keeps the
 * caller's list by reference. onCreateViewHolder inflates the history row layout from the stored
 * context, and onBindViewHolder copies the three strings into the holder's text views and logs the
 * size of selectedPositions on each bind.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;
import java.util.List;

import app.time.OnItemActionListener;
import app.model.BackupFile;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private boolean flag = false;
    Context context;
    private LayoutInflater inflater;
    private OnItemActionListener listener;
    private List<String> labels = new ArrayList<>();
    private List<BackupFile> items;

    public class StringViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleView;
        TextView titleView;
        TextView valueView;

        StringViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.heroTitle);
            this.subtitleView = itemView.findViewById(R.id.helperTitle);
            this.valueView = itemView.findViewById(R.id.backup_value);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the tap reports the row's
                    // position in the current data; 1 is the same action code HistoryAdapter and
                    // SelectableListAdapter send for a plain tap.
                    StringListAdapter.this.listener.onItemAction(StringViewHolder.this.getAdapterPosition(), 1);
                }
            });
        }
    }

    public StringListAdapter(Context context, List<BackupFile> items, OnItemActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.history_row, parent, false);
        return new StringListAdapter.StringViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the index is in range as
        // long as the list is not changed without notifying the adapter.
        BackupFile data = this.items.get(position);
        holder.titleView.setText(data.getTitle());
        holder.subtitleView.setText(data.getSubtitle());
        holder.valueView.setText(data.getValue());
        Log.i("onBindViewHolder", "onBindViewHolder: " + selectedPositions.size());

        selectedPositions.contains(position);
    }

    public int getItemCount() {
        return this.items.size();
    }
}
