/*
 * Keeps a registry of ad objects keyed "type_idx", built from the config's parameter JSON by
 * reflective construction in creatorAd, and drives them through delayed messages on the shared
 * messenger handler. Each message carries a pooled Bundle with the ad key and an action name, and
 * its what value is an action base plus the ad type; myHandleMessage dispatches it to the matching
 * ad and returns the Bundle to the pool. Scene names map to place indexes through a cached lookup
 * in the "AdScene" config object. Scenes asked for before their ad exists are remembered and
 * replayed once by initNewObjEnd. Lifecycle callbacks fan out to every registered ad.
 */
package com.ixrilin.ad.base;

import com.google.android.play.core.appupdate.ServiceRegistry;

import constants.EventNames;
import app.ixrilin.MainMessageHandler;
import app.log.AdLog;
import app.util.ActivityStack;
import app.util.AppSettings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.ixrilin.ad.IxriLinStarAdListener;
import com.ixrilin.ad.IxriLinStarAdsStatus;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.ixrilin.model.IxriLinStarParamAd;
import com.ixrilin.model.IxriLinStarParamIdx;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class IxriLinStarAdBase extends IxriLinStarAdSimpleBase {
	/**
	 * Filled by creatorAd under getAdKey(type, idx), so type 3 with the second list entry lives at
	 * "3_2"; null until init() runs.
	 */
	protected Map<String, IxriLinStarAdInterface> mAdMap;
	protected IxriLinStarAdListener mListener;
	//key为场景key，map为idx对象和场景，使用id标识场景，然后取广告
	protected Map<String, IxriLinStarParamIdx> mSceneMap;
	//当前广告场景列表, firstshow方法
	protected Map<String, String> mFirstShowScene;
	/**
	 * Set once by initNewObjEnd; after that addFirstShowScene records nothing.
	 */
	private boolean isNewObjEnd = false;
	protected boolean mIsDebug = false;
	protected String mTagName = "live_ad";

	public boolean getIsLowEndDevice() {
		return mIsLowEndDevice;
	}
	protected boolean mIsLowEndDevice = false;
	protected boolean mIsAmazon = false;
	public boolean isAmazon() {
		return mIsAmazon;
	}

	public String getTagName() {
		return mTagName;
	}

	public IxriLinStarAdListener getListener(){ return mListener; }

	public void setListener(IxriLinStarAdListener listener){
		mListener = listener;
	}

	public String getAdKey(int type, int idx){ return type + "_" + idx; }

	public IxriLinStarAdInterface getAdObj(String mapKey){
		if(mAdMap != null && mAdMap.containsKey(mapKey)) {
			return mAdMap.get(mapKey);
		}
		return null;
	}

	/**
	 * When the key is missing and isDefault is true, types 16 and 8 fall back to key "2_1", 17 to
	 * "1_1" and 14 to "3_1"; any other type returns null.
	 */
	public IxriLinStarAdInterface getAdObj(int type, int idx, boolean isDefault) {
		IxriLinStarAdInterface obj = getAdObj(getAdKey(type, idx));
		if(obj == null && isDefault){
			//对没有配置的型号兼容答复配置的情况
			if(type == 16) {
				AdLog.logDebugFields4(mTagName, "GetAdObj()=>", AdLog.getAdTypeName(type), " to Banner_Bottom");
				return getAdObj(2, 1);
			}else if(type == 17) {
				AdLog.logDebugFields4(mTagName, "GetAdObj()=>", AdLog.getAdTypeName(type), " to Banner_Bottom");
				return getAdObj(1, 1);
			}else if(type == 8) {
				AdLog.logDebugFields4(mTagName, "GetAdObj()=>", AdLog.getAdTypeName(type), " to Banner_Bottom");
				return getAdObj(2, 1);
			}else if(type == 14){
				AdLog.logDebugFields4(mTagName, "GetAdObj()=>", AdLog.getAdTypeName(type), " to Interstitial");
				return getAdObj(3, 1);
			}
		}
		return obj;
	}
	public IxriLinStarAdInterface getAdObj(int type, int idx){
		return getAdObj(type, idx, true);
	}
	/**
	 * The what value has no index in it, so this cancels pending messages of that action for every
	 * ad of the given type; e.g. "Load" with type 3 removes what 192003.
	 */
	public void removeMessages(String actionName, int type){
		int what = getWhatValue(actionName) + type;
		MainMessageHandler messageHandler = (MainMessageHandler)(ServiceRegistry.getObjectHolder().primary);
		if(messageHandler != null)
			messageHandler.removeMessages(what);
	}

	public void sendMessageDelayed(int type, long delayMillis) {
		ServiceRegistry.getObjectHolder().sendDelayed(type, delayMillis);
	}

	public void sendMessageDelayed(Bundle data, int type, long delayMillis) {
		if(data == null) return;

		// A Message whose what and data are both set here, so it reaches myHandleMessage through
		// the handler rather than the messenger's own send path.
		Message msg = Message.obtain();
		String actionName = data.getString(EventNames.ACTION_NAME);
		if(actionName == null) {
			AdLog.logException(new Exception("SendMessageDelayed actionName is null"), "live_ad");
			return;
		}
		msg.what = type + getWhatValue(actionName);
		msg.setData(data);
		Handler handler = ((MainMessageHandler)(ServiceRegistry.getObjectHolder().primary));
		if(handler != null) {
			handler.sendMessageDelayed(msg, delayMillis);
		}
	}
	/**
	 * Bundles popped here are given back, cleared, by myHandleMessage, so the pool is shared under
	 * a lock on the stack itself.
	 */
	public void sendMessageDelayed(String adId, String actionName, int type, long delayMillis) {
		//reuse a pooled bundle when one is available
		Stack stack = ActivityStack.stack;
		Bundle data = null;
		synchronized (stack) {
			if(!stack.isEmpty()) {
				data = (Bundle) stack.pop();
			}
		}
		if(data == null) {
			data = new Bundle();
		}
		data.putString(EventNames.AD_KEY, adId);
		data.putString(EventNames.ACTION_NAME, actionName);
		sendMessageDelayed(data, type, delayMillis);
	}

	/**
	 * Shows the ad only while its status is still Ad_None and a scene was recorded for its key,
	 * returning true when showAd was called.
	 */
	private boolean checkFirstAdInterface(String mapKey)
	{
		if(mFirstShowScene == null) return false;
		IxriLinStarAdInterface adObject = getAdObj(mapKey);
		if(adObject == null) return false;
		if(adObject.mAdStatus != IxriLinStarAdsStatus.Ad_None) return false;
		if(mFirstShowScene.containsKey(mapKey)){
			adObject.showAd(mFirstShowScene.get(mapKey));
			return true;
		}
		return false;
	}

	/**
	 * Only for type 8: when that ad has not loaded but "2_1" has, the type 8 ad is marked closed
	 * and "2_1" is shown with the type 8 ad's place id instead.
	 */
	public void changeScene(IxriLinStarAdInterface adInterface)
	{
		if(adInterface != null)
		{
			if(adInterface.mType == 8)
			{
				if(adInterface.mIsLoaded) return;
				IxriLinStarAdInterface adInterface2 = getAdObj(2, 1);
				if(adInterface2 != null && adInterface2.mIsLoaded)
				{
					adInterface.mAdStatus = IxriLinStarAdsStatus.Ad_Close;
					AdLog.logWarning(mTagName, "ChangeScene()=> Banner_Native change Banner_Bottom");
					adInterface2.showAd(adInterface.mPlaceId);
				}
			}
		}
	}
	/**
	 * Must run before getParamIdx, which returns null while mAdSceneObject is unset.
	 */
	public void initActivity(Activity activity){
		init();
		if(ServiceRegistry.getRemoteConfig().config != null) {
			mAdSceneObject = ServiceRegistry.getRemoteConfig().config.getJSONObject("AdScene");
		}else{
			Log.e(mTagName, "Init()=> mAdSceneObject is null");
		}
		if(AdLog.enabled) AdLog.logDebugFields3(mTagName, "Init()=> admob id:", AppSettings.getMetaDataString("com.google.android.gms.ads.APPLICATION_ID"));
	}
	public void init(Activity activity, boolean bAmazon){
	}
	
	@Override
	public void init(){
		// isInit makes the maps get created once, so repeated calls keep registered ads.
		if (isInit) {
			return;
		}
		isInit = true;
		mAdMap = new HashMap<String, IxriLinStarAdInterface>();
		mSceneMap = new HashMap<String, IxriLinStarParamIdx>();
		mFirstShowScene = new HashMap<String, String>();
	}

	@Override
	public void myHandleMessage(Message msg)
	{
		Bundle data = msg.getData();
		if(data == null) return;
		// What 8003 starts initMain; every other what is routed by the Bundle's action name and ad
		// key. Unknown actions or keys do nothing, but the Bundle is still recycled.
		if(msg.what == 8003)
		{
			initMain();
		}else {
			String msgType = data.getString(EventNames.ACTION_NAME);
			String mapKey = data.getString(EventNames.AD_KEY);
			IxriLinStarAdInterface obj = getAdObj(mapKey);
			if (obj != null && msgType != null) {
				switch (msgType) {
					case "Init":
						obj.initAd();
						break;
					case "Load":
						// A "Load" that arrives before the ad's init finished is logged and
						// dropped, not retried.
						if (obj.mIsInit) {
							obj.loadAd();
						} else {
							AdLog.logException(new Exception(obj.mMapKey + " Not initialized yet"), "live_ad");
						}
						break;
					case "Status":
						obj.setAdStatus(IxriLinStarAdsStatus.Ad_None);
						break;
					case "CloseTip":
						obj.OnAdShowFailed();
						break;
					case "CheckStatus":
						obj.CheckStatus();
						break;
				}
			}
		}
		//return the bundle to the pool, keeping at most 5
		data.clear();
		Stack stack = ActivityStack.stack;
		synchronized (stack) {
			if(stack.size() < 5) {
				stack.push(data);
			}
		}
	}
	//有关联类列表的类型使用
	public IxriLinStarAdInterface getAdObj(int type, int idx, String sceneVal){
		// A missing key is recorded as a first-show scene before falling back; e.g. with neither
		// "8_1" nor "2_1" present, type 8 records both keys with sceneVal and returns null.
		String key = getAdKey(type, idx);
		IxriLinStarAdInterface obj = getAdObj(key);
		if(obj == null){
			addFirstShowScene(key, sceneVal);
		}
		if(obj == null){
			if(type == 8){
				return getAdObj(2, 1, sceneVal);
			}else if(type == 14){
				return getAdObj(3, 1, sceneVal);
			}
		}
		return obj;
	}

	public void addFirstShowScene(String mapKey, String sceneVal) {
		if(isNewObjEnd) return;
		if(mFirstShowScene == null || mFirstShowScene.containsKey(mapKey)) return;
		AdLog.logDebugFields4(mTagName, "AddFirstShowScene()=> ", mapKey, sceneVal);
		mFirstShowScene.put(mapKey, sceneVal);
	}
	public void OnFailed(int type, String placeId){
		IxriLinStarAdBase adBase = ServiceRegistry.getAdapterManager().getLiveAdBase();
		if(adBase != null && adBase.getListener() != null) {
			IxriLinStarAdInfo adInfo = IxriLinStarAdInfo.Create();
			adInfo.mType = type;
			adInfo.mStatus = 2;
			adInfo.mPlaceId = placeId;
			adBase.getListener().onVideoAdReward(adInfo);
			IxriLinStarAdInfo.Recycle(adInfo);
		}
	}

	/**
	 * Replays one recorded scene, trying "8_1" first and "2_1" only if that did not show, then
	 * drops the map so checkFirstAdInterface returns false from then on.
	 */
	public void initNewObjEnd(){
		isNewObjEnd = true;
		boolean isShow = checkFirstAdInterface("8_1");
		if(!isShow){
			checkFirstAdInterface("2_1");
		}
		if(mFirstShowScene != null){
			mFirstShowScene.clear();
			mFirstShowScene = null;
		}
	}

	public void initSubSdK(){
		AdLog.logDebugWithTag(mTagName, "InitSubSdK()=> Start the initial scene SDK.");
		// Each ad with AutoInit 1 gets an "Init" message delayed by its Delay in seconds; Delay 2
		// on type 3 posts what 191003 after 2000 ms.
		Iterator iter = mAdMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			IxriLinStarAdInterface val = (IxriLinStarAdInterface) entry.getValue();
			if(val.AutoInit == 1) {
				sendMessageDelayed(key, "Init", val.mType, (long) (val.mParamAd.Delay * 1000L));
			}
		}
		// Set right after posting, before the delayed inits have run.
		isInit = true;
	}

	public void initAd(Activity activity){
	}

	protected JSONObject mAdSceneObject = null;

	/**
	 * Results are cached per scene, including a null from the config, so a missing scene is looked
	 * up in the JSON only once.
	 */
	public IxriLinStarParamIdx getParamIdx(String scene) {
		if(mSceneMap == null || mAdSceneObject == null){
			AdLog.logWarning(mTagName, "GetParamIdx()=> IxriLinStarAdBase GetParamIdx mSceneMap or mAdSceneObject is null");
			return null;
		}
		if(mSceneMap.containsKey(scene)){
			return mSceneMap.get(scene);
		}else{
			IxriLinStarParamIdx obj = mAdSceneObject.getObject(scene, IxriLinStarParamIdx.class);
			mSceneMap.put(scene, obj);
			return obj;
		}
	}
	/**
	 * Returns an empty string when the scene is unknown, instead of null.
	 */
	public String getPlaceScene(String scene){
		IxriLinStarParamIdx  obj = getParamIdx(scene);
		if(obj == null) {
			Log.e(mTagName, "GetPlaceScene()=> scene id " + scene + " is null");
			return "";
		}
		return obj.Value;
	}

	/**
	 * Index 1 is the default for a null or unknown scene, matching the first entry creatorAd
	 * registers.
	 */
	public int getPlaceIdx(String scene){
		if(scene == null) return 1;
		IxriLinStarParamIdx  obj = getParamIdx(scene);
		if(obj == null) {
			AdLog.logDebugFields4(mTagName, "GetPlaceIdx()=> IxriLinStarAdBase GetPlaceIdx scene id ", scene, " is null , return default 1");
			return 1;
		}
		return obj.Idx;
	}

	public void initMain(){

	}

	/**
	 * Bases are 1000 apart, and myHandleMessage switches on the action name rather than on what,
	 * so these values only keep types of different actions apart for removeMessages.
	 */
	public int getWhatValue(String msgType){
		switch (msgType) {
			case "Init":
				return 191000;
			case "Load":
				return 192000;
			case "Status":
				return 193000;
			case "CloseTip":
				return 195000;
			case "CheckStatus":
				return 194000;
			default:
				return 190000;
		}
	}

	/**
	 * creatorAd depends on mParaObject, so this must run before it.
	 */
	public void setParaObject(String name){
		if(ServiceRegistry.getRemoteConfig().config != null) {
			mParaObject = ServiceRegistry.getRemoteConfig().config.getJSONObject(name);
		}else{
			Log.e(mTagName, "Init()=> para object is null");
		}
		if(mParaObject == null){
			AdLog.logException(new Exception("set para object in null"), mTagName);
		}
	}

	public <T extends IxriLinStarAdInterface> void creatorAd(String key, Class<T> clz, int type) {
		creatorAd(key, "", clz, type);
	}

	/**
	 * Each entry of key's AD_LIST becomes an instance of clz through its (Activity,
	 * IxriLinStarParamAd, int) constructor, with 1-based indexes, so two entries under type 3
	 * register "3_1" and "3_2". AutoInit comes from the group object and applies to every entry.
	 * Entries of otherKey's list are paired by position as mParamAd2. An existing key is replaced.
	 * Any exception is logged and ends the loop, and entries already added stay registered.
	 */
	public <T extends IxriLinStarAdInterface> void creatorAd(String key, String otherKey, Class<T> clz, int type) {
		try{
			if(mParaObject == null) {
				AdLog.logException(new Exception("CreatorAd " + " mParaObject id is null"), mTagName);
				return;
			}
			JSONArray oArr = null;
			JSONArray array = null;
			JSONObject obj = mParaObject.getJSONObject(key);
			JSONObject otherObj = null;
			if(!otherKey.isEmpty()) {
				otherObj = mParaObject.getJSONObject(otherKey);
				if(otherObj != null) {
					oArr = otherObj.getJSONArray(EventNames.AD_LIST);
				}
			}
			if(obj == null) {
				AdLog.logDebugFields4(mTagName, "CreatorAd()=> ", AdLog.getAdTypeName(type), " is not creator, param id is null");
				return;
			}
			array = obj.getJSONArray(EventNames.AD_LIST);

			for(int i = 0; i < array.size(); i++){
				IxriLinStarParamAd adObj = array.getObject(i, IxriLinStarParamAd.class);
				Constructor<T> constructor = clz.getConstructor(Activity.class, IxriLinStarParamAd.class, int.class);
				final IxriLinStarAdInterface object = constructor.newInstance(getActivity(), adObj, type);
				object.SetIdx(i + 1);
				object.AutoInit = obj.getIntValue(EventNames.AUTO_INIT);
				String mapKey = getAdKey(type, object.mIdx);
				object.SetMapKey(mapKey);
				mAdMap.put(mapKey, object);
				if(otherObj != null && oArr != null && i < oArr.size()){
					object.mParamAd2 = oArr.getObject(i, IxriLinStarParamAd.class);
				}
				AdLog.logDebugFields11(mTagName, "CreatorAd()=> ", AdLog.getAdTypeName(object.mType), ": value:", adObj.Value, ": otherValue:", adObj.OtherValue, "", "", "", "");
			}
		}catch(Exception e){
			AdLog.logException(e, mTagName);
		}
	}

	public String getApplovinSdkKeyHere() {
		if(mParaObject != null) {
			return mParaObject.getString("lib_applovin_sdk_key_here");
		}
		return "";
	}

	public String getAppKey() {
		return mParaObject.getString("lib_app_key_id");
	}

	public String getAppId(){
		return mParaObject.getString("lib_app_id");
	}

	@Override
	public void onPause(){
		Iterator iter = mAdMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			IxriLinStarAdInterface val = (IxriLinStarAdInterface) entry.getValue();
			if(val != null){
				val.onPause();
			}
		}
	}

	public void enterForeground() {

	}

	@Override
	public void onStop(){
		Iterator iter = mAdMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			IxriLinStarAdInterface val = (IxriLinStarAdInterface) entry.getValue();
			if(val != null){
				val.onStop();
			}
		}
	}

	@Override
	public void onResume(){
		Iterator iter = mAdMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			IxriLinStarAdInterface val = (IxriLinStarAdInterface) entry.getValue();
			if(val != null){
				val.onResume();
			}
		}
	}

	/**
	 * Every ad gets onDestroy before the map is emptied, and the superclass is told last.
	 */
	@Override
	public void onDestroy(){
		Iterator iter = mAdMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			IxriLinStarAdInterface val = (IxriLinStarAdInterface) entry.getValue();
			if(val != null){
				val.onDestroy();
			}
		}
		mAdMap.clear();
		super.onDestroy();
	}
	
	public boolean isInterstitial()
	{
		return false;
	}

	public boolean isShowAds(){
		return false;
	}
	public void showAdInspector(){
	}
}
