package com.lanletec.bloodsugar.tracker.Models;

/**
 * One row of the Tab table: a tracker tab (its name, whether it is shown, its icon).
 */
public class ModelTab {
    int id;
    String TabName;
    int TabStatus;
    int Tabimage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTabName() {
        return TabName;
    }

    public void setTabName(String tabName) {
        TabName = tabName;
    }

    public int getTabStatus() {
        return TabStatus;
    }

    public void setTabStatus(int tabStatus) {
        TabStatus = tabStatus;
    }

    public int getTabimage() {
        return Tabimage;
    }

    public void setTabimage(int tabimage) {
        Tabimage = tabimage;
    }
}
