package com.lanletec.bloodsugar.tracker.Models.report;

import java.util.ArrayList;

/**
 * One row of the PDF report table: its cell texts, left to right.
 */
public class ReportRowModel {
    ArrayList<String> valueList;

    public ArrayList<String> getValueList() {
        return valueList;
    }

    public void setValueList(ArrayList<String> valueList) {
        this.valueList = valueList;
    }
}
