/*
 * Renders the DriveFile list it is given, one row each, and reports every tap to the listener as a
 * position plus a click type. The owner of the list decides what a row tap or a delete tap does.
 * The list is kept by reference, not copied, so a change made by its owner shows up only after the
 * adapter is notified.
 */
package com.lanletec.bloodsugar.tracker.backupRestoreDispose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import app.time.OnItemActionListener;
import drive.DriveFile;

/** Rows of the Drive backups: name, date and size; tapping the row restores, its button deletes. */
public class RestoreAdapter extends RecyclerView.Adapter<RestoreAdapter.RowHolder> {
    /**
     * These two values are passed as the second argument of onItemAction, telling a row tap apart
     * from a delete-button tap.
     */
    public static final int CLICK_TYPE_ROW = 0;
    public static final int CLICK_TYPE_BTN = 1;

    private final Context context;
    private final ArrayList<DriveFile> list;
    private final OnItemActionListener listener;

    public RestoreAdapter(Context context, ArrayList<DriveFile> list, OnItemActionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.restore_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        DriveFile file = list.get(position);
        holder.txtName.setText(file.getName());
        holder.txtDate.setText(file.getDate());
        holder.txtSize.setText(file.getSize());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * RowHolder is a non-static inner class, so its click handlers reach the adapter's listener.
     */
    class RowHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtDate, txtSize;

        RowHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtDate = view.findViewById(R.id.txtDate);
            txtSize = view.findViewById(R.id.txtSize);
            // The position is read when the click happens, not when the row is bound, so it stays
            // right after rows move. RecyclerView can report NO_POSITION (-1) for a row that is
            // being removed.
            view.setOnClickListener(v -> listener.onItemAction(getAbsoluteAdapterPosition(), CLICK_TYPE_ROW));
            view.findViewById(R.id.imgDelete).setOnClickListener(v -> listener.onItemAction(getAbsoluteAdapterPosition(), CLICK_TYPE_BTN));
        }
    }
}
