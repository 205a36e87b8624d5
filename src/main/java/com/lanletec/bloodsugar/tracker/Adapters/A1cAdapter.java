/*
 * Shows A1c records in a RecyclerView and formats each row from the app's preferences. It lets the
 * user edit a record, delete one record, or select several and delete them together. A tap either
 * toggles selection or passes the position to the RecyclerItemClick callback with action code 1. A
 * long press starts a support action mode whose callback turns on multiSelect and stores the mode
 * in Amode. Selected positions are kept in AC_SelectedItemList and decide row highlighting in
 * onBindViewHolder. Each delete goes to both DatabaseBloodSugar and the backing list, and then the
 * A1c fragment's empty-state image is shown or hidden by the list size.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.graphics.Color;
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

import com.lanletec.bloodsugar.tracker.Models.ModelA1c;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.A1c;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class A1cAdapter extends RecyclerView.Adapter<A1cAdapter.MyviewHolder> {
    Activity context;
    /**
     * Held by reference, so removals here also change the caller's list object, and getList
     * returns that same object.
     */
    private ArrayList<ModelA1c> ACList;
    /**
     * Adapter positions of the rows chosen in multi-select mode; because entries are Integer
     * objects, selectItem's remove call takes the remove(Object) overload and drops the value, not
     * an index.
     */
    private ArrayList<Integer> AC_SelectedItemList = new ArrayList<>();
    private RecyclerItemClick itemClick;
    /**
     * True only between onCreateActionMode and onDestroyActionMode; while true, a tap toggles
     * selection instead of opening the item.
     */
    private boolean multiSelect = false;
    /**
     * Set when the action mode is created and used to retitle or finish it; onDestroyActionMode
     * does not reset it.
     */
    public ActionMode Amode;
    DatabaseBloodSugar DB;

    public A1cAdapter(Activity context, ArrayList<ModelA1c> ACList, RecyclerItemClick itemClick) {
        this.context = context;
        this.ACList = ACList;
        // One database helper per adapter, used by both the single and the multi delete paths.
        this.DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a1c_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        ModelA1c modelA1c = ACList.get(position);

        // The value is turned to text, parsed as a float and then formatted; text that is not a
        // number makes parseFloat throw NumberFormatException.
        String A1c = Utils.DispalyNumberFormat(Float.parseFloat(modelA1c.getA1c().toString()));
        String avgG = "";

        holder.Avgsugcon.setText(A1c);

        // With the standard-calculation preference off, the average glucose is shown in mg/dL, and
        // otherwise in mmol/L; both values are read ready-made from the model, so nothing is
        // converted here.
        if (!AppPref.isStandard_calculation(context)) {
            avgG = Utils.DispalyNumberFormat(Float.parseFloat(modelA1c.getAvgsugconMgdl().toString()));
            holder.AvgsugconeAg.setText(avgG);
            holder.AvgsugconuniteAG.setText("mg/dL");
        } else {
            avgG = Utils.DispalyNumberFormat(Float.parseFloat(modelA1c.getAvgsugconMmol().toString()));
            holder.AvgsugconeAg.setText(avgG);
            holder.AvgsugconuniteAG.setText("mmol/L");
        }
        String Prefix = AppPref.getDateFormat(context);
        String date = AppConstants.getFormattedDate(modelA1c.getDateTime(), Prefix);
        holder.Date.setText(date);

        // The default is 12-hour with an AM/PM marker, so 14:05 shows as 02:05 PM in an English
        // locale, or as 14:05 when the 24-hour preference is on.
        String pattren = "hh:mm a";
        if (AppPref.is24hourTime(context)) {
            pattren = "HH:mm";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattren);
        String dateString = sdf.format(modelA1c.getDateTime());

        holder.Time.setText(dateString);

        holder.Notes.setText(modelA1c.getNotes());
        // getNotes must not be null because isEmpty is called on it; an empty note hides the whole
        // note row instead of leaving a blank line.
        if (modelA1c.getNotes().isEmpty()) {
            holder.NoteRow.setVisibility(View.GONE);
        } else {
            holder.NoteRow.setVisibility(View.VISIBLE);
        }

        // Rows are recycled, so the else branch resets the background so that a reused row does
        // not keep another row's highlight.
        if (AC_SelectedItemList.contains(position))
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        else
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return ACList.size();
    }

    /**
     * Replaces the backing list and redraws all rows; the selection list is left unchanged.
     */
    public void setList(ArrayList<ModelA1c> ACList) {
        this.ACList = ACList;
        notifyDataSetChanged();
    }

    public ArrayList<ModelA1c> getList() {
        return ACList;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        ImageView imgMenu;
        TextView Avgsugcon, Avgsugconunit, AvgsugconeAg, AvgsugconuniteAG;
        TextView Date, Time, Notes;
        TextView MeasurementType;
        LinearLayout ACLinear, NoteRow;
        TableRow MeasureRow, TagRow;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.list_itemselection);

            NoteRow = itemView.findViewById(R.id.ACnoterow);

            Avgsugcon = itemView.findViewById(R.id.ACavgsugcon);
            Avgsugconunit = itemView.findViewById(R.id.ACavgsugconunit);
            AvgsugconeAg = itemView.findViewById(R.id.ACavgsugconeAg);
            AvgsugconuniteAG = itemView.findViewById(R.id.ACavgsugconuniteAg);
            Date = itemView.findViewById(R.id.ACdate);
            Time = itemView.findViewById(R.id.ACtime);
            Notes = itemView.findViewById(R.id.ACnote);
            Notes = itemView.findViewById(R.id.ACnote);
            imgMenu = itemView.findViewById(R.id.imgMenu);

            // Only the first long press opens the action mode, and later ones just toggle more
            // rows; returning true consumes the event so the plain click listener does not also
            // fire.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!multiSelect) {
                        ((AppCompatActivity) view.getContext()).startSupportActionMode(actionModeCallBacks);
                    }
                    selectItem(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(context, view);
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.action_edit:
                                    // Edit sends action code 1, the same code a plain tap sends,
                                    // so the callback handles both the same way.
                                    itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                                    return true;
                                case R.id.action_delete:

                                    // The delete waits for confirmation; on OK the record leaves
                                    // the database and the list, any open multi-select mode is
                                    // ended, and the fragment's static empty-state image is
                                    // updated.
                                    AllDialog.openDeleteDialog(context, new onDialogClick() {
                                        @Override
                                        public void onOk() {

                                            DB.deleteData_A1c(ACList.get(getAbsoluteAdapterPosition()).getId());
                                            ACList.remove(getAbsoluteAdapterPosition());
                                            notifyItemRemoved(getAbsoluteAdapterPosition());
                                            if (multiSelect && Amode != null) {
                                                Amode.finish();
                                            }
                                            // The empty-state image is visible only when no
                                            // records remain.
                                            A1c.ACimage.setVisibility(ACList.size() > 0 ? View.GONE : View.VISIBLE);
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
                    popupMenu.show();


                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside multi-select mode a tap opens the record like the edit menu item
                    // does.
                    if (multiSelect) selectItem(getAbsoluteAdapterPosition());
                    else itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                }
            });

        }

        /**
         * Toggles the position only in multi-select mode, retitles the mode with the count (for
         * example "3 Selected"), ends the mode once nothing is selected, and rebinds every row so
         * the highlights follow.
         */
        public void selectItem(Integer position) {
            if (multiSelect) {
                if (AC_SelectedItemList.contains(position)) {
                    AC_SelectedItemList.remove(position);
                } else {
                    AC_SelectedItemList.add(position);
                }
            }

            Amode.setTitle(AC_SelectedItemList.size() + " Selected");
            // Finishing the mode runs onDestroyActionMode, which clears multiSelect and the
            // selection.
            if (AC_SelectedItemList.size() <= 0 && Amode != null) Amode.finish();
            notifyDataSetChanged();
        }

    }

    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Kept so that selectItem and the single-row delete can retitle or finish this mode.
            Amode = actionMode;
            multiSelect = true;
            // Only one entry is added, so onActionItemClicked treats any click as delete without
            // checking the item.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returns false because the menu needs no changes after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {

            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {

                    // delete from the highest position down so earlier removals don't shift later indexes
                    Collections.sort(AC_SelectedItemList);
                    // Sorting and then reversing gives descending order, for example the selection
                    // [1, 4, 2] becomes [4, 2, 1].
                    Collections.reverse(AC_SelectedItemList);
                    for (Integer I : AC_SelectedItemList) {
                        ModelA1c modelA1c = ACList.get(I);
                        DB.deleteData_A1c(modelA1c.getId());
                        // The int cast selects remove(int index); with an Integer the
                        // remove(Object) overload would search for an equal ModelA1c and remove
                        // nothing.
                        ACList.remove((int) I);
                    }
                    AC_SelectedItemList.clear();
                    notifyDataSetChanged();
                    A1c.ACimage.setVisibility(ACList.size() > 0 ? View.GONE : View.VISIBLE);
                    // Finishing the mode runs onDestroyActionMode, which turns multiSelect off.
                    mode.finish();

                }

                @Override
                public void onCancel() {
                    // Cancel leaves multi-select mode completely instead of keeping the current
                    // selection.
                    mode.finish();
                    AC_SelectedItemList.clear();
                    notifyDataSetChanged();
                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Reached however the mode ends, whether by the back button, the done button or
            // finish(), so the selection state is always reset here.
            multiSelect = false;
            AC_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
