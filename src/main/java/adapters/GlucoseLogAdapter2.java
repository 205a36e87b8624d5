/*
 * Binds blood sugar readings to RecyclerView rows and handles what can be done to a row. A tap
 * opens the entry through the listener, the row menu can open or delete it, and a long press
 * starts a contextual action mode for deleting several rows at once. The holder's listeners, the
 * action-mode callback and onBindViewHolder share selectedPositions and tableSelected. The
 * callback sets the flag when the mode is created and clears both when it ends, toggleSelection
 * edits the list, and each bind highlights the listed positions. A deletion removes the database
 * row through entryStore before the list element, then HistoryFragment.emptyView is shown if no
 * readings remain.
 */
package adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;
import app.bloodpressure.history.HistoryFragment;
import app.db.HealthDbHelper;
import app.callback.ConfirmCallback;
import app.model.BloodSugarReading;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;
import helpers.ActivityLifecycleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GlucoseLogAdapter2 extends RecyclerView.Adapter<GlucoseLogAdapter2.GlucoseViewHolder> {

    Activity activity;
    /**
     * Created in the constructor from the activity and used only to delete readings, from the row
     * menu or from the action mode.
     */
    HealthDbHelper entryStore;
    /**
     * Backing list for the rows; getItems returns this same list object and setItems replaces it.
     */
    private ArrayList<BloodSugarReading> items;
    private OnItemActionListener listener;

    /**
     * Adapter positions picked while the action mode runs; they are held as Integer objects, so
     * contains and remove compare values.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; while true a tap toggles selection
     * instead of opening the entry.
     */
    private boolean tableSelected = false;
    /**
     * Assigned by the callback when the mode is created; toggleSelection retitles it and finishes
     * it when nothing is left selected.
     */
    public ActionMode actionMode;

    public GlucoseLogAdapter2(Activity activity, ArrayList<BloodSugarReading> items, OnItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.entryStore = new HealthDbHelper(activity);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<BloodSugarReading> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(GlucoseViewHolder holder, int position) {

        BloodSugarReading item = items.get(position);

        // When isStandardCalculation is false the value is shown in mg/dL, otherwise in mmol/L;
        // either one is cast to float and passed through ActivityLifecycleHelper.round before
        // display.
        if (!UserPrefs.isStandardCalculation(activity)) {
            double mgDl = item.getMgDl();
            holder.valueText.setText(String.valueOf(ActivityLifecycleHelper.round((float) mgDl)));
            holder.unitText.setText("mg/dL");
        }
        else {
            double mmol = item.getMmol();
            holder.valueText.setText(String.valueOf(ActivityLifecycleHelper.round((float) mmol)));
            holder.unitText.setText("mmol/L");
        }

        holder.countText.setText(item.getTitle());
        holder.noteText.setText(BackupUtils.formatDate(item.getTimestamp(), UserPrefs.getDateFormat(activity)));
        // The pattern follows the 24-hour preference: a reading at 14:05 shows as 14:05 when it is
        // on and as 02:05 PM when it is off.
        SimpleDateFormat timeformat = new SimpleDateFormat(UserPrefs.is24Hour(activity) ? "HH:mm" : "hh:mm a");
        String myTime = timeformat.format(item.getTimestamp());
        holder.timeText.setText(myTime);
        holder.tagText.setText(item.getNote());
        holder.detailText.setText(item.getTags());

        // Views are recycled, so each bind sets visibility both ways; an empty note hides noteRow
        // and empty tags hide tagRow.
        if(item.getNote().isEmpty()){
            holder.noteRow.setVisibility(View.GONE);
        } else {
            holder.noteRow.setVisibility(View.VISIBLE);
        }

        if(item.getTags().isEmpty()){
            holder.tagRow.setVisibility(View.GONE);
        } else {
            holder.tagRow.setVisibility(View.VISIBLE);
        }

        // Selected positions get the back_bleach highlight, and every other row is reset to
        // transparent so a reused view drops an old highlight.
        if (selectedPositions.contains(position))
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.back_bleach));
        else
            holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public GlucoseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_log_glucose, parent, false);
        return new GlucoseViewHolder(itemView);
    }

    /**
     * Holds one row's views and attaches the tap, long-press and menu listeners, all of which read
     * the adapter's shared selection state.
     */
    public class GlucoseViewHolder extends RecyclerView.ViewHolder {

        TextView valueText, unitText, countText, noteText, tagText, detailText, timeText;
        TableRow noteRow, tagRow, spareRow;
        LinearLayout rowLayout,extraLayout;
        ImageView menuButton;

        /**
         * Adds the position if it is absent and removes it if present, but only while selection
         * mode is on. The title then shows the count, e.g. "2 Selected". An empty selection
         * finishes the mode, and onDestroyActionMode then resets the state. Every row is rebound
         * so the highlights match.
         */
        public void toggleSelection(Integer position) {

            if (tableSelected) {
                // Because position is an Integer, remove picks the Object overload and drops that
                // value rather than the element at that index.
                if (selectedPositions.contains(position))
                    selectedPositions.remove(position);
                else
                    selectedPositions.add(position);
            }

            actionMode.setTitle(selectedPositions.size() + " Selected");

            if (!(selectedPositions.size() > 0)) {
                final ActionMode actionMode_ = actionMode;
                if(actionMode_ != null){
                    actionMode_.finish();
                }
            }
            notifyDataSetChanged();
        }

         /**
          * Lets the nested listener classes reach the enclosing adapter instance.
          */
         final GlucoseLogAdapter2 outerAdapter() {
            return GlucoseLogAdapter2.this;
        }

        public GlucoseViewHolder(View view) {
             super(view);
            rowLayout = view.findViewById(R.id.layout_row);
            extraLayout = view.findViewById(R.id.text_info2);
            
            valueText = view.findViewById(R.id.table_value2);
            unitText = view.findViewById(R.id.text_unit2);
            countText = view.findViewById(R.id.text_count2);
            noteText = view.findViewById(R.id.text_note2);
            timeText = view.findViewById(R.id.table_subtitle2);
            tagText = view.findViewById(R.id.text_tag2);
            detailText = view.findViewById(R.id.table_detail2);

            noteRow = view.findViewById(R.id.row_note2);
            tagRow = view.findViewById(R.id.row_tag2);
            spareRow = view.findViewById(R.id.row_spare2);

            menuButton = view.findViewById(R.id.img_edit);

            // Outside selection mode, a long press first starts the action mode, whose
            // onCreateActionMode sets actionMode and tableSelected; toggleSelection needs both to
            // record the pressed row.
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!tableSelected) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionCallback);
                    }
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            // In selection mode a tap toggles the row; otherwise the row position goes to the
            // listener with the value 1.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (tableSelected) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    } else {
                        listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            menuButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The menu's view entry sends the same position and value 1 as a plain tap;
                    // the remove entry asks for confirmation first.
                    PopupMenu popupMenu = new PopupMenu(activity, v);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_logentry, popupMenu.getMenu());

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu_view:
                                    listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                                    return true;
                                case R.id.menu_remove:
                                    // Nothing changes until ClearLogsDialog confirms; onCancel
                                    // does nothing.
                                    ClearLogsDialog.show(activity, new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // The reading is deleted from the database by id
                                            // before it leaves the list, and only that one row is
                                            // animated out rather than rebinding everything.
                                            entryStore.deleteBloodSugar(items.get(getAbsoluteAdapterPosition()).getId());
                                            items.remove(getAbsoluteAdapterPosition());
                                            outerAdapter().notifyItemRemoved(getAbsoluteAdapterPosition());
                                            // Positions saved before the removal would now point
                                            // at shifted rows, so the selection is emptied and any
                                            // running action mode is ended.
                                            selectedPositions.clear();
                                            if (actionMode != null && tableSelected) {
                                                actionMode.finish();
                                            }
                                            // The history screen's static emptyView becomes
                                            // visible once the list has no readings and is hidden
                                            // otherwise.
                                            boolean showEmpty = items.size() <= 0;
                                            HistoryFragment.emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
                                        }

                                        @Override
                                        public void onCancel() {}
                                    }, false);
                                    return true;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }

            });
        }
    }

    /**
     * Controls the contextual mode used for multi-row deletion; creating it turns selection on and
     * destroying it turns selection off.
     */
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            tableSelected = true;
            // This is the only menu item added, so onActionItemClicked treats any press as delete
            // without checking the item.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            DialogInterface.OnClickListener dialogClickListener2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                   
                }
            };

            // On confirmation every selected reading is deleted; on cancel the mode is finished
            // and the selection emptied.
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Sorting and then reversing yields descending positions, so a removal never
                    // shifts the ones still to come. For selections 1, 4 and 2 the order becomes
                    // 4, 2, 1, and removing index 4 leaves indexes 2 and 1 on the same readings.
                    Collections.sort(selectedPositions);
                    Collections.reverse(selectedPositions);

                    Iterator it = selectedPositions.iterator();
                    while (it.hasNext()) {
                        Integer intValue = (Integer) it.next();
                        entryStore.deleteBloodSugar(items.get(intValue).getId());
                        // intValue() selects the index overload of remove, unlike the Integer
                        // passed in toggleSelection.
                        items.remove(intValue.intValue());
                    }
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    boolean showEmpty = items.size() <= 0;
                    HistoryFragment.emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
                    // Finishing the mode triggers onDestroyActionMode, which turns the flag off
                    // and rebinds the rows.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    mode.finish();
                    selectedPositions.clear();
                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs each time the mode ends, so the flag, the selection and the highlights are
            // reset together.
            tableSelected = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * Swaps in a new list and rebinds every row; selectedPositions is left untouched.
     */
    public void setItems(ArrayList<BloodSugarReading> entries) {
        this.items = entries;
        notifyDataSetChanged();
    }

}
