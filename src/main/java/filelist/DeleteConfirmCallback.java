/*
 * When the user confirms, deletes the file at the position held by the menu listener, then reports
 * an action with code 0 to the adapter's callback. Cancelling does nothing.
 */
package filelist;

import app.callback.ConfirmCallback;

class DeleteConfirmCallback implements ConfirmCallback {
    final MenuItemClickListener listener;

    DeleteConfirmCallback(MenuItemClickListener menuItemClickListener) {
        this.listener = menuItemClickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        FileListAdapter.invokeDelete(this.listener.adapter, this.listener.position);
        FileListAdapter.getCallback(this.listener.adapter).onItemAction(this.listener.position, 0);
    }
}
