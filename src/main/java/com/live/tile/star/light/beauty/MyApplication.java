/*
 * Installs MultiDex when the VM lacks native support, then loads the bundled asset config into the
 * shared RemoteConfig before the rest of the app starts. The config text is encoded: two
 * characters are removed, the rest is Base64-decoded, and the JSON starts after an eight-character
 * prefix. loaded becomes true, and loadState becomes 2, only when parsing succeeds. Any failure is
 * logged rather than thrown, and initApplication always runs afterwards.
 */
package com.live.tile.star.light.beauty;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.google.android.play.core.appupdate.ServiceRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;

import jb.RemoteConfig;

import app.host.LiveApplication;

import p3.MultiDexInstaller;

import app.util.AssetConfigReader;

import app.log.AdLog;

public class MyApplication extends LiveApplication
{
    @Override
    public final void onCreate()
    {
        ApplicationInfo info = null;
        Log.i("MultiDex", "Installing application");
        if (MultiDexInstaller.vmMultidexCapable)
        {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        }
        else
        {
            try
            {
                try
                {
                    info = getApplicationInfo();
                }
                catch (RuntimeException e)
                {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                }
                if (info == null)
                {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                }
                else
                {
                    String sourceDir = info.sourceDir;
                    File sourceApk = new File(sourceDir);
                    String dataDir = info.dataDir;
                    MultiDexInstaller.doInstallation(this, sourceApk, new File(dataDir));
                }
            }
            catch (Exception e)
            {
                Log.e("MultiDex", "MultiDex installation failure", e);
                String message = "MultiDex installation failed (" + e.getMessage() + ").";
                // A MultiDex failure is rethrown, which stops onCreate before the config is
                // loaded.
                throw new RuntimeException(message);
            }
            Log.i("MultiDex", "install done");
        }

        RemoteConfig remoteConfig = ServiceRegistry.getRemoteConfig();
        // loaded is cleared first, so it is true only if the parse below succeeds.
        remoteConfig.loaded = false;


        remoteConfig.assetFileName = "ixrilin_gp_assets.json";

        try
        {
            double time=System.currentTimeMillis();
            String jsonStr = AssetConfigReader.readAssetConfig(this);
            // State 1 marks that the asset was read but not yet parsed.
            remoteConfig.loadState = 1;


            // Empty content is only logged; the substring call below then throws, and the outer
            // catch handles it.
            if (TextUtils.isEmpty(jsonStr))
                AdLog.logException(new Exception("config json parse error content is empty"), "live_common");


            // drop the character at index 10 and the last character before decoding
            byte[] encoded = (
                    jsonStr.substring(0, 10) +
                            jsonStr.substring(11, jsonStr.length() - 1)
            ).getBytes()
            ;


            String decodedJson;
            try
            {
                byte[] decoded = null;
                try {
                    decoded = Base64.decode(encoded, Base64.NO_WRAP);
                } catch (Exception e) {e.printStackTrace();}

                // If decoding failed, decoded is null, so this line throws and decodedJson becomes
                // null; the substring below then throws into the outer catch.
                decodedJson = new String(decoded , StandardCharsets.UTF_8);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                decodedJson = null;
            }

            // the JSON starts after the first 8 characters of the decoded text
            remoteConfig.config = JSON.parseObject(decodedJson.substring(8));
            AdLog.logDebugFields3("live_common","time=",String.valueOf(System.currentTimeMillis()-time));


            remoteConfig.loaded = true;
            remoteConfig.loadState = 2;


        }
        catch (Exception e)
        {
            String message = com.applovin.mediation.adapters.ExceptionText.appendMessage(e, new StringBuilder("config json parse error:"));
            AdLog.logException(new Exception(message),"live_common");
        }


        // The config is still null here if parsing failed on this run and no earlier value was
        // present.
        if (remoteConfig.config == null)
        {
            String message = "config json parse error is null";
            AdLog.logException(new Exception(message),"live_common");
        }


        initApplication();
    }
}
