package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelFood;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.Constants;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.util.ArrayList;
import java.util.Collections;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.MyviewHolder> {
    /**
     * An Activity is required because the delete confirmation is built with AlertDialog.Builder on
     * this context.
     */
    Activity context;
    private ArrayList<ModelFood> FoodList;
    DatabaseBloodSugar DB;
    private RecyclerItemClick itemClick;
    private boolean multiSelect = false;
    public ActionMode Amode;
    private ArrayList<Integer> Food_SelectedItemList = new ArrayList<>();

    public FoodAdapter(Activity con, ArrayList<ModelFood> FoodList, RecyclerItemClick itemClick) {
        this.context = con;
        this.FoodList = FoodList;
        DB = new DatabaseBloodSugar(con);
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        final ModelFood food = FoodList.get(position);

        holder.FoodName.setText(food.getFoodName());
        holder.Grams.setText(String.valueOf(Utils.DispalyNumberFormat1(food.getGrams())));
        // Date and time are formatted from the same timestamp with two different patterns.
        holder.Date.setText(AppConstants.getFormattedDate(food.getDateTime(), Constants.DATE_FORMAT_DATE_DDMMMMYYYY));
        holder.Time.setText(AppConstants.getFormattedDate(food.getDateTime(), Constants.SIMPLE_DATE_FORMAT_TIME));
        holder.Notes.setText(food.getNotes());
        holder.Tags.setText(food.getTags());
        holder.FGrams.setText("grams");

        // isEmpty is called directly on notes and tags, so both must be non-null.
        if (food.getNotes().isEmpty())
            holder.NoteRow.setVisibility(View.GONE);
        else
            holder.NoteRow.setVisibility(View.VISIBLE);

        if (food.getTags().isEmpty())
            holder.TagRow.setVisibility(View.GONE);
        else
            holder.TagRow.setVisibility(View.VISIBLE);

        // The highlight follows whether the position is in the selection list.
        if (Food_SelectedItemList.contains(position))
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        else
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return FoodList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView FoodName, Grams, FGrams, Date, Time, Notes, Tags;
        LinearLayout linearLayout, FoodLinear;
        TableRow NoteRow, TagRow, MeasureRow;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.list_itemselection);
            FoodLinear = itemView.findViewById(R.id.FDfoodlinear);
            FoodName = itemView.findViewById(R.id.FDfoodname);
            Grams = itemView.findViewById(R.id.FDgrams);
            FGrams = itemView.findViewById(R.id.FDgramsunit);
            Date = itemView.findViewById(R.id.FDdate);
            Time = itemView.findViewById(R.id.FDtime);
            Notes = itemView.findViewById(R.id.FDnote);
            Tags = itemView.findViewById(R.id.FDtag);

            NoteRow = itemView.findViewById(R.id.FDnoterow);
            TagRow = itemView.findViewById(R.id.FDtagrow);
            MeasureRow = itemView.findViewById(R.id.FDmeasurerow);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // startSupportActionMode runs onCreateActionMode before returning, so the
                    // pressed row is selected as the first item.
                    if (!multiSelect) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallBacks);
                    }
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
                        // Outside multi-select, the tap goes to the listener with the constant 1
                        // as its second argument, whose meaning is left to the listener.
                        itemClick.onClick(getAdapterPosition(), 1);
                    }
                }
            });
        }

        /**
         * Defined on the view holder but reads and writes the adapter's shared selection. The
         * Integer parameter makes remove drop the matching value, so with a selection of [5, 2],
         * tapping row 2 leaves [5]. No title is set on the action mode here.
         */
        public void selectItem(Integer position) {
            if (multiSelect) {
                if (Food_SelectedItemList.contains(position)) {
                    Food_SelectedItemList.remove(position);
                } else {
                    Food_SelectedItemList.add(position);
                }
            }
            // Deselecting the last row ends the action mode.
            if (Food_SelectedItemList.size() <= 0) {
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
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // One listener serves both dialog buttons and branches on which one was pressed.
            final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            // Remove from the highest position down so earlier indices stay valid
                            Collections.sort(Food_SelectedItemList);
                            Collections.reverse(Food_SelectedItemList);
                            // For a selection of [0, 2], sorting and reversing gives [2, 0]; row 2
                            // is removed before row 0, so index 0 still names the chosen entry.
                            for (Integer food : Food_SelectedItemList) {
                                DB.deleteData_Food(FoodList.get(food).getId());
                                // intValue selects the remove(int) overload; the Integer itself
                                // would call remove(Object) and match no food entry.
                                FoodList.remove(food.intValue());
                            }
                            Food_SelectedItemList.clear();
                            notifyDataSetChanged();
                            // Finishing the mode triggers onDestroyActionMode, which turns
                            // multi-select off. Choosing No leaves both the selection and the mode
                            // in place.
                            mode.finish();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert Dialog");
            builder
                    .setMessage("Are you sure want to delete?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();
            // The dialog is shown without blocking, so deletion happens later in the listener,
            // after this method returns.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, so highlights are cleared even when the user backs out
            // without deleting.
            multiSelect = false;
            Food_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
