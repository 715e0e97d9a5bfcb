/*
 * Serializable callbacks for changes to the doctor search query and for requests to load more
 * doctor results.
 */
package com.health.femyo.callbacks;

import java.io.Serializable;

public interface OnDoctorLoadSearchActions extends Serializable {
    void onDoctorSearchQueryChanged(String query);

    void onLoadMoreDoctors();
}
