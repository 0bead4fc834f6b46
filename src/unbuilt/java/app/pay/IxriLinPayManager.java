/*
 * Connects the game to the billing client. initActivity loads the pay configuration into two
 * lookup maps and opens a connection; startPurchase then posts a BillingTask that launches the
 * purchase flow, and the query, acknowledge and report methods use the same client. Results reach
 * Unity through PayCallback or UnitySendMessage. Connection state lives in billingClient and
 * connecting, and pendingProductId tracks the purchase in flight until handlePurchaseResult
 * consumes it. initActivity must run first, since before it both maps are empty and no client
 * exists.
 */
package app.pay;

import app.bridge.UnityMethods;
import app.callback.PayCallback;
import app.codec.ValueReader;
import app.connection.ConnectionListener;
import app.core.ServiceRegistry;
import app.util.TypeSuffixUtil;
import app.log.Logger;
import app.strings.StringJoiner;
import app.support.TaggedCallback;
import app.text.TagNames;
import app.unity.UnityReceiver;
import app.util.ActivityStack;
import app.util.StringChecks;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.A_2;
import com.alibaba.fastjson2.B_2;
import com.alibaba.fastjson2.g_2;
import com.alibaba.fastjson2.h_2;
import com.alibaba.fastjson2.v_2;
import com.alibaba.fastjson2.w_2;
import com.alibaba.fastjson2.x_2;
import com.alibaba.fastjson2.y_2;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixrilin.pay.IxriLinStarPayData;
import com.ixrilin.pay.IxriLinStarPayList;
import com.unity3d.player.UnityPlayer;

