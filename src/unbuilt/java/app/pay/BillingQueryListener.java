/*
 * One object serves several unrelated interfaces through two untyped fields, and each constructor
 * prepares them for a particular use. As a numeric value it hands back the listener field as a
 * Double and the skuType field as a String. As a section handler it reads a transport-stream
 * program table: it expects a BitReader in skuType and a TsParser in listener, and it registers a
 * PMT reader for each new program pid. As an instance constructor it builds objects of the Class
 * stored in skuType. As a billing callback it prices stored pay data from store results and
 * reports them to Unity.
 */
package app.pay;

import android.webkit.WebMessagePort;

import config.JsonConfig;

import media.BitReader;
import media.OutputSink;

import factory.InstanceAllocator;
import factory.InstanceConstructor;

import com.alibaba.fastjson2.y_2;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.ixrilin.pay.IxriLinStarPayData;
import com.ixrilin.pay.IxriLinStarPayList;
import com.unity3d.player.UnityPlayer;

import values.KeyedNumber;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import parsing.ByteReader;
import parsing.FlagSet;
import parsing.TimeOffset;

import refs.ReferenceList;

import ts.PmtHandler;
import ts.SectionHandler;
import ts.SectionPayloadHandler;
import ts.TrackIds;
import ts.TsParser;

import app.log.AdLog;
import billing.PayManager;
import unity.ConfigKeys;
import events.AdEventKeys;

public final class BillingQueryListener implements KeyedNumber, SectionPayloadHandler, InstanceConstructor, ProductDetailsResponseListener {
    public Object listener;
    public Object skuType;

    /**
     * Mode 1 prepares reference tracking: a list in skuType and a ReferenceQueue in listener. Mode
     * 4 leaves both fields null. Every other mode puts an empty ArrayList in listener and leaves
     * skuType null.
     */
    public BillingQueryListener(int mode) {
        if (mode != 1) {
            if (mode != 4) {
                this.listener = new ArrayList();
                return;
            }
            return;
        }
        // The list starts with 16 slots and no entries, so size 0 marks it as empty.
        Reference[] references = new Reference[16];
        ReferenceList referenceList = new ReferenceList();
        referenceList.entries = references;
        referenceList.size = 0;
        this.skuType = referenceList;
        this.listener = new ReferenceQueue();
    }

    /**
     * Only skuType receives the port; listener stays null.
     */
    public BillingQueryListener(WebMessagePort port) {
        this.skuType = port;
    }

    public BillingQueryListener(Object object, Serializable serializable) {
        this.listener = object;
        this.skuType = serializable;
    }

    /**
     * This works only when listener holds a Double. A null listener yields null, and any other
     * type throws ClassCastException.
     */
    @Override // values.KeyedNumber
    public final Double getNumber() {
        return (Double) this.listener;
    }

    /**
     * Does nothing. All the state that parsing needs comes from the fields set at construction.
     */
    @Override // ts.SectionPayloadHandler
    public final void init(TimeOffset timeOffset, OutputSink output, TrackIds trackIds) {
    }

    @Override // values.KeyedNumber
    public final String getSkuType() {
        return (String) this.skuType;
    }

    // Reads the program entries of a section and registers a handler for every new program pid.
    @Override // ts.SectionPayloadHandler
    public final void parseTsPacket(ByteReader reader) {
        // Table id 0 marks a program association table; any other table is ignored.
        if (reader.readUnsignedByte() != 0) {
            return;
        }
        // The top bit of the second byte is the section syntax indicator. Sections without it are
        // dropped.
        if ((reader.readUnsignedByte() & 128) == 0) {
            return;
        }
        // Skips the rest of the header: the low byte of section_length (1), transport_stream_id
        // (2), the version byte (1), section_number (1) and last_section_number (1), which makes 6
        // bytes.
        reader.skipBytes(6);
        // Each program entry takes 4 bytes. With 12 bytes left, for example, the loop reads 3
        // entries.
        int count = reader.bytesLeft() / 4;
        for (int index = 0; index < count; index++) {
            BitReader bits = (BitReader) this.skuType;
            // The entry is copied into the BitReader's own buffer and the reader is rewound. So
            // skuType must hold a BitReader whose data array is at least 4 bytes long.
            reader.readBytes(bits.data, 0, 4);
            bits.setPosition(0);
            int programNumber = ((BitReader) this.skuType).readBits(16);
            ((BitReader) this.skuType).skipBits(3);
            // Program number 0 carries a network pid rather than a PMT pid, so its 13 bits are
            // skipped.
            if (programNumber == 0) {
                ((BitReader) this.skuType).skipBits(13);
            } else {
                int pid = ((BitReader) this.skuType).readBits(13);
                // A pid that already has a reader is not registered again. This stops a repeated
                // table from adding a duplicate handler or counting remainingPmts twice.
                if (((TsParser) this.listener).readers.get(pid) == null) {
                    TsParser parser = (TsParser) this.listener;
                    parser.readers.put(pid, new SectionHandler(new PmtHandler(parser, pid)));
                    ((TsParser) this.listener).remainingPmts++;
                }
            }
        }
        TsParser parser = (TsParser) this.listener;
        // Unless the parser's mode is 2, the reader for pid 0 is removed, so later sections on
        // that pid are no longer parsed.
        if (parser.mode != 2) {
            parser.readers.remove(0);
        }
    }

