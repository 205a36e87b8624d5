/*
 * Renders a PrintDocumentAdapter straight to a PDF without the system print dialog. Each print
 * overload opens a read-write file descriptor, for a file in a directory or for a content Uri such
 * as one from getFileUri, and passes it to write. write runs the adapter's layout step and, only
 * when that finishes, writes all pages and then closes the descriptor. Exceptions while opening
 * are printed and not passed to the caller.
 */
package android.print;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Writes a PrintDocumentAdapter's pages (the report WebView) to a PDF file or content Uri with
 * the given attributes. It sits in android.print to reach the callbacks' package constructors.
 */
public class PdfPrint {
    /**
     * Page size, resolution and margins handed to the adapter's layout pass.
     */
    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    public void print(Context context, PrintDocumentAdapter printAdapter, File path, String fileName, View snackView) {
        try {
            // MODE_CREATE makes the file if it does not exist yet.
            write(printAdapter, ParcelFileDescriptor.open(new File(path, fileName),
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void print(Context context, PrintDocumentAdapter printAdapter, Uri uri, View snackView) {
        try {
            // "rw" opens the Uri for both reading and writing.
            write(printAdapter, context.getContentResolver().openFileDescriptor(uri, "rw"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A new MediaStore entry for the PDF under Documents/SugarReports. */
    public static Uri getFileUri(Context context, String fileName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + "/SugarReports");
        ContentResolver contentResolver = context.getContentResolver();
        // Returns the new entry's Uri, or null if the provider refuses the insert.
        return contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
    }

    private void write(PrintDocumentAdapter printAdapter, ParcelFileDescriptor output) {
        // Layout runs with no old attributes and no cancellation signal; pages are written only
        // from onLayoutFinished, because the adapter must finish layout first.
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // ALL_PAGES asks for every page the layout produced.
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                super.onWriteFinished(pages);
                                try {
                                    // The descriptor stays open for the whole write and is closed
                                    // only here, after the adapter reports it finished.
                                    output.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }, null);
    }
}
