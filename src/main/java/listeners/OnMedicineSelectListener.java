package listeners;

/**
 * The row picked in a choice list.
 */
public interface OnMedicineSelectListener {

    void onItemSelected(int position);
}
