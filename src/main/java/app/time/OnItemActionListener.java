package app.time;

/** A list row was acted on: its position and which part of the row (the adapter's type). */
public interface OnItemActionListener {
    void onItemAction(int position, int actionType);
}
