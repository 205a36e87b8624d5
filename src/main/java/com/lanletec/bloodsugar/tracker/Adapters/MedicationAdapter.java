/*
 * Lists medication entries (name, dosage with unit, date, time, notes, tags) and supports deleting
 * one entry from a row's popup menu or several through a long-tap action mode. Outside selection
 * mode, a tap and the popup's edit entry both pass the position to the RecyclerItemClick callback.
 * A long tap starts the action mode, which sets multiSelect so taps toggle positions in
 * Medication_SelectedItemList and highlight those rows. Both delete paths remove the database row
 * and the list entry, then show the static Medication.MDimage view only when no entries remain;
 * the bulk path also writes the remaining list through AppPref.saveArrayList.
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

import com.lanletec.bloodsugar.tracker.Models.ModelMedication;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.Medication;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.MyviewHolder> {
    DatabaseBloodSugar DB;
    Activity context;
    /**
     * Held by reference; setList swaps it and getList hands out this same object.
     */
    private ArrayList<ModelMedication> MedicationList;
    private RecyclerItemClick itemClick;
    private boolean multiSelect = false;
    /**
     * Positions of the highlighted rows; the single-delete path shifts them so they keep pointing
     * at the same entries.
     */
    private ArrayList<Integer> Medication_SelectedItemList = new ArrayList<>();
    public ActionMode Amode;

    public MedicationAdapter(Activity context, ArrayList<ModelMedication> tabList, RecyclerItemClick itemClick) {
        this.context = context;
        this.MedicationList = tabList;
        DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;

    }

    @Override
    public MedicationAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.medication_item, parent, false);
        return new MyviewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(final MedicationAdapter.MyviewHolder holder, final int position) {


        final ModelMedication item = MedicationList.get(position);
        holder.Medication_2.setText(item.getMedication());
        holder.Dosage.setText(String.valueOf(Utils.DispalyNumberFormat1(item.getDosage())));

        // The date follows the format chosen in AppPref, while the time below follows the
        // 12/24-hour setting: 14:05 shows as "14:05" or "02:05 PM".
        holder.Date.setText(AppConstants.getFormattedDate(item.getDateTime(), AppPref.getDateFormat(context)));
        SimpleDateFormat sdf;
        if (AppPref.is24hourTime(context)){
            sdf = new SimpleDateFormat("HH:mm");
        }else {
            sdf = new SimpleDateFormat("hh:mm a");
        }
        String currentDateandTime = sdf.format(item.getDateTime());
        holder.Time.setText(currentDateandTime);
        holder.Notes.setText(item.getNotes());
        holder.Tags.setText(item.getTags());
        holder.DosageUnit.setText(item.getUnitMeasured());



        // Notes and tags must be non-null; an empty string hides its whole table row, and the else
        // branches bring rows back on recycled holders.
        if (item.getNotes().isEmpty()) {
            holder.NoteRow.setVisibility(View.GONE);
        } else {
            holder.NoteRow.setVisibility(View.VISIBLE);

        }

        if (item.getTags().isEmpty()) {
            holder.TagRow.setVisibility(View.GONE);
        } else {
            holder.TagRow.setVisibility(View.VISIBLE);

        }


        // Recycled holders keep their old background, so both branches set it; 0 is a fully
        // transparent color.
        if (Medication_SelectedItemList.contains(position)) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));

        } else {
            holder.linearLayout.setBackgroundColor(0);
        }

    }

    @Override
    public int getItemCount() {
        return MedicationList.size();
    }

    /**
     * Replaces the backing list and redraws every row; the selection list is left as it is.
     */
    public void setList(ArrayList<ModelMedication> medicationList) {
        MedicationList = medicationList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, not a copy, so changes made to it show on the next
     * redraw.
     */
    public ArrayList<ModelMedication> getList() {
        return MedicationList;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout,MedicationLinear;
        TextView Medication_2, Dosage, Date, Time, Notes, Tags, UnitMeasured;
        TableRow MeasureRow, TagRow, NoteRow;
        TextView DosageUnit;
        ImageView imgMenu;

        public MyviewHolder(View itemView) {
            super(itemView);


            linearLayout = itemView.findViewById(R.id.list_itemselection);
            MedicationLinear=itemView.findViewById(R.id.MDmedlinear);

            Medication_2 = itemView.findViewById(R.id.MDmedication);
            Dosage = itemView.findViewById(R.id.MDdosage);
            DosageUnit = itemView.findViewById(R.id.MDdosageunit);

            Date = itemView.findViewById(R.id.MDdate);
            Time = itemView.findViewById(R.id.MDtime);
            Notes = itemView.findViewById(R.id.MDnote);
            Tags = itemView.findViewById(R.id.MDtag);
            NoteRow = itemView.findViewById(R.id.MDnoterow);
            TagRow = itemView.findViewById(R.id.MDtagrow);
            MeasureRow = itemView.findViewById(R.id.MDmeasurerow);
            imgMenu=itemView.findViewById(R.id.imgMenu);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the first long tap opens the action mode; selectItem then records the
                    // position, relying on onCreateActionMode having already set Amode and
                    // multiSelect.
                    if (!multiSelect) {

                        AppCompatActivity activity = (AppCompatActivity) v.getContext();
                        activity.startSupportActionMode(actionModeCallBacks);
                    }
                    // getAbsoluteAdapterPosition is read at tap time, so it stays correct after
                    // rows above this one were removed.
                    selectItem(getAbsoluteAdapterPosition());
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiSelect) {
                        selectItem(getAbsoluteAdapterPosition());
                    } else {
                        itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                    }

                }
            });

            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopupMenu popup = new PopupMenu(context, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            // Edit goes through the same callback, with the same arguments, as a
                            // plain tap.
                            if (itemId == R.id.action_edit) {
                                itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                                return true;
                            } else if (itemId == R.id.action_delete) {

                                AllDialog.openDeleteDialog(context, new onDialogClick() {
                                    @Override
                                    public void onOk() {

                                        // Keeps the selection in step with the removal: with
                                        // selected [2, 5] and row 3 deleted, 5 becomes 4, giving
                                        // [2, 4]. If the deleted row was itself selected, its
                                        // value is dropped first; Integer.valueOf makes remove
                                        // drop the value, not the element at that index.
                                        int removedPos = getAbsoluteAdapterPosition();
                                        Medication_SelectedItemList.remove(Integer.valueOf(removedPos));
                                        for (int k = 0; k < Medication_SelectedItemList.size(); k++) {
                                            if (Medication_SelectedItemList.get(k) > removedPos) {
                                                Medication_SelectedItemList.set(k, Medication_SelectedItemList.get(k) - 1);
                                            }
                                        }
                                        // The database row is deleted by model id before the entry
                                        // leaves the list, and notifyItemRemoved updates just that
                                        // row instead of redrawing them all.
                                        DB.deleteData_Medication(MedicationList.get(getAbsoluteAdapterPosition()).getId());
                                        MedicationList.remove(getAbsoluteAdapterPosition());
                                        notifyItemRemoved(getAbsoluteAdapterPosition());
                                        // The empty-state view becomes visible only once the last
                                        // entry is gone.
                                        Medication.MDimage.setVisibility(MedicationList.size() > 0 ? View.GONE : View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, false);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    popup.show();

                }
            });
        }

        /**
         * Toggles one position; because the parameter is an Integer, remove uses the
         * remove(Object) overload and drops that value. The title then shows the count, e.g. "3
         * Selected", and a count of zero finishes the mode.
         */
        public void selectItem(Integer position) {
            if (multiSelect) {
                if (Medication_SelectedItemList.contains(position)) {
                    Medication_SelectedItemList.remove(position);
                } else {
                    Medication_SelectedItemList.add(position);
                }
            }
            Amode.setTitle(Medication_SelectedItemList.size() + " Selected");

            if (Medication_SelectedItemList.size() <= 0) {
                if (Amode != null) {
                    Amode.finish();
                }
            }
            notifyDataSetChanged();
        }
    }

    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Amode = mode;
            multiSelect = true;

            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // Opens the confirmation for whichever item was clicked; DELETE is the only one added.
            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {
                    // Remove from the highest position down so earlier indices stay valid
                    Collections.sort(Medication_SelectedItemList);
                    Collections.reverse(Medication_SelectedItemList);

                    // With selection [0, 3, 1] the loop deletes 3, 1, 0 in that order, so no later
                    // index has shifted; each database row is deleted by model id before the entry
                    // is removed by index.
                    for (Integer i : Medication_SelectedItemList) {
                        DB.deleteData_Medication(MedicationList.get(i).getId());
                        MedicationList.remove(i.intValue());

                    }

                    // The list that remains after deletion is written through AppPref before the
                    // redraw.
                    AppPref.saveArrayList(context,MedicationList);

                    Medication_SelectedItemList.clear();
                    notifyDataSetChanged();
                    Medication.MDimage.setVisibility(MedicationList.size() > 0 ? View.GONE : View.VISIBLE);
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    // Cancelling also ends the mode; onDestroyActionMode then clears the selection
                    // and redraws, so the highlights disappear.
                    mode.finish();
                    Medication_SelectedItemList.clear();

                }
            },false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, returning taps to normal clicks and clearing every
            // highlight.
            multiSelect = false;
            Medication_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };

}
