/*
 * Shows body-temperature readings in a RecyclerView and supports opening a row, deleting one row
 * from a popup, and batch deletion inside an ActionMode. Each row is bound through the generated
 * BodyTempItemBinding. A long press starts the action mode, whose callback sets multiSelect and
 * Amode. Taps then toggle positions in BodyTemperature_SelectedItemList, and the mode's DELETE
 * item removes those rows from DatabaseBloodSugar and from temperatureList. Both delete paths
 * toggle the BodyTemperature fragment's static BTimage so it shows when the list is empty.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelBodyTemperature;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.BodyTempItemBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.fragment.BodyTemperature;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class BodyTemperatureAdapter extends RecyclerView.Adapter<BodyTemperatureAdapter.MyviewHolder> {
    Activity context;
    /**
     * The same list object that the caller passed in or set through setBSList; getList hands it
     * back, so removals are visible to the caller.
     */
    private ArrayList<ModelBodyTemperature> temperatureList;
    DatabaseBloodSugar DB;

    private RecyclerItemClick itemClick;
    /**
     * Positions of the rows chosen while selection mode is on; onBindViewHolder reads it to tint
     * rows.
     */
    private ArrayList<Integer> BodyTemperature_SelectedItemList = new ArrayList<>();
    /**
     * Switched on in onCreateActionMode and off in onDestroyActionMode; it routes taps either to
     * selection or to itemClick.
     */
    private boolean multiSelect = false;
    public ActionMode Amode;

    public BodyTemperatureAdapter(Activity context, ArrayList<ModelBodyTemperature> bsList, RecyclerItemClick itemClick) {
        this.context = context;
        this.temperatureList = bsList;
        DB = new DatabaseBloodSugar(context);
        this.itemClick = itemClick;
    }

    /**
     * Removes the item from the list without notifying the RecyclerView or touching the database.
     */
    public void remove(int position) {
        temperatureList.remove(position);
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.body_temp_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        ModelBodyTemperature model = temperatureList.get(position);

        // Date and time both come from getDateTime, and the time pattern follows the 24-hour
        // preference on every bind.
        holder.binding.BSdate.setText(AppConstants.getFormattedDate(model.getDateTime(), AppPref.getDateFormat(context)));

        String pattern = AppPref.is24hourTime(context) ? "HH:mm" : "hh:mm a";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        final String time = dateFormat.format(model.getDateTime());
        holder.binding.BStime.setText(time);

        // A null or empty note shows "--" rather than hiding the row.
        holder.binding.BSnote.setText(TextUtils.isEmpty(model.getNote()) ? "--" : model.getNote());

        // Formats to two decimals plus a Celsius sign, so 36.6 becomes "36.60  ℃". String.format
        // uses the default locale, so the decimal separator may be a comma.
        holder.binding.txtTemprature.setText(String.format("%.2f", model.getBodyTemperature()) + "  \u2103");
        Log.d("TAG", "onBindViewHolder:  " + model.getBodyTemperature());

        // Tag row visibility is set in both branches because a recycled holder keeps its previous
        // state.
        if (model.getTags().isEmpty()) {
            holder.binding.tagrow.setVisibility(View.GONE);
        } else {
            holder.binding.tagrow.setVisibility(View.VISIBLE);
        }
        holder.binding.BTtag.setText(model.getTags());

        // Selected positions get the tagaddentry colour; all others are reset to 0, which is
        // transparent.
        if (BodyTemperature_SelectedItemList.contains(position)) {
            holder.binding.listItemselection.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        } else {
            holder.binding.listItemselection.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() {
        return temperatureList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        BodyTempItemBinding binding;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the already inflated row view to the generated binding, which gives typed
            // access to its child views.
            binding = DataBindingUtil.bind(itemView);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The action mode starts only on the first long press; every long press then
                    // goes through selectItem.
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
                    // Code 1 is sent both here and by the popup's edit item.
                    if (multiSelect) {
                        selectItem(getAbsoluteAdapterPosition());
                    } else {
                        itemClick.onClick(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            binding.imgMenu.setOnClickListener(new View.OnClickListener() {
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
                                // Deletion waits for the confirm dialog. The database row goes
                                // first because its id is read from the list entry that is about
                                // to be removed.
                                AllDialog.openDeleteDialog(context, new onDialogClick() {
                                    @Override
                                    public void onOk() {
                                        DB.deleteData_BodyTemperature(temperatureList.get(getAbsoluteAdapterPosition()).getId());
                                        temperatureList.remove(getAbsoluteAdapterPosition());
                                        notifyItemRemoved(getAbsoluteAdapterPosition());
                                        // Ending an active selection mode clears the stored
                                        // positions through onDestroyActionMode.
                                        if (multiSelect && Amode != null) {
                                            Amode.finish();
                                        }
                                        BodyTemperature.BTimage.setVisibility(temperatureList.size() > 0 ? View.GONE : View.VISIBLE);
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
         * The boxed Integer makes List.remove(Object) drop the matching value instead of the
         * element at index pos.
         */
        public void selectItem(Integer pos) {
            if (multiSelect) {
                if (BodyTemperature_SelectedItemList.contains(pos)) {
                    BodyTemperature_SelectedItemList.remove(pos);
                } else {
                    BodyTemperature_SelectedItemList.add(pos);
                }
            }
            // The title counts the current selections, for example "3 Selected".
            Amode.setTitle(BodyTemperature_SelectedItemList.size() + " Selected");
            // An empty selection closes the mode.
            if (BodyTemperature_SelectedItemList.size() <= 0) {
                if (Amode != null) {
                    Amode.finish();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the backing list and redraws all rows.
     */
    public void setBSList(ArrayList<ModelBodyTemperature> bsList) {
        this.temperatureList = bsList;
        notifyDataSetChanged();
    }

    public ArrayList<ModelBodyTemperature> getList() {
        return temperatureList;
    }

    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Amode = mode;
            multiSelect = true;
            // This is the only action in the contextual menu, and onActionItemClicked runs the
            // delete flow for any item.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false means the menu is unchanged.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {
                    // remove from the highest position down so earlier removals don't shift later ones
                    Collections.sort(BodyTemperature_SelectedItemList);
                    Collections.reverse(BodyTemperature_SelectedItemList);
                    // Descending order plus int unboxing means remove(bs) removes by index. For
                    // example, [0, 3] is processed as 3 and then 0, so index 0 still points at the
                    // intended row.
                    for (int bs : BodyTemperature_SelectedItemList) {
                        DB.deleteData_BodyTemperature(temperatureList.get(bs).getId());
                        temperatureList.remove(bs);
                    }
                    BodyTemperature_SelectedItemList.clear();
                    notifyDataSetChanged();
                    BodyTemperature.BTimage.setVisibility(temperatureList.size() <= 0 ? View.VISIBLE : View.GONE);
                    // Finishing the mode runs onDestroyActionMode, which resets multiSelect and
                    // refreshes again.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    // Cancelling abandons the batch and exits selection mode.
                    mode.finish();
                    BodyTemperature_SelectedItemList.clear();
                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // This is the common exit for every way the mode closes: taps go back to opening items
            // and all highlights are cleared.
            multiSelect = false;
            BodyTemperature_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
