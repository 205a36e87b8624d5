/*
 * Binds a list of FileItem records to rows showing name, date, size and an icon. A row tap opens
 * the file, and the menu button shows a popup menu whose listener, together with the confirm
 * callback, reaches the adapter's private methods and fields through the static invoke and getter
 * methods. Deleting, opening and sharing each pick by SDK level how to address a file: above API
 * 29 the stored path is parsed as a content URI, otherwise it is a file system path that open and
 * share turn into a FileProvider URI. The caller's list is kept as is, and deleteFile removes
 * entries from it directly.
 */
package filelist;

import com.lanletec.bloodsugar.tracker.R;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.model.FileItem;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.DateFormats;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

public class FileListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<FileItem> files;
    private OnItemActionListener callback;

    public FileListAdapter(Context context, ArrayList<FileItem> files, OnItemActionListener callback) {
        this.context = context;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.file_list_item, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.nameView.setText(files.get(position).getName());
            // The date pattern is the user's date format from UserPrefs plus
            // DateFormats.timeFormat, joined by a space.
            fileViewHolder.dateView.setText(BackupUtils.formatDate(files.get(position).getDate(), UserPrefs.getDateFormat(context) + " " + DateFormats.timeFormat));
            fileViewHolder.sizeView.setText(BackupUtils.formatFileSize(files.get(position).getSize()));
            // Only the .xls suffix is checked; every other name, whatever its extension, gets the
            // PDF icon.
            fileViewHolder.iconView.setImageResource(files.get(position).getName().endsWith(".xls") ? R.drawable.ic_xls : R.drawable.pdf);
        }

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * The whole row and the menu button share this holder as click listener; onClick tells them
     * apart by view id.
     */
    private class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView nameView, dateView, sizeView;
        ImageView menuButton, iconView;

        public FileViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.file_name);
            dateView = itemView.findViewById(R.id.date_view);
            sizeView = itemView.findViewById(R.id.file_size);
            menuButton = itemView.findViewById(R.id.recyclerViewreminder);
            iconView = itemView.findViewById(R.id.recyclerView);

            itemView.setOnClickListener(this);
            menuButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION occurs when the row is being removed or the data changed before the next
            // layout, so the click is dropped instead of indexing files with -1.
            if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.recyclerViewreminder){
                showMenu(menuButton, getAbsoluteAdapterPosition());
            }else{
                openFile(getAbsoluteAdapterPosition());
            }
        }
    }

    private void showMenu(ImageView button, int position) {
        PopupMenu menu = new PopupMenu(context, button);
        menu.inflate(R.menu.file_options_menu);
        // The listener captures the position when the menu opens; that same index is used later
        // when a menu item or the delete confirmation fires.
        menu.setOnMenuItemClickListener(new MenuItemClickListener(this, position));
        menu.show();

    }

    // Above Android 10 the stored value is a content URI, otherwise a file path.
    private void deleteFile(int position) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            try {
                // ContentResolver.delete returns the number of rows removed; only a positive count
                // drops the item from the list and the RecyclerView.
                if (context.getContentResolver().delete(Uri.parse(files.get(position).getPath()), null, null) > 0) {
                    files.remove(position);
                    // The list entry is removed before notifyItemRemoved, so getItemCount already
                    // matches the new size when the RecyclerView updates.
                    notifyItemRemoved(position);
                    Toast.makeText(context, "File deleted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "File can't be deleted.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "File can't be deleted.", Toast.LENGTH_SHORT).show();
            }
        } else{

            // On API 29 and below the stored value is used as a file system path.
            File file = new File(files.get(position).getPath());

            try {
                if (file.exists()) {
                    if (file.delete()) {
                        files.remove(position);
                        notifyItemRemoved(position);
                        Toast.makeText(context, "File deleted.", Toast.LENGTH_SHORT).show();
                    }
                    else Toast.makeText(context, "File can't be deleted.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    private void openFile(int position) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The read grant lets the chosen viewer open the content or FileProvider URI without
        // holding storage access itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String type;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            // Any name not ending in .xls is sent as application/pdf.
            type = files.get(position).getName().endsWith(".xls") ? "application/vnd.ms-excel" :"application/pdf";
            intent.setDataAndType(Uri.parse(files.get(position).getPath()), type);
        }else{
            type = files.get(position).getName().endsWith(".xls") ? "application/vnd.ms-excel" :"application/pdf";
            // getUriForFile builds a content URI for the raw path under the named provider
            // authority, so the receiving app gets a URI instead of a file path.
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.lanletec.bloodsugar.tracker.provider", new File(files.get(position).getPath())), type);
        }

        // Wrapping the intent in a chooser makes the system show the app picker each time instead
        // of using a remembered default.
        Intent selectorIntent = Intent.createChooser(intent, "Open File");

        try {

            AdHelper.beforeExternalActivity();
            context.startActivity(selectorIntent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(context, "No app to read PDF File", Toast.LENGTH_LONG).show();
        }


    }



    private void shareFile(String path) {

        // This is the inverse of the check in deleteFile and openFile, so each SDK level assumes
        // the same stored path format everywhere.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            File file = new File(path);

            //Đường dẫn file chúng ta chọn

            Intent share = new Intent(Intent.ACTION_SEND);

            share.setType("application/*");

            share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri fileUri = FileProvider.getUriForFile(context, "com.lanletec.bloodsugar.tracker.provider", file);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);

            try {
                AdHelper.beforeExternalActivity();
                context.startActivity(Intent.createChooser(share, "Share File "));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Not abel to read file", Toast.LENGTH_SHORT).show();
            }
        } else{

            Intent share = new Intent(Intent.ACTION_SEND);

            share.setType("application/*");

            share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Above API 29 the stored path is already a content URI string, so it is parsed and
            // sent unchanged.
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));

            try {
                AdHelper.beforeExternalActivity();
                context.startActivity(Intent.createChooser(share, "Share File "));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Not abel to read file", Toast.LENGTH_SHORT).show();
            }

        }



    }


    /**
     * These static helpers let MenuItemClickListener and DeleteConfirmCallback call this class's
     * private methods and read its private fields.
     */
    static void invokeDelete(FileListAdapter adapter, int position) {
        adapter.deleteFile(position);
    }

    static void invokeOpen(FileListAdapter adapter, int position) {
        adapter.openFile(position);
    }

    static void invokeShare(FileListAdapter adapter, String str) {
        adapter.shareFile(str);
    }

    static void invokeMenu(FileListAdapter adapter, ImageView menuButton, int absoluteAdapterPosition) {
        adapter.showMenu(menuButton, absoluteAdapterPosition);
    }

    static Context getContext(FileListAdapter adapter) {
        return adapter.context;
    }

    /**
     * The raw list is returned, so callers cast each element to FileItem themselves.
     */
    static ArrayList getFiles(FileListAdapter adapter) {
        return adapter.files;
    }

    static OnItemActionListener getCallback(FileListAdapter adapter) {
        return adapter.callback;
    }
}
