package app.time;

/**
 * A list row's action: the row's position and which action (open, edit, delete, ...) was chosen.
 */
public interface OnItemActionListener {

    void onItemAction(int position, int action);
}
