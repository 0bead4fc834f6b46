/*
 * Purchase record mapped to and from JSON by fastjson2. Each JSONField name equals its field name,
 * so the JSON keys keep the m prefix.
 */
package com.ixrilin.pay;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarPayData {
    @JSONField(name = "mPayType")
    public int mPayType;
    @JSONField(name = "mPayId")
    public int mPayId;
    @JSONField(name = "mProductId")
    public String mProductId;
    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @JSONField(name = "mPrice")
    public String mPrice;
    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JSONField(name = "mQuantity")
    public int mQuantity;
    @JSONField(name = "mOrderId")
    public String mOrderId;
    @JSONField(name = "mStatus")
    public int mStatus;
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
    @JSONField(name = "mPurchaseDateTo")
    public long mPurchaseDateTo = 0;
}
