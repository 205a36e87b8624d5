package app.viewmodel;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

import drive.DriveFile;

/**
 * Model of the Drive restore list (layout activity_restore_drive_list): the rows, and the title and
 * subtitle shown while there are none.
 */
public class BackupListViewModel extends BaseObservable {
    private ArrayList<DriveFile> arrayList;
    private String title;
    private String subtitle;

    public ArrayList<DriveFile> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<DriveFile> arrayList) {
        this.arrayList = arrayList;
        notifyPropertyChanged(0);
    }

    /** True while the list has rows. */
    public boolean getIsVisible() {
        return arrayList != null && !arrayList.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(0);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(0);
    }
}