import app.ixrilin.dispatch.CallbackHub;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public final class IxriLinPayManager extends PayBridgeBase {
	/**
	 * Maps the config key, which is the pay id as a string, to its pay data; the same objects sit
	 * in payDataByProductId, so changes to them show in both maps.
	 */
	public final HashMap payDataById;
	public final HashMap payDataByProductId;
	/**
	 * Product details keyed by product id; BillingTask reads them to launch a flow.
	 */
	public final HashMap productDetailsById;
	public final String sdkVersion;
	public static IxriLinPayManager instance;
	public BillingClient billingClient;
	public PayCallback callback;
	public h_2 payConfig;
	/**
	 * Product id of the last launched flow; empty when there is none, and cleared by
	 * handlePurchaseResult.
	 */
	public String pendingProductId;
	public boolean flowActive;
	/**
	 * Keeps startConnection from starting a second attempt while one is in progress; initActivity
	 * clears it before connecting.
	 */
	public boolean connecting;
	/**
	 * Set by the first reportSubscriptions call.
	 */
	public boolean subsQueried;
	public int connectAttempts;
	public final int maxAttempts;
	public List cachedSubscriptions;

	public IxriLinPayManager() {
		mode = 1;
		payDataById = new HashMap<>();  // 内部参数
		payDataByProductId = new HashMap<>();
		productDetailsById = new HashMap<>();

		pendingProductId = "";
		flowActive = false;
		sdkVersion = "7.1.1";

		connectAttempts = 0;
		maxAttempts = 6;
		cachedSubscriptions = null;
		logVersionName("live_google_pay", "com.ixrilin.pay.BuildConfig");
	}

	/**
	 * Logs a failure with the tag name for reason; a null result is logged with response code 0
	 * and no message.
	 */
	public static void logFailure(BillingResult billingResult, int reason) {
		if (billingResult != null) {
			int responseCode = billingResult.getResponseCode();
			Logger.logMany("live_google_pay", "Pay operation failed: tag=", TagNames.nameOf(reason), ",responseCode=", Logger.numberText(responseCode), "msg:", billingResult.getDebugMessage(), "", "", "", "");
		} else {
			Logger.logMany("live_google_pay", "Pay operation failed: tag=", TagNames.nameOf(reason), ",responseCode=", Logger.numberText(0), "msg:null", "", "", "", "", "");
		}
	}

	@Override
	public final void startPurchase(int payId) {
		String productId = "";
		String constructedPayId = TypeSuffixUtil.append(payId, "");
		// The pay id must match a config key loaded by initActivity; an unknown id leaves
		// productId empty and only logs an error.
		if (this.payDataById.containsKey(constructedPayId)) {
			IxriLinStarPayData payData = (IxriLinStarPayData) this.payDataById.get(constructedPayId);
			if (payData != null) {
				productId = payData.mProductId;
			}
		}

		if (StringChecks.isNullOrEmpty(productId)) {
			String message = StringJoiner.join(productId, "productId is null, payId:", constructedPayId);
			Log.e("live_google_pay", message);
		} else {
			// Mode 1 of BillingTask launches the purchase flow on the executor.
			ServiceRegistry.executor().post(new BillingTask(this, productId, 1));
		}
	}

	// 确认购买
	public final void acknowledgePurchase(String purchaseToken) {
		// Before a client exists nothing is sent.
		if (this.billingClient == null) {
			return;
		}
		AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
		this.billingClient.acknowledgePurchase(params, new cn.thinkingdata.remoteconfig.task.a_2(this, 5));
	}

	// 报告订阅信息
	public final void reportSubscriptions() {
		List subscriptions;
		// Only the first call reads the cache; every later call takes the null branch and logs a
		// failed query.
		if (this.subsQueried) {
			subscriptions = null;
		} else {
			this.subsQueried = true;
			if (this.cachedSubscriptions == null) {
				Logger.log("live_google_pay", "No subscription cache found. Proceed to query subscription order information.");
				// The query runs asynchronously, so cachedSubscriptions can still be null right
				// after it, which is logged as -1.
				this.queryPurchases("subs");
			}

			subscriptions = this.cachedSubscriptions;
		}

		final IxriLinStarPayList payList = new IxriLinStarPayList();
		payList.mType = 2;
		if (subscriptions == null) {
			Logger.log("live_google_pay", "Valid subscription count: -1 (Query failed).");
		} else if (subscriptions.isEmpty()) {
			Logger.log("live_google_pay", "Valid subscription count: 0 (No valid subscriptions).");
		} else {
			Logger.logTriple("live_google_pay", "Valid subscription count:", Logger.numberText(subscriptions.size()), "(Valid subscriptions)");
			for (int i = 0; i < subscriptions.size(); ++i) {
				final Purchase purchase = (Purchase) subscriptions.get(i);
				String purchaseData = purchase.getOriginalJson();// google 支付返回的结构体 Json
				// 解析字符串
				ValueReader defaultReader = h_2.b;
				// Each purchase's JSON is parsed for its productId and matched to configured pay
				// data; purchases without matching config are left out of the list.
				final IxriLinStarPayData payData = this.findByProductId(com.alibaba.fastjson2.a_2.b(purchaseData).i("productId"));
				if (payData != null) {
					payData.mPurchaseTime = purchase.getPurchaseTime();// 时间戳
					payData.mStatus = 1;
					payData.mOrderId = purchase.getOrderId();
					payList.addData(payData);
				}
			}

			// The list goes to Unity only when a callback is set and at least one subscription
			// exists; null or empty results send nothing.
			if (this.callback != null) {
				String receiverName = UnityReceiver.objectName;
				w_2[] features = new w_2[0];
				ValueReader defaultReader = h_2.b;
				String payJson = com.alibaba.fastjson2.a_2.e(payList, features);
				UnityPlayer.UnitySendMessage(UnityReceiver.objectName, UnityMethods.subscriptionListMethod, payJson);
			}
		}

	}

	// 创建连接
	public final void createConnection() {
		Logger.log("live_google_pay", "Create connection");
		// The client is built once, and only when an activity is available; purchase updates go to
		// a CallbackHub listener, and pending purchases are enabled for one-time products.
		if (billingClient == null && getActivity() != null) {
			PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
			billingClient = BillingClient.newBuilder(getActivity()).
					setListener(new CallbackHub(this, 6)).
					enablePendingPurchases(pendingParams).
					build();
		}

		// Runs even when no client could be built; startConnection then fails inside its try block
		// and the error is only logged.
		this.startConnection();
	}

	// 处理购买失败结果
	public final void handlePurchaseResult(BillingResult billingResult) {
		logFailure(billingResult, 2);
		IxriLinStarPayData payData;
		// Uses the pending product's pay data when it is known, otherwise a blank one, and clears
		// pendingProductId so a later failure is not tied to this product.
		if (TextUtils.isEmpty(this.pendingProductId)) {
			payData = new IxriLinStarPayData();
		} else {
			payData = this.findByProductId(this.pendingProductId);
			if (payData == null) {
				payData = new IxriLinStarPayData();
			}

			this.pendingProductId = "";
		}

		// Status 100 means the item is already owned; every other failure, including a null
		// result, gets status 2.
		if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			payData.mStatus = 100;
		} else {
			payData.mStatus = 2;
		}

		if (this.callback != null) {
			// The static deliver call carries the pay data; the callback field only decides
			// whether it happens.
			PayCallback.deliver(payData);
		}

	}

	// 查询货品信息
	public final IxriLinStarPayData findByProductId(String productId) {
		// Returns null for unknown ids.
		return this.payDataByProductId.containsKey(productId) ? (IxriLinStarPayData) this.payDataByProductId.get(productId) : null;
	}

	// 查询订单
	public final void queryPurchases(String productType) {
		if (this.billingClient == null) {
			return;
		}

		// When the client is not ready this starts a connection and returns without querying, so
		// the caller must ask again once connected.
		if (!this.billingClient.isReady()) {
			this.startConnection();
			return;
		}

		this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), new TaggedCallback(7, this, productType));
	}

	// 启动连接
	public final void startConnection() {
		try {
			// Returns early when already connected or while an attempt is in progress; any
			// exception, such as one from a null client, is caught and logged.
			if (billingClient.isReady() || this.connecting) {
				return;
			}
			Logger.log("live_google_pay", "BillingClient: Start connection...");
			// Set before the call so a repeated call during connection setup returns early.
			this.connecting = true;
			this.billingClient.startConnection(new ConnectionListener(this, 6));
		} catch (Exception e) {
			Logger.logException("live_google_pay", e);
		}
	}

	// 加载支付配置并建立连接
	@Override
	public final void initActivity() {
		// Without a config, payConfig keeps its previous value, which may be null.
		if (ServiceRegistry.configHolder().config != null) {
			payConfig = ServiceRegistry.configHolder().config.g("Pay");
		} else {
			Log.e("live_google_pay", "pay config is null");
		}
		// 清理内存
		payDataById.clear();
		// Both maps are rebuilt from scratch on each call, so entries dropped from the config
		// disappear.
		payDataByProductId.clear();
		// google 支付初始化配置
		if (payConfig != null) {
			Iterator iterator = payConfig.entrySet().iterator();// 遍历
			while (iterator.hasNext()) {
				Object key = ((Map.Entry) iterator.next()).getKey();
				h_2 temp = payConfig.g((String) key);
				// The entry is written as JSON only for logging, and only when logging is enabled;
				// the writer is closed on both paths, and a close failure is attached to the
				// original error.
				if (Logger.enabled) {
					w_2[] featuresArray = new w_2[0];
					v_2 context = new v_2(g_2.r, featuresArray);
					y_2 writer;
					// A bit in the context features selects between the two writer
					// implementations.
					if ((context.b & 0x20000000L) != 0L) {
						writer = new B_2(context);
					} else {
						writer = new A_2(context);
					}
					String construct;
					try {
						writer.l = temp;
						writer.n = x_2.g;
						writer.d0(temp);
						construct = writer.toString();
					} catch (Throwable throwable) {
						try {
							writer.close();
						} catch (Throwable closeThrowable) {
							throwable.addSuppressed(closeThrowable);
						}
						throw throwable;
					}
					writer.close();
					Logger.logPair("live_google_pay", "SKU configuration：", construct);
				}
				IxriLinStarPayData starPayData = new IxriLinStarPayData();// 构造设计配置信息结构
				// Config keys must be numeric strings; a non-numeric key makes parseInt throw and
				// stops the load.
				starPayData.mPayId = Integer.parseInt((String) key);
				int type = temp.d("Type");
				starPayData.mType = type;
				int payType = 1;// 消耗品
				// Type 1 or 3 gives pay type 1; any other value, e.g. 2, gives pay type 2, which
				// BillingTask queries as subscriptions.
				if (type != 1 && type != 3) {
					payType = 2;
				}
				starPayData.mPayType = payType;
				starPayData.mProductId = temp.i("Value");// 获取商品默认id
				payDataById.put((String) key, starPayData);  // 内部参数，配置对应
				// When two entries share a product id, the later one replaces the earlier here,
				// while both stay in payDataById.
				payDataByProductId.put(starPayData.mProductId, starPayData);
			}
		} else {
			Log.e("live_google_pay", "Pay config Parse error!");
		}
		// Clearing connecting first lets createConnection start a fresh attempt even if an earlier
		// one never finished.
		connecting = false;
		createConnection();
	}

	@Override
	public final void myHandleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Messages without a data bundle are ignored entirely, whatever their code.
		if (bundle != null) {
			int what = msg.what;
			if (what == 6603) {
				Logger.log("live_google_pay",
						"After receiving the delay setting, you can play and switch to background interstitial screen.");
				ServiceRegistry.adState().allowBackgroundInterstitial = true;// 触发延迟插屏
			} else if (what == 6602) {
				this.createConnection();// google 连接
			}

			bundle.clear();
			// The emptied bundle returns to a shared pool capped at five, so access is
			// synchronized on the pool.
			Stack pool = ActivityStack.stack;
			// 回收 Bundle，最多缓存 5 个
			synchronized (pool) {
				if (pool.size() < 5) {
					pool.push(bundle);
				}
			}
		}
	}

	// 释放支付连接
	@Override
	public final void onDestroy() {
		BillingClient client = this.billingClient;
		// Any existing client is ended and cleared, whether or not it is ready.
		if (client != null) {
			this.billingClient.endConnection();
			this.billingClient = null;
		}
		super.onDestroy();
	}
}
