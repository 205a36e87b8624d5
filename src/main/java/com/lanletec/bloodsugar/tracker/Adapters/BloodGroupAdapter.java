/*
 * Supplies the rows of a list of blood group names, using the item_group layout for both the
 * closed view and the drop-down so the two look the same. getView and getDropDownView both go
 * through initView, which reuses a recycled view when one is given.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

public class BloodGroupAdapter extends ArrayAdapter<String> {

    Context context;
    List<String> bloodGroupList;

    public BloodGroupAdapter(Context context, List<String> names) {
        super(context, 0, names);
        this.context = context;
        this.bloodGroupList = names;
    }

    @Override
    public View getView(final int position, View convertView,@NonNull ViewGroup parent) {

        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, View convertView,@NonNull ViewGroup parent) {

        return initView(position, convertView, parent);
    }

    /**
     * Inflates item_group only when there is no view to recycle; a null entry sets no text.
     */
    private View initView(int position, View convertView,@NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_group, parent, false);
        }

        TextView textViewName = convertView.findViewById(R.id.text_name);
        String nation = getItem(position);

        if (nation != null) {
            textViewName.setText("" + nation);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from the list passed to the constructor, which is the same object the
        // superclass holds.
        return bloodGroupList.size() ;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

}
