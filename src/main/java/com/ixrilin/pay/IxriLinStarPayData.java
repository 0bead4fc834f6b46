package com.ixrilin.pay;

import annotation.FieldName;

public class IxriLinStarPayData {
    @FieldName(name = "mPayType")
    public int mPayType;
    @FieldName(name = "mPayId")
    public int mPayId;
    @FieldName(name = "mProductId")
    public String mProductId;
    @FieldName(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @FieldName(name = "mPrice")
    public String mPrice;
    /**
     * Amount in micros: 1990000 means 1.99 in mPriceCurrencyCode.
     */
    @FieldName(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @FieldName(name = "mQuantity")
    public int mQuantity;
    @FieldName(name = "mOrderId")
    public String mOrderId;
    @FieldName(name = "mStatus")
    public int mStatus;
    @FieldName(name = "mType")
    public int mType;
    @FieldName(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
    @FieldName(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0;
}
