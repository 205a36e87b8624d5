package listeners;

/**
 * Reports which row of a saved-medicine list was tapped (adapters.SimpleItemAdapter,
 * adapters.BindingListAdapter).
 */
public interface OnMedicineSelectListener {
    void onMedicineSelected(int position);
}
