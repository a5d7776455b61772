/*
 * Prepares the live SDK for the process. init records the context, turns off JVM DNS caching, and
 * applies any stored update info to the jar name and version that dynamic loading reads later. It
 * then stores a signature string read from an extracted asset file and creates and initializes
 * SdkCore. startup and shutdown start and release that core, so init must run first, or sdkCore is
 * still null.
 */
package com.fenberix.live.sdk.interfaces.logic;

import android.content.Context;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.constant.LiveConstants;
import com.fenberix.live.sdk.interfaces.config.SdkConfig;
import com.fenberix.live.sdk.interfaces.core.SdkCore;
import com.fenberix.live.sdk.interfaces.plugin.loader.ApkAssetExtractor;
import com.fenberix.live.sdk.interfaces.util.FileUtils;
import com.fenberix.live.sdk.interfaces.util.StorageUtils;
import com.fenberix.live.sdk.interfaces.util.UpdateInfoParser;
import com.fenberix.live.sdk.interfaces.logic.model.LocalStroeUpdateInfo;

import java.io.File;
import java.security.Security;
import java.util.List;

/**
 * SDK启动装载相关
 */
public class SdkInitializer{
    private static final String TAG = SdkInitializer.class.getSimpleName();
    
    private static SdkInitializer instance;

    public Context context;
    
    public SdkCore sdkCore;
    
    private SdkInitializer() {
    }

    /**
     * Created lazily without a lock; every later call returns the same object.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }
    
    public void init(Context context, boolean isDebug) {
        LiveConstants.context = context;
        this.context = context;
        try {
            // A time-to-live of 0 for both successful and failed lookups makes host names resolve
            // again each time instead of coming from the JVM address cache. A failure here is only
            // logged, and init continues.
            Security.setProperty("networkaddress.cache.ttl", String.valueOf(0));
            Security.setProperty("networkaddress.cache.negative.ttl", String.valueOf(0));
        } catch (Exception ex) {
            LogUtil.warn(TAG, "设置不缓存DNS" + ex);
        }
        SdkConfig.getInstance().setDebug(isDebug);
        LocalStroeUpdateInfo stroeUpdateInfo = UpdateInfoParser.parse(
                SdkConfig.getInstance().getUpdateInfoPath(), SdkConfig.getInstance().getUpdateInfoName());
        LogUtil.debug(TAG, "stroeUpdateInfo:" + stroeUpdateInfo);
        // Without parsed update info, the jar name and version keep their existing values in
        // LiveConstants.
        if (stroeUpdateInfo != null) {
            LiveConstants.jarFileName = stroeUpdateInfo.getVerSionName();
            LiveConstants.FENBERIX_VOICE_SDK_VERSION = stroeUpdateInfo.getVerSionNumber();
        }
        LogUtil.info(TAG, "初始化的版本信息：" + LiveConstants.jarFileName + LiveConstants.FENBERIX_VOICE_SDK_VERSION + SdkConfig.getInstance().getDexOptimizedPath());
        LiveConstants.LOCAL_SIGNATRUE_VALUE = readApkSignature(this.context);
        LogUtil.warn(TAG, "LiveConstants.LOCAL_SIGNATRUE_VALUE:" + LiveConstants.LOCAL_SIGNATRUE_VALUE);

        sdkCore = SdkCore.getInstance();
        sdkCore.init(context);
    }
    
    public String readApkSignature(Context context) {
        File file = null;
        String dexOutputPath = SdkConfig.getInstance().getDexOutputPath();
        // The asset is copied to the dex output path when external storage is available, otherwise
        // into the app's files directory, and the file is then opened from wherever it was put.
        if (StorageUtils.isSdcardAvailable()) {
            ApkAssetExtractor.extract(context,
                    "fenberix_dynamic_live_sdk_1.1.0-201407251153.apk", dexOutputPath, false);
            file = new File(dexOutputPath + File.separator
                    + "fenberix_dynamic_live_sdk_1.1.0-201407251153.apk");
        } else {
            ApkAssetExtractor.extractToFilesDir(context,
                    "fenberix_dynamic_live_sdk_1.1.0-201407251153.apk");
            file = new File(context.getFilesDir().toString() + File.separator
                    + "fenberix_dynamic_live_sdk_1.1.0-201407251153.apk");
        }

        List<String> list = null;
        if (file != null) {
            list = FileUtils.readLines(file);
        }
        StringBuffer sb = new StringBuffer();
        // Lines are joined with no separator, so line breaks are lost in the returned value.
        for (String signature : list) {
            sb.append(signature);
        }
        return sb.toString();
    }
    
    public void startup() {
        sdkCore.start(context);
    }
    
    public void shutdown() {
        // Only the context is cleared here; the singleton and sdkCore remain, and a later init
        // sets the context again.
        sdkCore.release();
        context = null;
    }
    
}
