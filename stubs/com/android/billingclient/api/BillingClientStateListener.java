// Stand-in for Google Play Billing 8's BillingClientStateListener (not served): told when the connection is up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
