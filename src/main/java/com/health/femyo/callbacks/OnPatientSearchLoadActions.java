/*
 * Callbacks for changes to the patient search query and for requests to load more patients.
 */
package com.health.femyo.callbacks;

public interface OnPatientSearchLoadActions {
    void onPatientSearchQueryChanged(String query);

    void onLoadMorePatients();
}
