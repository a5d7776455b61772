/*
 * Lazily created singleton that builds local paths under the app's internal storage and reads
 * string settings from a bundled properties asset. Paths are computed on each call from
 * LiveConstants.context, so that context must be set before any getter runs. The properties are
 * loaded once, on the first setting lookup, and kept even when loading failed.
 */
package com.fenberix.live.sdk.interfaces.config;

import android.content.Context;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.constant.LiveConstants;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK配置(单例): 调试(测试环境)开关; 应用自己存储下的本地路径(版本信息、插件输出、dex优化目录);
 * 资源与下载地址取自随应用发布的设置文件 assets/fenberix_live_sdk.properties.
 * The context is LiveConstants.context, set by SdkInitializer.init.
 */
public class SdkConfig {
    private static final String TAG = SdkConfig.class.getSimpleName();
    private static final String SETTINGS_ASSET = "fenberix_live_sdk.properties";
    private static final String SDK_DIR = "fenberix_live_sdk";

    private static SdkConfig instance;

    private boolean debug;
    private Properties settings;

    private SdkConfig() {
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /** 调试(测试环境)开关 */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** 本地版本信息所在目录 */
    public String getUpdateInfoPath() {
        // Gives e.g. <filesDir>/fenberix_live_sdk; the directory is not created here.
        return new File(LiveConstants.context.getFilesDir(), SDK_DIR).getAbsolutePath();
    }

    public String getUpdateInfoName() {
        return "update_info.json";
    }

    /** 插件文件释放目录 */
    public String getDexOutputPath() {
        // Nested in the info dir: <filesDir>/fenberix_live_sdk/plugin, not created here.
        return new File(LiveConstants.context.getFilesDir(), SDK_DIR + File.separator + "plugin").getAbsolutePath();
    }

    /** dex优化输出目录(应用私有) */
    public String getDexOptimizedPath() {
        // getDir creates app_fenberix_live_sdk_dex in the app's data dir when it is missing.
        return LiveConstants.context.getDir(SDK_DIR + "_dex", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /** 语音、图片等资源的地址前缀 */
    public String getResourceUrl() {
        return getSetting("resource_url");
    }

    /** 插件未给出下载服务器时使用的下载地址 */
    public String getDefaultDownloadServer() {
        return getSetting("download_server");
    }

    /**
     * Loads under the instance lock. A failed load leaves an empty Properties, so every key then
     * returns null and the asset is not read again.
     */
    private synchronized String getSetting(String key) {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = LiveConstants.context.getAssets().open(SETTINGS_ASSET)) {
                settings.load(in);
            } catch (Exception e) {
                LogUtil.error(TAG, "读取设置文件失败:" + SETTINGS_ASSET + " " + e.getMessage());
            }
        }
        return settings.getProperty(key);
    }
}
