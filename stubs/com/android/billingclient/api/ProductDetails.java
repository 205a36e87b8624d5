// Stand-in for Google Play Billing 8's ProductDetails (not served): a one-time product and its price.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Locale;

public class ProductDetails {
    /** The stand-in store's price of every product: 2.99 US dollars. */
    static final long PRICE_MICROS = 2_990_000L;

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails(PRICE_MICROS);
    }

    public static class OneTimePurchaseOfferDetails {
        private final long priceMicros;

        OneTimePurchaseOfferDetails(long priceMicros) {
            this.priceMicros = priceMicros;
        }

        public String getFormattedPrice() {
            return NumberFormat.getCurrencyInstance(Locale.US).format(priceMicros / 1_000_000.0);
        }
    }
}
