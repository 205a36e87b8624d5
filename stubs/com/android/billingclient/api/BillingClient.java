// Stand-in for Google Play Billing 8's BillingClient (not served): a store where nothing is bought unless a test says so.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Connects at once; gives details with a price for every product asked; a billing flow ends
 * USER_CANCELED, so nothing is bought. TEST-ONLY: {@link #setTestPurchase(String)} makes the flow
 * for that product end PURCHASED (unacknowledged); the product is then owned: queryPurchasesAsync
 * returns it and a new flow for it ends ITEM_ALREADY_OWNED, until {@code setTestPurchase(null)}.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private static String testPurchase;
    private static final List<Purchase> owned = new ArrayList<>();

    /** TEST-ONLY: the billing flow for productId ends bought; null clears it and every purchase. */
    public static synchronized void setTestPurchase(String productId) {
        testPurchase = productId;
        if (productId == null) {
            owned.clear();
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is not used; the real builder needs it to reach the Play Store service.
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK and never calls onBillingServiceDisconnected; the real client can
        // report setup failures and lost connections.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            // The product type in params is ignored, so every owned purchase is listed; the real
            // client lists only purchases of the type asked.
            purchases = new ArrayList<>(owned);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        // Every product id asked gets details here; the real client returns details only for
        // products set up for the app.
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                new QueryProductDetailsResult(details)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        Purchase bought = null;
        int code = BillingResponseCode.USER_CANCELED;
        synchronized (BillingClient.class) {
            for (Purchase p : owned) {
                if (p.getProducts().contains(productId)) {
                    code = BillingResponseCode.ITEM_ALREADY_OWNED;
                }
            }
            if (code != BillingResponseCode.ITEM_ALREADY_OWNED && productId.equals(testPurchase)) {
                bought = new Purchase(productId, UUID.randomUUID().toString(), false);
                owned.add(bought);
            }
        }
        if (bought == null) {
            BillingResult result = new BillingResult(code);
            main.post(() -> listener.onPurchasesUpdated(result, null));
        } else {
            List<Purchase> purchases = Collections.singletonList(bought);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (BillingClient.class) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase p = owned.get(i);
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    owned.set(i, new Purchase(p.getProducts().get(0), p.getPurchaseToken(), true));
                }
            }
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
