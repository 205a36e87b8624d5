package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.DailyReminder;
import com.lanletec.bloodsugar.tracker.Models.ModelReminder;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.receiver.Console;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.Constants;

import app.alarm.AlarmScheduler;

import java.util.ArrayList;
import java.util.Collections;

public class DailyReminderAdapter extends RecyclerView.Adapter<DailyReminderAdapter.MyviewHolder> {
    Context context;
    private ArrayList<ModelReminder> ReminderList;
    DatabaseBloodSugar DB;
    /**
     * Turned on only by onCreateActionMode and off only by onDestroyActionMode; selectItem changes
     * the selection only while it is true.
     */
    private boolean multiSelect = false;
    public ActionMode Amode;
    /**
     * Holds adapter positions, not reminder ids, so it is only meaningful until the list changes
     * shape. Every path that removes rows either clears it or ends the action mode, which clears
     * it.
     */
    private ArrayList<Integer> Reminder_SelectedItemList = new ArrayList<>();

    public DailyReminderAdapter(Context con, ArrayList<ModelReminder> ReminderList) {
        this.context = con;
        this.ReminderList = ReminderList;
        DB = new DatabaseBloodSugar(con);
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        final ModelReminder reminder = ReminderList.get(position);

        holder.ReminderName.setText(reminder.getNotifyname());
        holder.ReminderTime.setText(AppConstants.getFormattedDate(reminder.getTime(), Constants.SIMPLE_DATE_FORMAT_TIME));
        // Only a notify name exactly equal to "Blood Sugar" shows the event-name row; equals is
        // called on the notify name, so a null name would throw.
        if (reminder.getNotifyname().equals("Blood Sugar")) {
            holder.EventName.setText(reminder.getRemindername());
            holder.EventName.setVisibility(View.VISIBLE);
        } else {
            holder.EventName.setVisibility(View.GONE);
        }

        if (Reminder_SelectedItemList.contains(position))
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tagaddentry));
        else
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return ReminderList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        TextView ReminderName, ReminderTime, EventName;
        LinearLayout linearLayout;
        TableRow EventNameBloodsugar;
        ImageView btnDelete;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.list_itemselection);
            ReminderName = itemView.findViewById(R.id.remindername);
            EventName = itemView.findViewById(R.id.selecteventremindername);
            ReminderTime = itemView.findViewById(R.id.remindertime);
            EventNameBloodsugar = itemView.findViewById(R.id.eventnamereminder);
            btnDelete = itemView.findViewById(R.id.imgDelete);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // startSupportActionMode runs onCreateActionMode before returning, so
                    // multiSelect is already true when selectItem runs and the pressed row becomes
                    // the first selection.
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
                    // Outside multi-select, selectItem leaves the selection alone and only
                    // refreshes the list.
                    selectItem(getAbsoluteAdapterPosition());
                }
            });

            // Delete a single reminder
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllDialog.openDeleteDialog(context, new onDialogClick() {
                        @Override
                        public void onOk() {
                            // The id is read from the list before the row is removed, because
                            // afterwards that index refers to a different reminder or to none.
                            AlarmScheduler.cancelAlarm(context, ReminderList.get(getAbsoluteAdapterPosition()).getId());
                            DB.deleteData_Reminder(ReminderList.get(getAbsoluteAdapterPosition()).getId());
                            ReminderList.remove(getAbsoluteAdapterPosition());
                            notifyItemRemoved(getAbsoluteAdapterPosition());
                            // Ending the action mode clears the selection through
                            // onDestroyActionMode, because the stored positions after the removed
                            // row are now off by one.
                            if (multiSelect && Amode != null) {
                                Amode.finish();
                            }

                            ((DailyReminder) context).noData();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, false);
                }
            });
        }
    }

    /**
     * The Integer parameter makes remove pick the remove(Object) overload, so it drops the
     * matching value rather than the element at that index: with a selection of [4, 2], tapping
     * row 2 leaves [4].
     */
    public void selectItem(Integer position) {
        if (multiSelect) {
            if (Reminder_SelectedItemList.contains(position)) {
                Reminder_SelectedItemList.remove(position);
            } else {
                Reminder_SelectedItemList.add(position);
            }
        }
        if (Amode != null) {
            // With two selected rows the title reads "2 Selected ".
            Amode.setTitle(Reminder_SelectedItemList.size() + " Selected ");
        }
        // Deselecting the last row ends the action mode.
        if (Reminder_SelectedItemList.size() <= 0) {
            if (Amode != null) {
                Amode.finish();
            }
        }
        notifyDataSetChanged();
    }

    private ActionMode.Callback actionModeCallBacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Amode = mode;
            multiSelect = true;
            // The item is added without an id, and onActionItemClicked does not check which item
            // was chosen, so any action click opens the delete dialog.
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
            AllDialog.openDeleteDialog(context, new onDialogClick() {
                @Override
                public void onOk() {
                    // Remove from the highest position down so earlier indices stay valid
                    Collections.sort(Reminder_SelectedItemList);
                    Collections.reverse(Reminder_SelectedItemList);
                    // For a selection of [1, 3], sorting and reversing gives [3, 1]; removing row
                    // 3 first leaves index 1 pointing at the same reminder when its turn comes.
                    for (Integer reminder : Reminder_SelectedItemList) {
                        AlarmScheduler.cancelAlarm(context, ReminderList.get(reminder).getId());
                        DB.deleteData_Reminder(ReminderList.get(reminder).getId());
                        // intValue selects the remove(int) overload; passing the Integer would
                        // call remove(Object) and look for a reminder equal to that number.
                        ReminderList.remove(reminder.intValue());
                    }
                    Reminder_SelectedItemList.clear();
                    notifyDataSetChanged();
                    // Finishing the mode triggers onDestroyActionMode, which turns multi-select
                    // off.
                    mode.finish();

                    // Each deleted reminder's alarm is cancelled above; shown notifications are
                    // cleared and the remaining reminders are set again.
                    Console.cancelAlarm(context);
                    Console.setreciveralarm(context);

                    ((DailyReminder) context).noData();
                }

                @Override
                public void onCancel() {

                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including the back button, so the selection and
            // highlights are cleared with it.
            multiSelect = false;
            Reminder_SelectedItemList.clear();
            notifyDataSetChanged();
        }
    };
}
