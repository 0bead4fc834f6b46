// Stand-in for Play Billing's purchase-flow parameters.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    public final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> list) { this.productDetailsParamsList = list; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> list;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> params) { list = params; return this; }

        /**
         * This stub accepts a null or empty list, while Play's build() throws.
         */
        public BillingFlowParams build() { return new BillingFlowParams(list); }
    }

    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails details) { productDetails = details; return this; }

            public Builder setOfferToken(String token) { offerToken = token; return this; }

            /**
             * A missing product or subscription offer token passes here, while Play's build()
             * throws.
             */
            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails, offerToken); }
        }
    }
}
