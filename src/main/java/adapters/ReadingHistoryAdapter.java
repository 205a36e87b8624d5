/*
 * Backs a RecyclerView list of BodyTemperatureRecord readings: a tap opens the reading through
 * OnItemActionListener, a long press starts a contextual action mode for multi-selection, and the
 * row icon offers edit or delete. Selection state lives in selectedPositions and selectionMode,
 * shared by the action mode callback and each view holder, and is reset whenever the action mode
 * ends. Deletes, single or bulk, go through a confirmation dialog, remove the row from the
 * database and the list, and update the static empty view of TemperatureHistoryFragment.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TableBinding;
import app.bloodpressure.history.TemperatureHistoryFragment;
import app.callback.ConfirmCallback;
import app.db.HealthDbHelper;
import app.model.BodyTemperatureRecord;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

import com.lanletec.bloodsugar.tracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ReadingHistoryAdapter extends RecyclerView.Adapter<ReadingHistoryAdapter.ReadingViewHolder> {

    Activity activity;
    HealthDbHelper database;
    private ArrayList<BodyTemperatureRecord> entries;
    /**
     * Receives the row position and action code 1 both for a plain tap outside selection mode and
     * for the popup's edit item.
     */
    private OnItemActionListener clickListener;

    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private boolean selectionMode = false;

    public ActionMode actionMode;
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startSupportActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false leaves the DELETE item from onCreateActionMode unchanged.
            return false;
        }

        // Called when the user selects a context menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Descending order keeps the not yet processed indices valid while the list
                    // shrinks; for [0, 2] selected, index 2 goes first, then index 0.
                    Collections.sort(selectedPositions);
                    Collections.reverse(selectedPositions);
                    for (Integer i : selectedPositions) {
                        database.deleteBodyTemperature(entries.get(i).getId());
                        // The cast selects remove(int) so the entry at that index is removed
                        // rather than an element equal to the Integer.
                        entries.remove((int) i);
                    }
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    // The fragment's empty view appears once no readings remain and hides
                    // otherwise.
                    TemperatureHistoryFragment.emptyView.setVisibility(entries.size() <=0 ?View.VISIBLE:View.GONE);
                    mode.finish();
                }

                // Cancelling the dialog also ends the action mode, and the selection is dropped.
                @Override
                public void onCancel() {
                    mode.finish();
                    selectedPositions.clear();
                }
            },false) ;

            return true;

        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reached from every mode.finish() path here, so rows lose their highlight and taps go
            // back to opening readings.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    public class ReadingViewHolder extends RecyclerView.ViewHolder {
        TableBinding binding;

        public ReadingViewHolder(View itemView) {
            super(itemView);

            // DataBindingUtil.bind ties the generated TableBinding to the inflated body_temp_item
            // view, giving typed access to its child views.
            binding = (TableBinding) DataBindingUtil.bind(itemView);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!selectionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    }
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While selecting, a tap only toggles the row; otherwise it reports action 1
                    // for this position.
                    if (selectionMode) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    } else {
                        clickListener.onItemAction(getAbsoluteAdapterPosition(), 1);
                    }
                }

            });

            binding.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(activity, view);
                    popup.getMenuInflater().inflate(R.menu.edit_delete_menu, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.edit: {
                                    clickListener.onItemAction(getAbsoluteAdapterPosition(), 1);

                                    return true;
                                }


                                case R.id.delete: {
                                    ClearLogsDialog.show(activity,new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // The database row is deleted first, then the list
                                            // entry, then the RecyclerView is told which row went
                                            // away.
                                            database.deleteBodyTemperature(entries.get(getAbsoluteAdapterPosition()).getId());
                                            entries.remove(getAbsoluteAdapterPosition());
                                            ReadingHistoryAdapter.this.notifyItemRemoved(getAbsoluteAdapterPosition());
                                            TemperatureHistoryFragment.emptyView.setVisibility(entries.size() <=0 ?View.VISIBLE:View.GONE);
                                            // Any multi-selection is discarded after a single
                                            // delete, since its stored positions may no longer
                                            // match the shortened list, and an open action mode is
                                            // finished.
                                            selectedPositions.clear();
                                            if (selectionMode && actionMode != null) {
                                                actionMode.finish();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    },false);
                                    return true;
                                }

                                default:
                                    return false;
                            }
                        }
                    });
                    popup.show();
                }
            });


        }

        /**
         * Lives in the holder but changes the adapter's shared selection; the Integer parameter
         * makes remove act on the value, not the index. The title shows the count, an empty
         * selection finishes the action mode, and every call rebinds all rows so highlights match
         * selectedPositions.
         */
        public void toggleSelection(Integer position) {

            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }

            actionMode.setTitle(selectedPositions.size() + " Selected");
            if (selectedPositions.size() <= 0 && actionMode != null) {
                actionMode.finish();

            }

            notifyDataSetChanged();
        }


    }

    public ReadingHistoryAdapter(Activity activity, ArrayList<BodyTemperatureRecord> entries, OnItemActionListener clickListener) {
        this.activity = activity;
        this.entries = entries;
        this.database = new HealthDbHelper(activity);
        this.clickListener = clickListener;

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Returns the adapter's own list object, so callers see and can change the same entries that
     * are displayed.
     */
    public ArrayList<BodyTemperatureRecord> getEntries() {
        return entries;
    }

    @Override
    public void onBindViewHolder(ReadingViewHolder holder, int position) {
        BodyTemperatureRecord reading = entries.get(position);


        // The date uses the user's preferred pattern from UserPrefs, and the time uses a 24-hour
        // or 12-hour pattern, e.g. 14:05 or 02:05 PM for the same reading.
        holder.binding.labelText.setText(BackupUtils.formatDate(reading.getDateTime(), UserPrefs.getDateFormat(activity)));
        SimpleDateFormat sdfTime = new SimpleDateFormat(UserPrefs.is24Hour(activity) ? "HH:mm" : "hh:mm a");

        holder.binding.totalLabel.setText(sdfTime.format(reading.getDateTime()));
        // An empty detail is shown as "--" so the cell is never blank.
        holder.binding.valueText.setText(TextUtils.isEmpty(reading.getDetail()) ? "--" : reading.getDetail());

        // The temperature is printed with two decimals in the default locale, e.g. 36.5 becomes
        // "36.50  ℃".
        holder.binding.footerText.setText(String.format("%.2f",reading.getTemperature()) + "  ℃");
        Log.d("TAG", "onBindViewHolder:  "+reading.getTemperature());

        // The note row is collapsed when the note is empty; the text is still set so a recycled
        // holder never keeps an older note.
        if (reading.getNote().isEmpty()) {
            holder.binding.secondRow.setVisibility(View.GONE);
        } else {
            holder.binding.secondRow.setVisibility(View.VISIBLE);
        }
        holder.binding.totalValue.setText(reading.getNote());


        // Both branches set the color because holders are reused between positions.
        if (selectedPositions.contains(position)) {
            holder.binding.footerLayout.setBackgroundColor(activity.getResources().getColor(R.color.diary_mood_tag_color));

        } else
            holder.binding.footerLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public ReadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.body_temp_item, parent, false);
        return new ReadingViewHolder(view);
    }

    /**
     * Replaces the list reference and rebinds every row, so later edits must go through the new
     * list.
     */
    public void setEntries(ArrayList<BodyTemperatureRecord> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }
}
