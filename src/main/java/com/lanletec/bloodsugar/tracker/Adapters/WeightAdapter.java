/*
 * Lists weight entries with the weight in kg or lb, plus date, time, notes and tags, and lets the
 * user edit or delete them one at a time or in bulk. A tap normally goes to the RecyclerItemClick
 * listener with the row position and code 1. A long press starts an ActionMode whose callback
 * turns on multiSelect and keeps the mode in Amode; after that, taps toggle positions in
 * Weight_SelectedItemList. Both the mode's DELETE action and each row's popup menu confirm through
 * AllDialog, remove entries from the database and from WeightList, and then show Weight.WTimage
 * when the list is empty. Ending the mode clears the selection.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelWeight;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.Weight;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.MyviewHolder> {
    DatabaseBloodSugar DB;
    Activity context;
    private ArrayList<ModelWeight> WeightList;
    private RecyclerItemClick itemClick;
    public ActionMode Amode;
    /**
     * Holds adapter positions rather than entry ids; these drive row highlighting and pick the
     * entries that the bulk delete removes.
     */
    private ArrayList<Integer> Weight_SelectedItemList = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; it decides whether a tap selects a
     * row or opens it.
     */
    private boolean multiSelect = false;

    public WeightAdapter(Activity context, ArrayList<ModelWeight> WeightList, RecyclerItemClick itemClick) {
        this.context = context;
        this.WeightList = WeightList;
        this.DB = new DatabaseBloodSugar(context);
        this.itemClick=itemClick;

    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, final int position) {
        ModelWeight weight = WeightList.get(position);

        // The preference picks which stored field is shown: true uses getWeightKg with the label
        // kg, and false uses getWeightLb with the label lb. Both are cast to float before
        // formatting.
        if (AppPref.isKglb_calculation(context)) {
                 double kg = weight.getWeightKg();
                 holder.Weight_2.setText(String.valueOf(Utils.DispalyNumberFormat1((float) kg)));
            holder.WeightUnit.setText("kg");
             }else{
                 double lb = weight.getWeightLb();
                 holder.Weight_2.setText(String.valueOf(Utils.DispalyNumberFormat1((float) lb)));
            holder.WeightUnit.setText("lb");
             }


        holder.Date.setText(AppConstants.getFormattedDate(weight.getDateTime(),AppPref.getDateFormat(context)));

        // A new formatter is built on each bind to follow the 24-hour preference, so a 14:05 entry
        // prints as 14:05 or, in an English locale, as 02:05 PM.
        SimpleDateFormat format;
        if (AppPref.is24hourTime(context)){
            format = new SimpleDateFormat("HH:mm");
        }else {
            format = new SimpleDateFormat("hh:mm a");
        }
        String time  = format.format(weight.getDateTime());
        holder.Time.setText(time);

        // Empty notes or tags show "--" in place of a blank field.
        if (weight.getNotes().isEmpty()){
            holder.Notes.setText("--");
        }else {
            holder.Notes.setText(weight.getNotes());
        }
        if (weight.getTags().isEmpty()){
            holder.Tags.setText("--");

        }else {
            holder.Tags.setText(weight.getTags());

        }
        // Selected positions get the tagaddentry colour and all others are reset to transparent,
        // which a recycled holder needs.
        if (Weight_SelectedItemList.contains(position)){
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        }else {
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public int getItemCount() {
        return WeightList.size();
    }

    /**
     * Swaps in a new list and redraws every row; the selection list is left as it is, so any
     * selected positions now refer to the new list's rows.
     */
    public void setList(ArrayList<ModelWeight> newList) {
        WeightList = newList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, so changes made through it change what the adapter
     * shows.
     */
    public ArrayList<ModelWeight> getList() {
        return WeightList;
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView Weight_2, Date, Time, Notes, Tags, WeightUnit;
        LinearLayout WTdataitem, WeightLinear,linearLayout;
        TableRow NoteRow, TagRow, MeasureRow;
        ImageView imgMenu;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.list_itemselection);
            WeightLinear = itemView.findViewById(R.id.WTweightmeasurelinear);
            WTdataitem = itemView.findViewById(R.id.WTdataitem);
            WeightUnit = itemView.findViewById(R.id.WTunit);
            Weight_2 = itemView.findViewById(R.id.WTweight);
            Date = itemView.findViewById(R.id.WTdate);
            Time = itemView.findViewById(R.id.WTtime);
            Notes = itemView.findViewById(R.id.WTnote);
            Tags = itemView.findViewById(R.id.WTtag);
            NoteRow = itemView.findViewById(R.id.WTnoterow);
            TagRow = itemView.findViewById(R.id.WTtagrow);
            imgMenu = itemView.findViewById(R.id.imgMenu);



            // If no mode is active, startSupportActionMode runs onCreateActionMode, which sets
            // multiSelect and Amode, so the selectItem call right after it adds the pressed
            // position and titles the mode. Returning true keeps a click from also firing.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!multiSelect) {
                        ((AppCompatActivity)view.getContext()).startSupportActionMode(actionModeCallBacks);
                    }
                    selectItem(getAbsoluteAdapterPosition());
                    return true;
                }

            });
            // Outside selection mode a tap opens the entry through the listener; inside it, the
            // tap toggles the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiSelect){
                        selectItem(getAbsoluteAdapterPosition());
                    }else {
                        itemClick.onClick(getAbsoluteAdapterPosition(),1);
                    }
                  }
            });
            // Each tap builds a fresh popup from R.menu.popup_menu. Edit behaves like a plain tap,
            // and delete asks for confirmation first.
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(context, view);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.action_edit: {
                                    itemClick.onClick(getAbsoluteAdapterPosition(),1);
                                    return true;
                                }
                                case R.id.action_delete: {
                                    AllDialog.openDeleteDialog(context, new onDialogClick() {
                                        @Override
                                        public void onOk() {
                                            // The database row is deleted by the entry's id before
                                            // the list entry at the same position is removed, so
                                            // the id is read while the entry still exists.
                                            DB.deleteData_Weight(WeightList.get(getAbsoluteAdapterPosition()).getId());
                                            WeightList.remove(getAbsoluteAdapterPosition());
                                            notifyItemRemoved(getAbsoluteAdapterPosition());
                                            // Ends any running selection mode, which clears the
                                            // selected positions through onDestroyActionMode.
                                            if (multiSelect && Amode != null) {
                                                Amode.finish();
                                            }
                                            // WTimage is a static view on the Weight fragment; it
                                            // is shown when no entries remain and hidden
                                            // otherwise.
                                            Weight.WTimage.setVisibility(WeightList.size()<=0?View.VISIBLE:View.GONE);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, false);
                                    return true;
                                }
                                default:
                                    return false;
                            }
                        }
                    });
                    popupMenu.show();
                }
            });
        }
        /**
         * The parameter is an Integer, so remove(position) removes that value rather than the
         * element at that index. For example, with [3, 7] selected, a tap on row 7 leaves [3].
         */
        public void selectItem(Integer position) {
            if (multiSelect) {
                    if (Weight_SelectedItemList.contains(position)) {
                        Weight_SelectedItemList.remove(position);
                    } else {
                        Weight_SelectedItemList.add(position);
                    }
               }
            // The title shows the current count, such as "2 Selected", and an empty selection ends
            // the mode.
            Amode.setTitle(Weight_SelectedItemList.size() + " Selected");

            if (Weight_SelectedItemList.size() <= 0) {
                if (Amode != null) {
                    Amode.finish();
                }
            }
            // Every row is rebound so that each highlight matches the new selection.
            notifyDataSetChanged();
        }
    }


    /**
     * Shared by every holder; it ties the ActionMode's lifetime to multiSelect, Amode and the
     * selection list.
     */
    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Amode = mode;
            multiSelect = true;
            // Adds a single DELETE entry, and onActionItemClicked treats a click on any item as
            // delete.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem menuItem) {

            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {

                    // delete from the highest position down so earlier indices stay valid
                    Collections.sort(Weight_SelectedItemList);
                    // For example, [1, 4, 2] becomes [4, 2, 1], so removing index 4 first leaves
                    // rows 2 and 1 where they were.
                    Collections.reverse(Weight_SelectedItemList);
                    for (Integer item : Weight_SelectedItemList) {
                        DB.deleteData_Weight(WeightList.get(item).getId());
                        // The int cast makes this remove by index, unlike the Integer remove in
                        // selectItem.
                        WeightList.remove((int) item);
                    }
                    Weight_SelectedItemList.clear();
                    notifyDataSetChanged();
                    Weight.WTimage.setVisibility(WeightList.size()<=0?View.VISIBLE:View.GONE);
                    // Finishing the mode calls onDestroyActionMode, which resets multiSelect.
                    mode.finish();

                }

                @Override
                public void onCancel() {
                    // Cancelling keeps every entry and drops the selection along with the mode.
                    mode.finish();
                    Weight_SelectedItemList.clear();
                    notifyDataSetChanged();
                }
            }, false);
            return true;
        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including through the back button, so selection state
            // does not outlive the action bar.
            multiSelect = false;
            Weight_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
