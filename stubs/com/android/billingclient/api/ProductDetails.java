// Stand-in for Play Billing's product details.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTime;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    /**
     * Play Billing builds this from Play's response with no public constructor; here callers set
     * every part, and productType does not null out the offer kind that doesn't apply, as Play
     * does.
     */
    public ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails oneTime,
                          List<SubscriptionOfferDetails> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.oneTime = oneTime;
        this.subscriptionOffers = subscriptionOffers;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTime; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOffers; }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        public OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }

    /**
     * Play's phase also has billing period, cycle count and recurrence mode; this one holds price
     * only.
     */
    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        public PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        public PricingPhases(List<PricingPhase> list) { this.list = list; }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() { return offerToken; }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }
}
