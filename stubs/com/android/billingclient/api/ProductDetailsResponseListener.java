// Stand-in for Google Play Billing 8's ProductDetailsResponseListener (not served): gets product details.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
