/*
 * Lists saved blood pressure readings in a RecyclerView with per-row edit/delete and a
 * multi-select batch delete. Row views are looked up once per holder with findViewById;
 * onBindViewHolder fills them and hides the notes, tags and pulse rows when they have no data. A
 * long press starts an action mode whose callback sets multiSelect and Amode; after that, taps
 * toggle positions in the selection list, and the mode's DELETE item removes every selected
 * reading from the database and the list. Single deletes go through the row's popup menu, and both
 * delete paths show or hide the BloodPressure fragment's empty-state image depending on whether
 * any rows are left.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelBloodPressure;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.BloodPressure;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureAdapter.MyviewHolder> {

    Activity context;

    /**
     * Backing list for the rows; setList replaces it and getList hands out this same object.
     */
    private ArrayList<ModelBloodPressure> BloodPressureList;
    DatabaseBloodSugar DB;
    /**
     * Set by onCreateActionMode and cleared by onDestroyActionMode; while set, a tap selects
     * rather than opens a row.
     */
    private boolean multiSelect = false;
    /**
     * Holds adapter positions, not record ids, so it is only valid until rows are removed or
     * reordered.
     */
    private ArrayList<Integer> BloodPressure_SelectedItemList = new ArrayList<>();
    private RecyclerItemClick itemClick;

    public BloodPressureAdapter(Activity context, ArrayList<ModelBloodPressure> BloodPressureList, RecyclerItemClick itemClick) {
        this.context = context;
        this.BloodPressureList = BloodPressureList;
        // This adapter's own database helper, used for single and batch deletes.
        this.DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;
    }

    /**
     * Holds the views of one blood_pressure_item row, found once here so binding only sets text
     * and visibility.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {

        LinearLayout BloodPressurelinear, linearLayout;
        TextView SystolicPressure, DiastolicPressure, Date, Time, Notes, Tags, MeasuredArm, pulserate;
        android.widget.TableRow TagRow, NoteRow, MeasureRow, pulseRow;
        ImageView imgMenu;

        /**
         * The listeners read getAbsoluteAdapterPosition when they fire, so they act on the row
         * currently bound to this holder.
         */
        public MyviewHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.list_itemselection);
            BloodPressurelinear = view.findViewById(R.id.BPsugarpressurelinear);
            SystolicPressure = view.findViewById(R.id.BPsystolicpressure);
            DiastolicPressure = view.findViewById(R.id.BPdiastolicpressure);
            pulserate = view.findViewById(R.id.BPpulserate);
            MeasuredArm = view.findViewById(R.id.Bpmeasuredarm);
            Date = view.findViewById(R.id.BPdate);
            Time = view.findViewById(R.id.BPtime);
            Notes = view.findViewById(R.id.BPnote);
            Tags = view.findViewById(R.id.BPtag);
            NoteRow = view.findViewById(R.id.BPnoterow);
            TagRow = view.findViewById(R.id.BPtagrow);
            MeasureRow = view.findViewById(R.id.BPmeasurerow);
            pulseRow = view.findViewById(R.id.BPpulseraterow);
            imgMenu = view.findViewById(R.id.imgMenu);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Starting the action mode runs onCreateActionMode, which sets multiSelect and
                    // Amode; selectItem below relies on both.
                    if (!multiSelect) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallBacks);
                    }
                    // The int position is boxed to an Integer here, which matters for how
                    // selectItem removes it.
                    selectItem(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-select a tap toggles the row; otherwise the position goes to the
                    // click handler, the same call the popup's edit item makes.
                    if (multiSelect) {
                        selectItem(getAbsoluteAdapterPosition());
                    } else {
                        itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            // Opens a new popup on each tap; edit forwards the position, delete asks for
            // confirmation before changing anything.
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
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
                                            // The record's id is read before the row leaves the
                                            // list, because after removal that position refers to
                                            // a different row or none.
                                            DB.deleteData_BloodPressure(BloodPressureList.get(getAbsoluteAdapterPosition()).getId());
                                            BloodPressureList.remove(getAbsoluteAdapterPosition());
                                            notifyItemRemoved(getAbsoluteAdapterPosition());
                                            // A single delete shifts positions, so any running
                                            // multi-select is ended rather than keep positions
                                            // that now point elsewhere.
                                            if (multiSelect && Amode != null) {
                                                Amode.finish();
                                            }
                                            // The BloodPressure fragment's static empty-state
                                            // image is shown only once no readings remain.
                                            if (BloodPressureList.size() > 0) {
                                                BloodPressure.BPimage.setVisibility(View.GONE);
                                            } else {
                                                BloodPressure.BPimage.setVisibility(View.VISIBLE);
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
         * Toggles the position only while multiSelect is set, updates the title to the count, ends
         * the mode at zero, then redraws all rows.
         */
        public void selectItem(Integer num) {
            if (multiSelect) {
                if (BloodPressure_SelectedItemList.contains(num)) {
                    // Because num is an Integer, this calls remove(Object) and drops the value;
                    // with [3, 0], removing Integer 0 leaves [3].
                    BloodPressure_SelectedItemList.remove(num);
                } else {
                    BloodPressure_SelectedItemList.add(num);
                }
            }
            Amode.setTitle(BloodPressure_SelectedItemList.size() + " Selected ");
            // Deselecting the last row ends the action mode, whose onDestroyActionMode clears
            // multiSelect.
            if (BloodPressure_SelectedItemList.size() <= 0 && Amode != null) {
                Amode.finish();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates blood_pressure_item without attaching it, as RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_pressure_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        ModelBloodPressure modelBloodPressure = BloodPressureList.get(position);
        // Both pressures go through Utils.DispalyNumberFormat1, and the "" + prefix turns the
        // result into a String for setText.
        holder.SystolicPressure.setText("" + Utils.DispalyNumberFormat1(modelBloodPressure.getSystolicPressure()));
        holder.DiastolicPressure.setText("" + Utils.DispalyNumberFormat1(modelBloodPressure.getDiastolicPressure()));
        holder.pulserate.setText("" + modelBloodPressure.getPulserate());
        holder.MeasuredArm.setText(modelBloodPressure.getMeasuredArm());
        // The date uses the user's chosen format from AppPref; the time below follows the 24-hour
        // setting.
        holder.Date.setText(AppConstants.getFormattedDate(modelBloodPressure.getDateTime(), AppPref.getDateFormat(context)));

        // With the 24-hour setting a reading at 21:30 shows as "21:30", otherwise as "09:30 PM".
        String pattern = AppPref.is24hourTime(context) ? "HH:mm" : "hh:mm a";
        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
        // The date-time value is boxed and passed to DateFormat.format, which takes a Number as
        // epoch milliseconds.
        String formattedDate1 = sdf1.format(modelBloodPressure.getDateTime());

        holder.Time.setText(formattedDate1);
        holder.Notes.setText(modelBloodPressure.getNotes());
        holder.Tags.setText(modelBloodPressure.getTags());
        // Empty notes or tags hide their whole row rather than show a blank label.
        if (modelBloodPressure.getNotes().isEmpty()) {
            holder.NoteRow.setVisibility(View.GONE);
        } else {
            holder.NoteRow.setVisibility(View.VISIBLE);
        }
        if (modelBloodPressure.getTags().isEmpty()) {
            holder.TagRow.setVisibility(View.GONE);
        } else {
            holder.TagRow.setVisibility(View.VISIBLE);
        }
        // The pulse is an Integer and may be null; null and 0 both mean no pulse, so the value and
        // its row are hidden.
        Integer pulserate = modelBloodPressure.getPulserate();
        if (pulserate != null && pulserate != 0) {
            holder.pulserate.setVisibility(View.VISIBLE);
            holder.pulseRow.setVisibility(View.VISIBLE);
        } else {
            holder.pulserate.setVisibility(View.GONE);
            holder.pulseRow.setVisibility(View.GONE);
        }
        // Selected positions get the tagaddentry colour; 0 sets a transparent background so a
        // recycled holder loses an old highlight.
        if (BloodPressure_SelectedItemList.contains(position)) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        } else {
            holder.linearLayout.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() {
        return BloodPressureList.size();
    }

    /**
     * Swaps in a new list object and redraws; stored selections are not cleared.
     */
    public void setList(ArrayList<ModelBloodPressure> BloodPressureList) {
        this.BloodPressureList = BloodPressureList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so callers who change it change what is displayed.
     */
    public ArrayList<ModelBloodPressure> getList() {
        return BloodPressureList;
    }

    /**
     * The running action mode, set in onCreateActionMode and read by selectItem and the
     * single-delete path.
     */
    public ActionMode Amode;
    /**
     * Handles the multi-select mode: create adds one DELETE item, clicking it confirms and deletes
     * every selected row, and destroy resets state.
     */
    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            Amode = actionMode;
            multiSelect = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu was not changed on this call.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

            // The confirmation dialog opens for any action item; only onOk changes data.
            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {
                    // remove from the highest position down so lower positions stay valid
                    Collections.sort(BloodPressure_SelectedItemList);
                    Collections.reverse(BloodPressure_SelectedItemList);

                    // With selections [2, 5, 0] the loop runs 5, 2, 0; each step reads the
                    // record's id first, then removes that index by int, not by value.
                    for (Integer num : BloodPressure_SelectedItemList) {
                        DB.deleteData_BloodPressure(BloodPressureList.get(num).getId());
                        BloodPressureList.remove(num.intValue());
                    }
                    // Emptied before the redraw so no stale position stays highlighted.
                    BloodPressure_SelectedItemList.clear();

                    notifyDataSetChanged();
                    if (BloodPressureList.size() > 0) {
                        BloodPressure.BPimage.setVisibility(View.GONE);
                        actionMode.finish();
                    } else {
                        BloodPressure.BPimage.setVisibility(View.VISIBLE);
                        actionMode.finish();
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling ends the mode without deleting; onDestroyActionMode also clears
                    // the selection and redraws.
                    actionMode.finish();
                    BloodPressure_SelectedItemList.clear();
                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            multiSelect = false;
            BloodPressure_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