    public BillingQueryListener() {
    }

    /**
     * Valid only when skuType holds a FlagSet; it reports whether bit i is set.
     */
    public final boolean isSet(int i) {
        return ((FlagSet) this.skuType).flags.get(i);
    }


    @Override // factory.InstanceConstructor
    public final Object construct() {
        try {
            return InstanceAllocator.INSTANCE.newInstance((Class) this.skuType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + (Class) this.skuType
                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e);
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        if (AdLog.enabled) {
            AdLog.logDebugFields3("live_google_pay", "New query results:", billingResult.toString());
        }
        // Only response code 0 reaches the pricing loop. Any other code is logged as failure 1
        // through PayManager.
        if (billingResult.getResponseCode() == 0) {
            PayManager payManager = (PayManager)this.listener;
            String skuType = (String)this.skuType;
            Objects.requireNonNull(payManager);
            if (list.isEmpty()) {
                AdLog.logDebugWithTag("live_google_pay", "onQuerySuccess list is null ");
            }
            IxriLinStarPayList ixrilinData = new IxriLinStarPayList();
            ixrilinData.mType = 1;
            if (AdLog.enabled) {
                AdLog.logDebugFields4("live_google_pay", "skuType:", skuType, "Number of products list.size:" + AdLog.describeCode(list.size()));
            }

            for (int i = 0; i < list.size(); i++) {
                ProductDetails details = (ProductDetails)list.get(i);
                // Returned products with no matching pay data are neither priced nor cached.
                IxriLinStarPayData data = payManager.findPayData(details.getProductId());
                if (data != null) {
                    if (!data.mProductId.equals(details.getProductId())) {
                        AdLog.logException(new Exception("ProductId=" + data.mProductId + ",details.getSku()=" + details.getProductId()), "live_google_pay");
                    }
                    data.mProductId = details.getProductId();
                    // Subscriptions use the first pricing phase of the first offer, and "inapp"
                    // products use the one-time offer. When the offer is absent or the type is
                    // unknown, the old prices are kept, but the entry is still added.
                    if ("subs".equals(skuType)) {
                        if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                            data.mPrice = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
                            data.mPriceAmountMicros = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros();
                            data.mPriceCurrencyCode = ((ProductDetails.PricingPhase)((ProductDetails.SubscriptionOfferDetails)details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getPriceCurrencyCode();
                        }
                    } else if ("inapp".equals(skuType) &&
                            details.getOneTimePurchaseOfferDetails() != null) {
                        data.mPrice = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        data.mPriceAmountMicros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();

                        data.mPriceCurrencyCode = details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    }
                    ixrilinData.addData(data);

                    // 将ProductDetails存入缓存
                    payManager.productDetailsById.put(details.getProductId(), details);
                    AdLog.logDebugWithTag("live_google_pay", AdLog.formatObject(data));
                }
            }
            // The list is serialized by fastjson2 with no extra features. It is sent only if it
            // has entries and the manager's listener is non-null.
            if (ixrilinData.size() >= 1 && payManager.listener != null) {
                String message = ConfigKeys.unityObjectName;
                y_2[] features = new y_2[0];
                JsonConfig jsonConfig = com.alibaba.fastjson2.h_2.b;
                String json = com.alibaba.fastjson2.a_2.e(ixrilinData, features);
                UnityPlayer.UnitySendMessage(ConfigKeys.unityObjectName, AdEventKeys.payListMethod, json);
                return;
            }
            return;
        }
        PayManager payManager = (PayManager)this.listener;
        Objects.requireNonNull(payManager);
        PayManager.logPayFailure(1, billingResult);
        return;
    }

    }
