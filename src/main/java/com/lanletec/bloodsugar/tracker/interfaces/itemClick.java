/*
 * Callback contract that passes implementers a single integer position.
 */
package com.lanletec.bloodsugar.tracker.interfaces;

public interface itemClick {

    public void onClick(int position);
}
