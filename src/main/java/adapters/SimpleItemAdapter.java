/*
 * Shows Medication names as rows and reports taps by position through
 * OnMedicineSelectListener.onItemSelected. Each view holder binds its inflated row with data
 * binding once, and onBindViewHolder only sets the label text from the item at that position. The
 * list is kept by reference, so the count follows whatever the caller's list holds.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

import app.binding.DrawerRowBindingBase;
import listeners.OnMedicineSelectListener;
import app.model.Medication;

public class SimpleItemAdapter extends RecyclerView.Adapter<SimpleItemAdapter.SimpleViewHolder> {
    Context context;
    OnMedicineSelectListener listener;
    List<Medication> items;

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        DrawerRowBindingBase binding;

        public SimpleViewHolder(View view) {
            super(view);
            this.binding = (DrawerRowBindingBase) DataBindingUtil.bind(view);
            // The click handler goes on the content layout inside the row; the row's root view
            // gets no listener here.
            this.binding.contentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects the row's
                    // current place in the adapter.
                    SimpleItemAdapter.this.listener.onItemSelected(SimpleViewHolder.this.getAbsoluteAdapterPosition());
                }
            });
        }
    }

    public SimpleItemAdapter(Context context2, List<Medication> items2, OnMedicineSelectListener listener2) {
        this.context = context2;
        this.items = items2;
        this.listener = listener2;
    }

    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        holder.binding.labelText.setText(this.items.get(position).getName());
    }

    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_medicine, parent, false));
    }

    public int getItemCount() {
        return this.items.size();
    }
}
