/*
 * Shows a list of RestoreModel entries, one restore_item row each with title, modified date and
 * size text. Rows read the caller's list by position, and a tap on a row goes to the
 * RecyclerItemClick listener with the row's adapter position and the fixed code 1.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.RestoreModel;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.util.ArrayList;
import java.util.List;

public class SetListAdapter extends RecyclerView.Adapter<SetListAdapter.ViewHolder> {
    private  List<String> selectedIds = new ArrayList<>();
    private boolean multiSelect = false;
    private ArrayList<Integer> selectedItems = new ArrayList<>();

    Context mcontext;
    private LayoutInflater mInflater;
    private List<RestoreModel> mData;
    private RecyclerItemClick mClickListener;

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list show once
     * the adapter is notified.
     */
    public SetListAdapter(Context context, List<RestoreModel> data, RecyclerItemClick itemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mcontext = context;
        this.mClickListener = itemClickListener;
    }


    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.restore_item, parent, false);


        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // All three text fields are written on every bind because a recycled holder still shows
        // its previous row's values.
        RestoreModel data = mData.get(position);

        holder.txtfilename.setText(data.getTitle());
        holder.txtfiledate.setText(data.getDateModified());
        holder.txtfilesize.setText(data.getSize());
        Log.i("onBindViewHolder", "onBindViewHolder: "+selectedItems.size());

        selectedItems.contains(position);

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class       ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfilename, txtfiledate, txtfilesize;
        LinearLayout itemBackground;

        /**
         * Looks up the three text views once per holder so that binding only has to set text.
         */
        ViewHolder(final View itemView) {
            super(itemView);

            txtfilename = itemView.findViewById(R.id.txtfiletitle);
            txtfiledate = itemView.findViewById(R.id.txtfiledate);
            txtfilesize = itemView.findViewById(R.id.txtfilesize);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so the
                    // listener gets the row's current position even after items shift; the second
                    // argument is always 1 here.
                    mClickListener.onClick(getAdapterPosition(),1);
                }
            });
        }

    }
}
