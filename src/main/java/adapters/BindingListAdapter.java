/*
 * Shows a list of ReportType entries as single text rows and reports which row was tapped.
 * onCreateViewHolder inflates the row layout and hands it to a view holder, which binds it with
 * data binding and attaches a click handler. onBindViewHolder then sets the bound title text from
 * the item at that position. The list is held by reference, so getItemCount and binding read
 * whatever the caller's list currently holds.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

import app.binding.TitleBinding;
import listeners.OnMedicineSelectListener;
import app.model.ReportType;

public class BindingListAdapter extends RecyclerView.Adapter<BindingListAdapter.BindingViewHolder> {
    Context context;
    OnMedicineSelectListener listener;
    ArrayList<ReportType> items;

    class BindingViewHolder extends RecyclerView.ViewHolder {
        TitleBinding binding;

        public BindingViewHolder(View view) {
            super(view);
            this.binding = (TitleBinding) DataBindingUtil.bind(view);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read when the click happens, so it gives the row's current
                    // place in the adapter rather than the place it had when it was bound.
                    BindingListAdapter.this.listener.onItemSelected(BindingViewHolder.this.getAbsoluteAdapterPosition());
                }
            });
        }
    }

    public BindingListAdapter(Context context2, ArrayList<ReportType> items2, OnMedicineSelectListener listener2) {
        this.context = context2;
        this.items = items2;
        this.listener = listener2;
    }

    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.binding.titleText.setText(this.items.get(position).getTitle());
    }

    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(LayoutInflater.from(this.context).inflate(R.layout.spinner_item_event, parent, false));
    }

    public int getItemCount() {
        return this.items.size();
    }
}
