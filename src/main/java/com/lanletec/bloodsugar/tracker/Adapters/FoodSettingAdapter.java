/*
 * Shows saved food estimates (name and gram amount) in a RecyclerView and lets the user delete
 * several at once. A plain tap hands the position to the RecyclerItemClick callback. A long tap
 * starts a support action mode whose callback turns on multiSelect; after that, taps toggle
 * positions in Estimate_SelectedItemList, and bound rows at selected positions get a highlight
 * color. The action mode's DELETE entry asks for confirmation, then removes each selected row from
 * the database and from EstimateList. Ending the action mode, by deleting or by backing out,
 * clears the selection and the highlights.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelEstimate;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.util.ArrayList;
import java.util.Collections;

public class FoodSettingAdapter extends RecyclerView.Adapter<FoodSettingAdapter.MyviewHolder> {
    DatabaseBloodSugar DB;
    Context context;
    /**
     * Held by reference from the constructor, so rows removed here also disappear from the
     * caller's list.
     */
    private ArrayList<ModelEstimate> EstimateList;
    private RecyclerItemClick itemClick;
    private boolean multiSelect = false;
    /**
     * Adapter positions, not ids, of the highlighted rows; they are EstimateList indexes as they
     * stood when each row was selected.
     */
    private ArrayList<Integer> Estimate_SelectedItemList = new ArrayList<>();
    /**
     * The running action mode, kept so selectItem can finish it once the selection becomes empty.
     */
    public ActionMode Amode;

    public FoodSettingAdapter(Context context, ArrayList<ModelEstimate> tabList, RecyclerItemClick itemClick) {
        this.context = context;
        this.EstimateList = tabList;
        DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;

    }

    @Override
    public FoodSettingAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.foodsetting_item, parent, false);
        return new MyviewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(final FoodSettingAdapter.MyviewHolder holder, final int position) {


        final ModelEstimate item = EstimateList.get(position);
        holder.FoodName.setText(item.getFoodNameE());
        holder.FoodGrams.setText(String.valueOf(item.getFoodGramsE()));

        // Recycled holders keep their old background, so both branches must set it; 0 is a fully
        // transparent color.
        if (Estimate_SelectedItemList.contains(position)) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));

        } else {
            holder.linearLayout.setBackgroundColor(0);
        }

    }

    @Override
    public int getItemCount() {
        return EstimateList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView FoodName, FoodGrams;

        public MyviewHolder(View itemView) {
            super(itemView);


            linearLayout = itemView.findViewById(R.id.onclick);

            FoodName = itemView.findViewById(R.id.food_name);
            FoodGrams = itemView.findViewById(R.id.food_grams);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the first long tap starts an action mode; later long taps act like taps
                    // and just toggle the row.
                    if (!multiSelect) {

                        AppCompatActivity activity = (AppCompatActivity) v.getContext();
                        activity.startSupportActionMode(actionModeCallBacks);
                    }
                    // selectItem changes the selection only while multiSelect is true, which
                    // relies on onCreateActionMode having set it when the mode started.
                    selectItem(getAdapterPosition());
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiSelect) {
                        selectItem(getAdapterPosition());
                    } else {
                        itemClick.onClick(getAdapterPosition(), 1);
                    }

                }
            });
        }

        /**
         * Toggles one position, e.g. selected [2, 5] with position 5 gives [2]. Because the
         * parameter is an Integer, remove uses the remove(Object) overload and drops that value
         * rather than the element at that index. When nothing stays selected the action mode is
         * finished, and the full redraw repaints every highlight.
         */
        public void selectItem(Integer position) {
            if (multiSelect) {
                if (Estimate_SelectedItemList.contains(position)) {
                    Estimate_SelectedItemList.remove(position);
                } else {
                    Estimate_SelectedItemList.add(position);
                }
            }

            if (Estimate_SelectedItemList.size() <= 0) {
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

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            // Remove from the highest position down so earlier indices stay valid
                            Collections.sort(Estimate_SelectedItemList);
                            Collections.reverse(Estimate_SelectedItemList);

                            // With selection [1, 4, 2] the loop visits 4, 2, 1, so removing row 4
                            // first leaves rows 1 and 2 at their indexes. Each database row is
                            // deleted by its model id before the model is removed by index through
                            // intValue().
                            for (Integer i : Estimate_SelectedItemList) {
                                DB.deleteData_Estimate(EstimateList.get(i).getId());
                                EstimateList.remove(i.intValue());

                            }
                            Estimate_SelectedItemList.clear();
                            notifyDataSetChanged();
                            // Finishing the mode runs onDestroyActionMode, which turns multiSelect
                            // off.
                            mode.finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, so the adapter always returns to plain taps with no
            // highlighted rows.
            multiSelect = false;
            Estimate_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };

}
