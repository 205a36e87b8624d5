/*
 * Shows medication names, one per row, using data binding, and reports which row was tapped. Each
 * holder binds its view once with DataBindingUtil, onBindViewHolder sets the name text, and the
 * click listener on the llMain layout sends the tapped position to the itemClick callback.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.ModelMedication;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.ItemMedicineBinding;
import com.lanletec.bloodsugar.tracker.interfaces.itemClick;

import java.util.List;

public class MedicineListAdapter extends RecyclerView.Adapter<MedicineListAdapter.DataHolder> {
    Context context;
    /**
     * Kept by reference, so changes the caller makes to it show only after a notify call on this
     * adapter.
     */
    List<ModelMedication>  arrayList;
    itemClick itemClick;

    public MedicineListAdapter(Context context, List<ModelMedication> arrayList, itemClick itemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClick = itemClick;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        holder.binding.txtMedicine.setText(arrayList.get(position).getMedication());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class DataHolder extends RecyclerView.ViewHolder {
        ItemMedicineBinding binding;

        public DataHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder; rebinding to another row only changes the name
            // text.
            binding = (ItemMedicineBinding) DataBindingUtil.bind(itemView);
            binding.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current place even
                    // after the list has shifted.
                    itemClick.onClick(getAbsoluteAdapterPosition());
                }
            });
        }
    }
}
