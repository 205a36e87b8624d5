/*
 * Callback contract: implementers receive a list of RestoreModel entries and, separately, a
 * boolean completion flag.
 */
package com.lanletec.bloodsugar.tracker.interfaces;

import com.lanletec.bloodsugar.tracker.Models.RestoreModel;

import java.util.ArrayList;

public interface GetCompleteResponse {

    public void getList(ArrayList<RestoreModel> restoremodelList);
    public void getResponse(boolean done);

}
