/*
 * Static helpers for the remote-config fetch: they validate a copy of the settings, build the JSON
 * request body from app state, device preset properties and user identity, copy task lists, and
 * turn an HTTP response into a ConfigResponse. Response parsing checks a SHA-256 signature over
 * the timestamp header and the body data before unzipping the payload. Failures are reported
 * through the response's code and message rather than by throwing.
 */
package cn.thinkingdata.remoteconfig.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.network.TDNetResponse;
import cn.thinkingdata.core.preset.TDPresetModel;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.core.utils.MessageDigestUtils;
import cn.thinkingdata.core.utils.ZipUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.core.AppConfigState;
import cn.thinkingdata.remoteconfig.model.ConfigResponse;
import cn.thinkingdata.remoteconfig.task.StringPair;
import cn.thinkingdata.strategy.TDStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import identity.UserIdentity;
import sdk.SdkRuntime;

public abstract class RemoteConfigUtils {

    /**
     * Returns a new settings object, or null when appId or serverUrl is empty. Custom fetch params
     * are copied key by key into a new JSONObject, so later edits to the caller's object don't
     * reach the copy, though nested values are shared. Spaces are stripped from appId after the
     * emptiness check, so " ab c" becomes "abc" and an appId of only spaces ends up empty. An
     * empty templateCode becomes "default".
     */
    public static TDRemoteConfigSettings copySettings(TDRemoteConfigSettings settings) {
        TDRemoteConfigSettings settings2 = new TDRemoteConfigSettings();
        settings2.appId = settings.appId;
        settings2.serverUrl = settings.serverUrl;
        settings2.templateCode = settings.templateCode;
        settings2.mode = settings.mode;
        if (settings.getCustomFetchParams() != null) {
            try {
                JSONObject params = new JSONObject();
                Iterator<String> iterator = settings.getCustomFetchParams().keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, settings.getCustomFetchParams().opt(key));
                }
                settings2.setCustomFetchParams(params);
            } catch (Exception e) {}
        }

        if (TextUtils.isEmpty(settings2.appId) || TextUtils.isEmpty(settings2.serverUrl)) {
            TDHelpers.logRemoteConfig("appId or serverUrl can not be empty");
            return null;
        }
        settings2.appId = settings2.appId.replace(" ", "");
        if (TextUtils.isEmpty(settings2.templateCode))
            settings2.templateCode = "default";

        return settings2;
    };

    /**
     * Returns null only for a null response. A non-200 status copies the status code and message,
     * so a 404 yields code 404 and no data. For a 200, the body's code and msg are read, and only
     * code 0 goes on to the signature check and payload.
     */
    public static ConfigResponse parseResponse(TDNetResponse response, String appId) {
        if (response == null) return null;

        ConfigResponse responseData = new ConfigResponse(0);
        if (response.statusCode == 200) {
            try {
                JSONObject object = new JSONObject(response.responseData);
                responseData.code = object.optInt("code");
                responseData.msg = object.optString("msg");
                String unzipJson;
                if (responseData.code == 0) {
                    String data = object.optString("data");
                    String timestamp = "";
                    String signature = "";

                    // Only the first value of each header is used. A missing timestamp or sign
                    // header leaves its string empty, which leads to the sign-not-found result.
                    if (response.responseHeaders != null) {
                        List<String> responseList = (List<String>) response.responseHeaders.get("timestamp");
                        if( responseList != null &&  responseList.size() > 0)
                            timestamp = (String) responseList.get(0);

                        responseList = (List<String>) response.responseHeaders.get("sign");
                        if (responseList != null && responseList.size() > 0)
                            signature = (String) responseList.get(0);
                    }

                    if ( !TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(signature)) {
                        // Parsed before the signature check, so a non-numeric timestamp header
                        // throws and ends up as the -10100 result with the exception message.
                        responseData.timestamp = Long.parseLong(timestamp);
                        // The expected signature is the SHA-256 of the timestamp, the raw data
                        // field and a fixed suffix string, joined in that order. On a mismatch,
                        // SdkRuntime.onSignIllegal is notified and no data is attached.
                        if (!TextUtils.equals(signature,
                                MessageDigestUtils.calculateSHA256(timestamp + data + "YOUR_SIGN_SALT"))) {
                            responseData.code = -10102;
                            responseData.msg = "sign illegal";
                            SdkRuntime.onSignIllegal(appId, "1");
                            return responseData;
                        }

                        // The data field is gunzipped and must decode to a JSON object; any
                        // failure here is caught below.
                        unzipJson = ZipUtils.unGzip(data);
                        responseData.data = new JSONObject(unzipJson);
                    } else {
                        responseData.code = -10101;
                        responseData.msg = "sign not find";
                        return responseData;
                    }
                }

            } catch (Exception e) {
                // Any exception from parsing, verification or unzipping is folded into the
                // response instead of propagating.
                responseData.code = -10100;
                responseData.msg = e.getMessage();
            }
        } else {
            responseData.code = response.statusCode;
            responseData.msg = response.msg;
        }
        return responseData;
    }

    /**
     * Returns null for null input. Each element must be a StringPair, or the cast throws
     * ClassCastException. Each copy is a new pair with the same key, value and debugMode, so
     * changing a flag on a copy leaves the original alone.
     */
    public static ArrayList copyTaskList(ArrayList taskList) {
        if (taskList != null) {
            ArrayList res = new ArrayList();
            Iterator iterator = taskList.iterator();
            while (iterator.hasNext()) {
                StringPair item = (StringPair) iterator.next();
                StringPair copyOfItem = new StringPair(item.key, item.value);
                copyOfItem.debugMode = item.debugMode;
                res.add(copyOfItem);
            }
            return res;
        } else {
            return taskList;
        }
    }


    /**
     * Returns an empty JSONObject when currentAppState is null. adController and the state's
     * customFetchParams are dereferenced without null checks, so both must be present. A
     * JSONException mid-build is only printed, and the partly filled object is returned.
     */
    public static JSONObject buildRequestParams(Context context, String appId,
                                                 AppConfigState currentAppState,
                                                UserIdentity adController) {
        JSONObject requestParams = new JSONObject();
        if (currentAppState != null) {
            try {
                TDRemoteConfigSettings settings = currentAppState.settings;
                requestParams.put("appid", appId);
                if (!TextUtils.isEmpty(adController.localUserId))
                    requestParams.put("local_user_id",adController.localUserId);

                // The "default" name is sent as an empty string; any other template code passes
                // through unchanged.
                requestParams.put("template_code",
                        TextUtils.equals(settings.templateCode, "default") ? "" : settings.templateCode);
                // Concatenating with an empty string sends the server timestamp as a string.
                requestParams.put("last_fetch_time", "" + currentAppState.serverTimestamp);

                JSONObject sysInfo = new JSONObject();
                Map<String, Object> properties = TDPresetModel.getInstance(context).getPresetProperties();
                // A property missing from the preset map comes back null, and org.json's put with
                // a null value removes the key, so absent properties are simply left out.
                sysInfo.put("#carrier", properties.get("#carrier"));
                sysInfo.put("#os", properties.get("#os"));
                sysInfo.put("#bundle_id", properties.get("#bundle_id"));
                sysInfo.put("#device_model", properties.get("#device_model"));
                sysInfo.put("#system_language", properties.get("#system_language"));
                sysInfo.put("#simulator", properties.get("#simulator"));
                sysInfo.put("#manufacturer", properties.get("#manufacturer"));
                sysInfo.put("#os_version", properties.get("#os_version"));
                sysInfo.put("#app_version", properties.get("#app_version"));
                sysInfo.put("#network_type",
                        TDPresetModel.getInstance(context).getCurrentNetworkType());
                sysInfo.put("#device_type", properties.get("#device_type"));
                sysInfo.put("#device_id", TDPresetModel.getInstance(context).getDeviceId());

                IAnalyticsProvider analyticsProvider = SdkRuntime.getAnalyticsProvider();
                JSONObject sdkVersionDetail = new JSONObject();
                // Without an analytics provider, the zone offset, install time, lib and
                // tdAnalytics version entries are left out.
                if (analyticsProvider != null) {
                    Map<String, Object> analyticInfo = analyticsProvider.getAnalyticsProperties(appId);
                    sysInfo.put("#zone_offset", analyticInfo.get("#zone_offset"));
                    sysInfo.put("#install_time", analyticInfo.get("#install_time"));
                    sysInfo.put("#lib", analyticInfo.get("#lib"));
                    sdkVersionDetail.put("tdAnalytics", analyticInfo.get("#lib_version"));
                }

                sdkVersionDetail.put("tdRemoteConfig", "1.2.4");

                String sdkVersion = null;
                if (TextUtils.isEmpty(sdkVersion)) {
                    // Strategy SDK version is read reflectively; stays empty if unavailable
                    String strategyVersion = "";
                    try {
                        strategyVersion = (String) TDStrategy.class.getDeclaredMethod("getSDKVersion").
                                invoke(null);
                    } catch (Exception e) {
                    }
                    sdkVersion = strategyVersion;
                }

                sdkVersionDetail.put("tdStrategy", sdkVersion);
                sysInfo.put("sdk_version_detail", sdkVersionDetail);

                if (!TextUtils.isEmpty(adController.accountId))
                    sysInfo.put("#account_id", adController.accountId);
                // The account id is sent only when non-empty, while the distinct and client user
                // ids are always put, and put drops them if they are null.
                sysInfo.put("#distinct_id", adController.distinctId);
                sysInfo.put("#client_user_id", adController.clientUserId);

                // Custom params are written last, so a key that matches a preset name such as
                // "#os" overwrites the preset value.
                HashMap customParams = currentAppState.customFetchParams;
                Iterator iterator = customParams.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    sysInfo.put(key, customParams.get(key));
                }

                // All device, SDK, identity and custom fields sit nested under request_params,
                // next to the top-level appid, template_code and last_fetch_time fields.
                requestParams.put("request_params", sysInfo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return requestParams;
    }
}
