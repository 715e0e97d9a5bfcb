/*
 * Delivers a list of marketplace service items when they load, or an error message when loading
 * fails.
 */
package com.health.femyo.callbacks;

import com.health.femyo.networking.responses.ServicesItem;

import java.util.ArrayList;

public interface MarketplaceServicesReceivedListener {
    void onMarketplaceServicesReceived(ArrayList<ServicesItem> servicesItems);

    void onMarketplaceServicesError(String errorMessage);
}
