/*
 * Lists saved report files in a RecyclerView, one row each with name, formatted date, size and an
 * icon, and lets the user open, share or delete each file. Taps on a row or on its options icon
 * both reach RowHolder.onClick, which opens the file directly or shows a popup menu that routes to
 * openFile, shareFile or deleteFile with the same adapter position. The adapter holds the caller's
 * ArrayList reference and removes entries from it when a delete succeeds, so the caller sees the
 * shorter list too. On API levels above Q each stored path is parsed as a URI string; below that
 * it is treated as a file system path, so the stored form must match the device's level.
 */
package com.lanletec.bloodsugar.tracker.Adapters.report;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Models.PdfFiles;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;
import com.lanletec.bloodsugar.tracker.utils.AllDialog;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.Constants;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import java.io.File;
import java.util.ArrayList;

public class ReportPdfAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row data in display order; every handler indexes it with the adapter position of the tapped
     * row.
     */
    private ArrayList<PdfFiles> list;
    /**
     * Told about a delete after the user confirms, with the row's position and 0.
     */
    private RecyclerItemClick itemClick;

    public ReportPdfAdapter(Context context, ArrayList<PdfFiles> list, RecyclerItemClick itemClick) {

        this.context = context;
        this.list = list;
        this.itemClick = itemClick;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_pdf_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RowHolder) {

            RowHolder fullimageHolder = (RowHolder) holder;
            fullimageHolder.txtName.setText(list.get(position).getName());

            // The user's chosen date pattern and the fixed time pattern are joined with one space
            // to form the display pattern.
            fullimageHolder.txtDate.setText(AppConstants.getFormattedDate(list.get(position).getDate(),
                    AppPref.getDateFormat(context) + " " + Constants.showTimePattern));

            fullimageHolder.txtSize.setText(AppConstants.getFileSize(list.get(position).getSize()));
            // endsWith is case-sensitive, so only names ending exactly in ".xls" get the
            // spreadsheet icon; ".xlsx", ".XLS" and anything else get the PDF icon. openFile picks
            // the MIME type by the same rule.
            if (list.get(position).getName().endsWith(".xls")) {
                fullimageHolder.imgFile.setImageResource(R.drawable.ic_xls);
            } else {
                fullimageHolder.imgFile.setImageResource(R.drawable.pdf);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName, txtDate, txtSize;
        ImageView imgOptions, imgFile;

        public RowHolder(View v) {
            super(v);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtDate = (TextView) v.findViewById(R.id.txtDate);
            txtSize = (TextView) v.findViewById(R.id.txtSize);
            imgOptions = (ImageView) v.findViewById(R.id.imgOptions);
            imgFile = (ImageView) v.findViewById(R.id.imgFile);
            // The row and its options icon share one listener, and onClick tells them apart by
            // view id.
            v.setOnClickListener(this);
            imgOptions.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // NO_POSITION appears while the row is being removed or re-bound; returning early
            // keeps -1 from being used as a list index.
            if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.imgOptions) {
                showMenu(imgOptions, getAbsoluteAdapterPosition());
            } else {
                openFile(getAbsoluteAdapterPosition());
            }
        }
    }

    /**
     * The position is captured when the menu opens and reused by every menu action, including the
     * delete that runs later after the dialog is confirmed.
     */
    private void showMenu(ImageView view, int position) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.report_options_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuOpen:
                        openFile(position);
                        return true;

                    case R.id.menuDelete:
                        AllDialog.openDeleteDialog(context, new onDialogClick() {
                            @Override
                            public void onOk() {
                                // deleteFile runs first, so when the delete succeeds the callback
                                // sees a list that is already one shorter. The callback is also
                                // called when the delete fails.
                                deleteFile(position);
                                itemClick.onClick(position, 0);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, false);
                        return true;
                    case R.id.menuShare:
                        shareFile(list.get(position).getPath());
                        return true;
                    default:
                        return false;
                }

            }
        });
        popupMenu.show();
    }



    private void shareFile(String path) {
        Intent intent;
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            // Lets the receiving app read the URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(path));

            try {
                context.startActivity(Intent.createChooser(intent, "Share File "));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Not abel to read file", Toast.LENGTH_SHORT).show();
            }

        } else {
            File file = new File(path);
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.lanletec.bloodsugar.tracker.provider", file);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

            try {
                context.startActivity(Intent.createChooser(intent, "Share File "));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Not abel to read file", Toast.LENGTH_SHORT).show();
            }

        }


    }

    private void openFile(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                intent.setDataAndType(Uri.parse(list.get(position).getPath()),
                        !list.get(position).getName().endsWith(".xls") ? "application/pdf" : "application/vnd.ms-excel");
            } else {
                Uri uri = FileProvider.getUriForFile(context, "com.lanletec.bloodsugar.tracker.provider", new File(list.get(position).getPath()));
                intent.setDataAndType(uri,
                        !list.get(position).getName().endsWith(".xls") ? "application/pdf" : "application/vnd.ms-excel");
            }
        } else {
            intent.setDataAndType(Uri.fromFile(new File(list.get(position).getPath())),
                    !list.get(position).getName().endsWith(".xls") ? "application/pdf" : "application/vnd.ms-excel");
        }

        // The chooser makes the user pick a viewer each time. If no app handles the type, the
        // toast is shown instead of a crash.
        Intent intent1 = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(intent1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to read PDF File", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The row is removed only when the underlying delete reports success. Any exception is printed
     * and swallowed, leaving the list unchanged.
     */
    private void deleteFile(int position) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                // On API levels above Q, success means the ContentResolver reports at least one
                // deleted row; 0 shows the failure toast.
                if (context.getContentResolver().delete(Uri.parse(list.get(position).getPath()), null, null) > 0) {
                    list.remove(position);
                    // Removing the list entry first and then notifying with the same index keeps
                    // the RecyclerView's item count consistent with the list.
                    notifyItemRemoved(position);
                    Toast.makeText(context, "File deleted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "File can't be deleted.", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File file = new File(list.get(position).getPath());
            try {
                // If the file is already missing, nothing happens: no toast, and the row stays in
                // the list.
                if (file.exists()) {
                    if (file.delete()) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        Toast.makeText(context, "File deleted.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "File can't be deleted.", Toast.LENGTH_SHORT).show();

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
