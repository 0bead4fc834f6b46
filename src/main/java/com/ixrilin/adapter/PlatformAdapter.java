/*
 * Base class for platform adapters in which every lifecycle and init hook is an empty default for
 * subclasses to override. The Activity and Application come from ServiceRegistry's controller.
 * getParameterChannel derives a suffix from mParameterChannel.
 */
package com.ixrilin.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONObject;

import app.util.StringUtils;

import com.google.android.play.core.appupdate.ServiceRegistry;

/**
 * Base class for platform adapters
 */
public abstract class PlatformAdapter  extends VersionLogger {
    protected boolean isInit = false;
    protected JSONObject mParaObject;
    protected boolean _isDebug;
    protected String mParameterChannel = "";
    private String mParameter = "";
    public PlatformAdapter() {
    }

    //----------------------Lifecycle Message callback----------------------
    public void init() {
    }

    public void myHandleMessage(Message msg) {
    }

    public void handlePushData(boolean sound) {
    }

    public void onResume(Bundle bundle) {
    }

    /**
     * get the activity
     * @return activity
     */
    public Activity getActivity() {
        // Both getters read ServiceRegistry.getController() on every call. Nothing is cached here.
        return ServiceRegistry.getController().getActivity();
    }

    /**
     * get the Application
     * @return Application
     */
    public Application getApplication() {
        return ServiceRegistry.getController().application;
    }

    public JSONObject paraObject() {
        return this.mParaObject;
    }

    /**
     * Only forwards to initActivity, so whatever a subclass puts in initActivity decides what this
     * does.
     */
    public void initInternalLibraryHasExecution() {
        this.initActivity();
    }
    public void initSdk() {
    }
    public void initActivity() {
    }
    public void initApplication() {
    }
    public void onResume() {
    }
    public void onPause() {
    }
    public void onStart() {
    }
    public void onStop() {
    }
    public void onDestroy() {
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void onNewIntent(Intent intent) {
    }

    /**
     * Computed once: a channel of "gp" gives "_gp". Even an empty channel gives "_", which is not
     * empty, so later changes to mParameterChannel are never picked up.
     */
    public String getParameterChannel() {
        if(StringUtils.isNullOrEmpty(this.mParameter)) {
            this.mParameter = "_" + this.mParameterChannel;
        }
        return this.mParameter;
    }
}
