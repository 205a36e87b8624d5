package app.viewmodel;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;

/**
 * The backup list screen's model: the backups, and the title and detail shown when there are none.
 * BannerListBinding shows the list while it is not empty (getIsVisible) and the texts otherwise.
 */
public class BackupListViewModel<T> extends BaseObservable {

    private ArrayList<T> arrayList = new ArrayList<>();
    private String title;
    private String subtitle;

    public ArrayList<T> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<T> arrayList) {
        this.arrayList = arrayList;
        notifyChange();
    }

    public boolean isListData() {
        return !arrayList.isEmpty();
    }

    public boolean getIsVisible() {
        return isListData();
    }

    public String getTitle() {
        return title;
    }

    public void setNoDataText(String title) {
        this.title = title;
        notifyChange();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setNoDataDetail(String subtitle) {
        this.subtitle = subtitle;
        notifyChange();
    }
}
