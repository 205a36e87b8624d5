/*
 * Shows saved blood oxygen readings as a RecyclerView list and lets the user edit or delete them
 * one at a time or in a batch. Each row's holder wires three listeners: a long press starts an
 * action mode for multi-select, a tap either toggles selection or forwards the position to the
 * RecyclerItemClick, and the row's menu icon opens an edit/delete popup. Selection is kept as
 * adapter positions in a shared list, and the multiSelect flag and Amode are set only by the
 * action-mode callback, so selectItem depends on that callback having run first. Every delete
 * removes the row from the database by its id and from the in-memory list, then shows or hides the
 * BloodOxygen fragment's empty-state image.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelBloodOxygenData;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.BodyTempItemBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.BloodOxygen;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class BloodOxygenAdapter extends RecyclerView.Adapter<BloodOxygenAdapter.MyviewHolder> {
    /**
     * Adapter positions of selected rows, in the order the user tapped them; they are not record
     * ids, so they only stay meaningful while no row is inserted or removed.
     */
    private ArrayList<Integer> BodyTemperature_SelectedItemList = new ArrayList<>();
    Activity context;
    DatabaseBloodSugar DB;
    private ArrayList<ModelBloodOxygenData> bloodOxygenList;
    private RecyclerItemClick itemClick;
    /**
     * True only between onCreateActionMode and onDestroyActionMode; it decides whether a tap
     * toggles selection or opens the item.
     */
    private boolean multiSelect = false;

    public BloodOxygenAdapter(Activity context, ArrayList<ModelBloodOxygenData> bloodOxygenList, RecyclerItemClick itemClick) {
        this.context = context;
        this.bloodOxygenList = bloodOxygenList;
        // The adapter opens its own database helper and uses it for every delete.
        this.DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;
    }

    /**
     * Removes only from the in-memory list; nothing is deleted from the database and RecyclerView
     * is not notified here.
     */
    public void remove(int position) {
        this.bloodOxygenList.remove(position);
    }

    /**
     * Listeners are attached once per holder, and each reads getAbsoluteAdapterPosition when the
     * event fires, so a recycled holder acts on whatever row it is bound to at that moment.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        BodyTempItemBinding binding;

        public MyviewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // Starts the action mode only if one is not already running, so a second long press
            // just toggles that row like a tap would.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (!BloodOxygenAdapter.this.multiSelect) {
                        ((AppCompatActivity) view.getContext()).startSupportActionMode(BloodOxygenAdapter.this.actionModeCallBacks);
                    }
                    selectItem(Integer.valueOf(getAbsoluteAdapterPosition()));
                    return true;
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (BloodOxygenAdapter.this.multiSelect) {
                        selectItem(Integer.valueOf(getAbsoluteAdapterPosition()));
                    } else {
                        // Outside multi-select a tap passes the row position to the supplied click
                        // handler, the same call the popup's edit item makes.
                        BloodOxygenAdapter.this.itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            // Each tap builds a new popup from R.menu.popup_menu; edit forwards to the click
            // handler, delete asks for confirmation first.
            binding.imgMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_edit:
                                    itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                                    return true;
                                case R.id.action_delete:
                                    AllDialog.openDeleteDialog(context, new onDialogClick() {
                                        @Override
                                        public void onOk() {
                                            // The record id is read from the list before the row
                                            // is removed from it, since the row is gone after the
                                            // next line.
                                            DB.deleteData_BloodOxygen(bloodOxygenList.get(getAbsoluteAdapterPosition()).getBloodOxygenId());
                                            bloodOxygenList.remove(getAbsoluteAdapterPosition());
                                            notifyItemRemoved(getAbsoluteAdapterPosition());
                                            // Ends any running multi-select because a single
                                            // delete shifts positions and would leave stored
                                            // selections pointing at the wrong rows.
                                            if (multiSelect && Amode != null) {
                                                Amode.finish();
                                            }
                                            // The fragment's static empty-state image is shown
                                            // only once the list has no rows left.
                                            if (bloodOxygenList.size() > 0) {
                                                BloodOxygen.BOimage.setVisibility(View.GONE);
                                            } else {
                                                BloodOxygen.BOimage.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, false);
                                    return true;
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
         * Toggles the row only while multiSelect is set, then refreshes the action-mode title and
         * redraws every row so highlights match the list.
         */
        public void selectItem(Integer num) {
            if (BloodOxygenAdapter.this.multiSelect) {
                if (BloodOxygenAdapter.this.BodyTemperature_SelectedItemList.contains(num)) {
                    // num is an Integer, so this is remove(Object): it deletes the value, not the
                    // index; with [5, 2], removing Integer 2 leaves [5].
                    BloodOxygenAdapter.this.BodyTemperature_SelectedItemList.remove(num);
                } else {
                    BloodOxygenAdapter.this.BodyTemperature_SelectedItemList.add(num);
                }
            }
            BloodOxygenAdapter.this.Amode.setTitle(BloodOxygenAdapter.this.BodyTemperature_SelectedItemList.size() + " Selected ");
            // Deselecting the last row ends the action mode, whose onDestroyActionMode then resets
            // multiSelect.
            if (BloodOxygenAdapter.this.BodyTemperature_SelectedItemList.size() <= 0 && BloodOxygenAdapter.this.Amode != null) {
                BloodOxygenAdapter.this.Amode.finish();
            }
            BloodOxygenAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Each row is inflated from body_temp_item, and the holder binds it through data binding.
     */
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.body_temp_item, parent, false));
    }

    public void onBindViewHolder(MyviewHolder holder, int position) {
        ModelBloodOxygenData modelTemperature = (ModelBloodOxygenData) this.bloodOxygenList.get(position);
        holder.binding.BSdate.setText(AppConstants.getFormattedDate(modelTemperature.getDateTime(), AppPref.getDateFormat(context)));

        // The time pattern follows the user's 24-hour setting: a reading at 14:05 shows as 14:05
        // or as 02:05 PM.
        String pattern = AppPref.is24hourTime(context) ? "HH:mm" : "hh:mm a";
        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
        // The stored date-time is passed as a Long, which DateFormat.format treats as epoch
        // milliseconds.
        String formattedDate1 = sdf1.format(Long.valueOf(modelTemperature.getDateTime()));

        holder.binding.BStime.setText(formattedDate1);
        // An empty or null note is shown as "--" so the field is never blank.
        holder.binding.BSnote.setText(TextUtils.isEmpty(modelTemperature.getNote()) ? "--" : modelTemperature.getNote());
        // The reading is shown with two decimals and a percent sign: 97.5 becomes "97.50 %".
        holder.binding.txtTemprature.setText(String.format("%.2f", Double.valueOf(modelTemperature.getBloodOxygen())) + " %");
        // The tag row is hidden when the tag text is empty; the tag text itself is set regardless.
        if (modelTemperature.getTags().isEmpty()) {
            holder.binding.tagrow.setVisibility(View.GONE);
        } else {
            holder.binding.tagrow.setVisibility(View.VISIBLE);
        }

        holder.binding.BTtag.setText(modelTemperature.getTags());
        // Selected positions get the tagaddentry colour; 0 resets the background to transparent,
        // which recycled holders need.
        if (this.BodyTemperature_SelectedItemList.contains(Integer.valueOf(position))) {
            holder.binding.listItemselection.setBackgroundColor(this.context.getResources().getColor(R.color.tagaddentry));
        } else {
            holder.binding.listItemselection.setBackgroundColor(0);
        }
    }

    public int getItemCount() {
        return this.bloodOxygenList.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it changes what the adapter shows.
     */
    public ArrayList<ModelBloodOxygenData> getList() {
        return this.bloodOxygenList;
    }

    /**
     * Replaces the backing list and redraws all rows; the selection list is left as is.
     */
    public void setBSList(ArrayList<ModelBloodOxygenData> bloodOxygenList) {
        this.bloodOxygenList = bloodOxygenList;
        notifyDataSetChanged();
    }

    /**
     * The running action mode, set in onCreateActionMode; selectItem and the popup delete use it
     * to update the title or end the mode.
     */
    public ActionMode Amode;
    /**
     * Drives multi-select: creating the mode adds a single DELETE item, clicking it deletes all
     * selected rows after confirmation, and destroying it clears the selection.
     */
    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            Amode = actionMode;
            multiSelect = true;
            menu.add("DELETE");
            return true;
        }

        // Returning false tells the framework the menu was not changed, so the DELETE item added
        // at creation stays as is.
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        // Any action item opens the confirmation dialog, since DELETE is the only item added.
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {
                    // remove from the highest position down so lower positions stay valid
                    Collections.sort(BodyTemperature_SelectedItemList);
                    Collections.reverse(BodyTemperature_SelectedItemList);
                    // With selections [1, 4, 2] the loop runs 4, 2, 1, each time reading the
                    // record id before removing that index from the list.
                    for (Integer num : BodyTemperature_SelectedItemList) {
                        DB.deleteData_BloodOxygen(bloodOxygenList.get(num).getBloodOxygenId());
                        bloodOxygenList.remove(num.intValue());
                    }
                    // Cleared before the redraw so no position is still highlighted once rows have
                    // shifted.
                    BodyTemperature_SelectedItemList.clear();
                    notifyDataSetChanged();
                    if (bloodOxygenList.size() > 0) {
                        BloodOxygen.BOimage.setVisibility(View.GONE);
                        actionMode.finish();
                    } else {
                        BloodOxygen.BOimage.setVisibility(View.VISIBLE);
                        actionMode.finish();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling ends multi-select without deleting anything; the selection is
                    // emptied here and again in onDestroyActionMode.
                    actionMode.finish();
                    BodyTemperature_SelectedItemList.clear();
                }
            }, false);
            return true;
        }

        // Runs however the mode ends (cancel, delete, last row deselected, back press): it resets
        // the flag and selection and redraws to clear highlights.
        public void onDestroyActionMode(ActionMode actionMode) {
            multiSelect = false;
            BodyTemperature_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
