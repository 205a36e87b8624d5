/*
 * Handles the file row's popup menu by dispatching on the clicked item's id. One id opens a
 * confirmation dialog that leads to deletion, one shares the file's stored path, and one opens the
 * file. The adapter and row position are fixed when the menu is created.
 */
package filelist;

import com.lanletec.bloodsugar.tracker.R;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.model.FileItem;

import app.time.ClearLogsDialog;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final FileListAdapter adapter;
    final int position;

    MenuItemClickListener(FileListAdapter fileListAdapter, int position) {
        this.adapter = fileListAdapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.txtDateFrom) {
            // The final false argument is passed through to ClearLogsDialog.show; deletion happens
            // only from the callback's onConfirm.
            ClearLogsDialog.show(FileListAdapter.getContext(this.adapter), new DeleteConfirmCallback(this), false);
            return true;
        } if (item.getItemId() == R.id.txtDesc) {
            FileListAdapter fileListAdapter = this.adapter;
            FileListAdapter.invokeShare(fileListAdapter, ((FileItem) FileListAdapter.getFiles(fileListAdapter).get(this.position)).getPath());
            return true;
        } else if (item.getItemId() == R.id.txtDateTo) {
            FileListAdapter.invokeOpen(adapter, position);
            return true;
        }

        // Any other item id is reported as unhandled, so the PopupMenu's default handling applies.
        return false;
    }
}
