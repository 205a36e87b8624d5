/*
 * Feeds a RecyclerView with blood-sugar readings and handles opening a row, deleting one row, and
 * deleting several selected rows. onBindViewHolder draws each ModelBloodSugar and picks mg/dL or
 * mmol/L from AppPref, while the holder wires taps, long presses and a popup menu. A long press
 * starts an ActionMode whose callback switches multiSelect on and stores Amode. While that mode
 * runs, taps toggle row positions in BloodSugar_SelectedItemList, and its DELETE item removes
 * those rows from both the database and the shared list. Ending the mode clears the selection and
 * multiSelect, and both delete paths update the fragment's BSimage empty-state view.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelBloodSugar;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.BloodSugar;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class BloodSugarAdapter extends RecyclerView.Adapter<BloodSugarAdapter.MyviewHolder> {
    Activity context;
    /**
     * This is the caller's live list: getList returns this same object, so removals made here
     * change it directly.
     */
    private ArrayList<ModelBloodSugar> BloodSugarList;
    DatabaseBloodSugar DB;

    private RecyclerItemClick itemClick;
    /**
     * Holds adapter positions, not record ids, of the rows picked during action mode;
     * onBindViewHolder checks it to draw the highlight.
     */
    private ArrayList<Integer> BloodSugar_SelectedItemList = new ArrayList<>();
    /**
     * True only between onCreateActionMode and onDestroyActionMode, and decides whether a tap
     * selects a row or opens the item.
     */
    private boolean multiSelect = false;
    /**
     * Set by onCreateActionMode so that holders can retitle or finish the running mode.
     */
    public ActionMode Amode;

    public BloodSugarAdapter(Activity context, ArrayList<ModelBloodSugar> bsList, RecyclerItemClick itemClick) {
        this.context = context;
        this.BloodSugarList = bsList;
        // The adapter's own database helper, used by both delete paths to drop a record by its
        // model id.
        DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;
    }

    /**
     * Drops the model only: nothing is notified, so the caller must refresh the view, and the
     * database row stays.
     */
    public void remove(int position) {
        BloodSugarList.remove(position);
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_sugar_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        ModelBloodSugar bsModel = BloodSugarList.get(position);
        // With the preference off, the stored mg/dL value is shown; with it on, the mmol/L value
        // is shown. Both are narrowed to float before Utils.DispalyNumberFormat1 formats them.
        if (!AppPref.isStandard_calculation(context)) {
            double sugarCon = bsModel.getSugarConcentrationMgdl();
            holder.SugarConcentration.setText(String.valueOf(String.valueOf(Utils.DispalyNumberFormat1((float) sugarCon))));
            holder.SugarUnit.setText("mg/dL");
        } else {
            double sugarCon = bsModel.getSugarConcentrationMmol();
            holder.SugarConcentration.setText(String.valueOf(String.valueOf(Utils.DispalyNumberFormat1((float) sugarCon))));
            holder.SugarUnit.setText("mmol/L");
        }

        holder.Measured.setText(bsModel.getEventName());
        holder.Date.setText(AppConstants.getFormattedDate(bsModel.getDateTime(), AppPref.getDateFormat(context)));

        // The pattern is built on every bind from the current preference, so a switch between
        // 24-hour and 12-hour time shows on the next rebind. For example, 14:05 renders as "14:05"
        // or as "02:05 PM" in an English locale.
        String pattern = AppPref.is24hourTime(context) ? "HH:mm" : "hh:mm a";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        final String time = dateFormat.format(bsModel.getDateTime());
        holder.Time.setText(time);


        holder.Notes.setText(bsModel.getNotes());
        holder.Tags.setText(bsModel.getTags());

        // An empty note or tag string collapses its row with GONE. Both branches are needed
        // because a recycled holder keeps the last visibility it was given.
        if (bsModel.getNotes().isEmpty()) {
            holder.NoteRow.setVisibility(View.GONE);
        } else {
            holder.NoteRow.setVisibility(View.VISIBLE);
        }
        if (bsModel.getTags().isEmpty()) {
            holder.TagRow.setVisibility(View.GONE);
        } else {
            holder.TagRow.setVisibility(View.VISIBLE);
        }

        // The highlight follows the set of selected positions; 0 resets the background to
        // transparent for recycled views.
        if (BloodSugar_SelectedItemList.contains(position)) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        } else {
            holder.linearLayout.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() {
        return BloodSugarList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView SugarConcentration, SugarUnit, Measured, Date, Time, Notes, Tags;
        LinearLayout linearLayout;
        LinearLayout SuagrLinear;
        TableRow NoteRow, TagRow, MeasureRow;
        ImageView imgMenu;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.list_itemselection);
            SuagrLinear = (LinearLayout) itemView.findViewById(R.id.BSsugarlinear);
            SugarConcentration = (TextView) itemView.findViewById(R.id.BSsugarCon);
            SugarUnit = (TextView) itemView.findViewById(R.id.BSsugarConStandard);
            Measured = (TextView) itemView.findViewById(R.id.BSmeasured);
            Date = (TextView) itemView.findViewById(R.id.BSdate);
            Time = (TextView) itemView.findViewById(R.id.BStime);
            Notes = (TextView) itemView.findViewById(R.id.BSnote);
            Tags = (TextView) itemView.findViewById(R.id.BStag);
            NoteRow = (TableRow) itemView.findViewById(R.id.BSnoterow);
            TagRow = (TableRow) itemView.findViewById(R.id.BStagrow);
            MeasureRow = (TableRow) itemView.findViewById(R.id.BSmeasurerow);
            imgMenu = itemView.findViewById(R.id.imgMenu);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the first long press starts the action mode, and selectItem records a
                    // position only while multiSelect is true.
                    if (!multiSelect) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallBacks);
                    }
                    selectItem(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside selection mode, a tap is forwarded to itemClick with code 1, the
                    // same code the popup's edit item sends.
                    if (multiSelect) {
                        selectItem(getAbsoluteAdapterPosition());
                    } else {
                        itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PopupMenu popup = new PopupMenu(context, v);
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.action_edit) {
                                itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                                return true;
                            } else if (itemId == R.id.action_delete) {
                                // Single delete waits for confirmation, then removes the record
                                // from the database before the list, using the position read at
                                // confirm time.
                                AllDialog.openDeleteDialog(context, new onDialogClick() {
                                    @Override
                                    public void onOk() {
                                        DB.deleteData_BloodSugar(BloodSugarList.get(getAbsoluteAdapterPosition()).getId());
                                        BloodSugarList.remove(getAbsoluteAdapterPosition());
                                        notifyItemRemoved(getAbsoluteAdapterPosition());
                                        // Finishing a running action mode runs
                                        // onDestroyActionMode, which discards stored positions
                                        // that this removal would have shifted.
                                        if (multiSelect && Amode != null) {
                                            Amode.finish();
                                        }
                                        // Shows the fragment's static empty-state image once the
                                        // last row is gone.
                                        BloodSugar.BSimage.setVisibility(BloodSugarList.size() > 0 ? View.GONE : View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, false);
                                return true;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Takes an Integer so that remove(pos) drops the matching value rather than the element at
         * index pos. For example, with [5, 2], deselecting 2 leaves [5].
         */
        public void selectItem(Integer pos) {
            if (multiSelect) {
                if (BloodSugar_SelectedItemList.contains(pos)) {
                    BloodSugar_SelectedItemList.remove(pos);
                } else {
                    BloodSugar_SelectedItemList.add(pos);
                }
            }
            Amode.setTitle(BloodSugar_SelectedItemList.size()+" Selected");
            // Deselecting the last row ends the mode, and onDestroyActionMode then resets
            // multiSelect.
            if (BloodSugar_SelectedItemList.size() <= 0) {
                if (Amode != null) {
                    Amode.finish();
                }
            }
            // A full refresh is used so that every bound row redraws its highlight.
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the backing list reference, so later getList calls return bsList, and redraws every
     * row.
     */
    public void setBSList(ArrayList<ModelBloodSugar> bsList) {
        this.BloodSugarList = bsList;
        notifyDataSetChanged();
    }

    public ArrayList<ModelBloodSugar> getList() {
        return BloodSugarList;
    }

    /**
     * Drives the contextual bar shown during multi-select; its lifecycle methods set and clear the
     * selection state.
     */
    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Amode = mode;
            multiSelect = true;
            // This is the only item in the menu, and onActionItemClicked never checks which item
            // was clicked, so any action opens the delete dialog.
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
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {
                    // remove from the highest position down so earlier removals don't shift later ones
                    Collections.sort(BloodSugar_SelectedItemList);
                    Collections.reverse(BloodSugar_SelectedItemList);
                    // For example, the selection [1, 4, 2] becomes [4, 2, 1]. The int loop
                    // variable makes remove(bs) remove by index, so row 4 goes first and rows 2
                    // and 1 keep their positions.
                    for (int bs : BloodSugar_SelectedItemList) {
                        DB.deleteData_BloodSugar(BloodSugarList.get(bs).getId());
                        BloodSugarList.remove(bs);
                    }
                    BloodSugar_SelectedItemList.clear();
                    notifyDataSetChanged();
                    BloodSugar.BSimage.setVisibility(BloodSugarList.size() <= 0 ? View.VISIBLE : View.GONE);
                    // Finishing the mode also triggers onDestroyActionMode, which refreshes the
                    // view again.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    // Cancel also ends the mode and discards the selection.
                    mode.finish();
                    BloodSugar_SelectedItemList.clear();
                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether by delete, cancel, back, or an emptied
            // selection. It restores tap-to-open and clears every highlight.
            multiSelect = false;
            BloodSugar_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
