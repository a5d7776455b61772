/*
 * Forwards the live SDK's public calls, through reflection, to an implementation class loaded at
 * run time from a dex jar. The constructor stores its arguments and has loadSdkInstance build the
 * loaded class under a shared lock. It then replaces that cached object with whatever the object's
 * getInstance returns. Every later method calls loadSdkInstance again, which rebuilds only while
 * the cache is still null, then looks up a declared method by name and exact parameter types and
 * invokes it. Failures are logged and become a default return value rather than an exception, and
 * getInstance exposes the last constructed proxy until destroy clears it.
 */
package com.fenberix.live.sdk.interfaces.logic;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.constant.LiveConstants;
import com.fenberix.live.sdk.interfaces.config.SdkConfig;
import com.fenberix.live.sdk.interfaces.plugin.loader.DexLoaderFactory;
import com.fenberix.live.sdk.interfaces.util.StringUtils;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

public class DynamicSdkProxy {
    /**
     * Log tag shared by every failure message in this class.
     */
    private final String tag = "FenberixLiveSdk";
    /**
     * Last proxy built. It is set at the end of the constructor even when loading failed and reset
     * to null by destroy, so getInstance returns null before any construction and after destroy.
     */
    private static DynamicSdkProxy current;
    /**
     * Zero-length array used only as a monitor. Because it is static, loading is serialized across
     * all proxy instances, even though each instance caches its own sdkInstance.
     */
    private static final byte[] lock = new byte[0];
    public static DynamicSdkProxy getInstance() {
        return current;
    }
    /**
     * Class loader from the most recent load attempt; it is written only inside loadSdkInstance.
     */
    private DexClassLoader loader;
    /**
     * This field and the ones below it hold the constructor arguments, so every later method can
     * pass them to loadSdkInstance, which needs them only if the loaded object still has to be
     * built.
     */
    private int screenHeight;
    private int screenWidth;
    private Context context;
    private Handler handler;
    private String appId;
    /**
     * Object every call is invoked on. After a successful constructor it holds the result of the
     * loaded class's getInstance, not the freshly constructed object. While it is null,
     * loadSdkInstance retries the whole load.
     */
    private Object sdkInstance;
    private boolean isTest;
    
    public DynamicSdkProxy(Context context, Handler handler, String appId, int screenWidth, int screenHeight,
            boolean isTest) {
        this.context = context;
        this.handler = handler;
        this.appId = appId;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.isTest = isTest;
        try {
            // Returns the newly built loaded object, or null if loading failed; a null makes
            // getClass throw, the exception is caught below, and sdkInstance stays null.
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            // getDeclaredMethod finds only methods declared on the loaded class itself with
            // exactly this parameter list, not inherited ones.
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getInstance");
            // The call goes through the loaded object, and its result overwrites the cached object
            // that all later calls use.
            sdkInstance = getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getInstance failure." + "exception:" + ex.getMessage());
        }
        // Published even if loading failed above, in which case callers of getInstance get a proxy
        // whose methods only log and return defaults.
        current = this;
    }

    public void destroy() {
        try {
            // sdkInstance still holds the cached object, so this reuses it instead of loading
            // again and invokes onDestroy on it.
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("onDestroy");
            getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load onDestroy failure." + "exception:" + ex.getMessage());
        }
        // Only the context and the static reference are cleared; sdkInstance stays cached, so
        // further calls on this proxy still reach the same loaded object.
        this.context = null;
        current = null;
    }

    public int getVideoWidth() {
        // Falls back to LiveConstants.videoWidth if the lookup or call fails. It also falls back
        // if the call returns null, because unboxing null throws before the assignment happens.
        int width = LiveConstants.videoWidth;
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getVideoWidth");
            width = (Integer) getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getVideoWidth failure." + "exception:" + ex.getMessage());
        }
        return width;
    }

    public int getVideoHeight() {
        // Same fallback rule as getVideoWidth, using LiveConstants.videoHeigth.
        int Heigth = LiveConstants.videoHeigth;
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getVideoHeight");
            Heigth = (Integer) getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getVideoHeight failure." + "exception:" + ex.getMessage());
        }
        return Heigth;
    }

    public void login(Long userId, String thirdUserName) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            // Parameter types must match the loaded method exactly. Long.class is the boxed type,
            // so a method declared with a primitive long would not be found, and
            // NoSuchMethodException would be logged.
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("login", Long.class, String.class);
            getInstanceMethod.invoke(loadInstance, userId, thirdUserName);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load login failure." + "exception:" + ex.getMessage());
        }
    }

    public void binding(String token) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("binding", String.class);
            getInstanceMethod.invoke(loadInstance, token);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load binding failure." + "exception:" + ex.getMessage());
        }
    }

    public void loginRoom(Long roomId) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("loginRoom", Long.class);
            getInstanceMethod.invoke(loadInstance, roomId);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load loginRoom failure." + "exception:" + ex.getMessage());
        }
    }

    public void logoutRoom() {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("logoutRoom");
            getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load logoutRoom failure." + "exception:" + ex.getMessage());
        }
    }

    public void sendText(Long toId, byte[] text, byte publicWords, byte[] filterChar) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            // publicWords is looked up as the primitive byte.class; invoke unboxes the autoboxed
            // argument to match it.
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("sendText", Long.class, byte[].class,
                    byte.class, byte[].class);
            getInstanceMethod.invoke(loadInstance, toId, text, publicWords, filterChar);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load sendText failure." + "exception:" + ex.getMessage());
        }
    }

    public void getRoomUserNumber() {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getRoomUserNumber");
            // Any value the loaded method returns is discarded.
            getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getRoomUserNumber failure." + "exception:" + ex.getMessage());
        }
    }

    public void resetAvType(byte avoption) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("resetAvType", byte.class);
            getInstanceMethod.invoke(loadInstance, avoption);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load resetAvType failure." + "exception:" + ex.getMessage());
        }
    }

    public void setNativeSurface(Surface surface, int mode, int view_width, int view_height) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("setNativeSurface", Surface.class,
                    int.class, int.class, int.class);
            // The surface and the three ints are passed as given, with no check on mode or the
            // view size.
            getInstanceMethod.invoke(loadInstance, surface, mode, view_width, view_height);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load setNativeSurface failure." + "exception:" + ex.getMessage());
        }
    }

    public String getGiftInfoList(boolean isClean) {
        // Stays null when the lookup or call fails, so callers must handle a null result.
        String str = null;
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getGiftInfoList", boolean.class);
            str = (String) getInstanceMethod.invoke(loadInstance, isClean);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getGiftInfoList failure." + "exception:" + ex.getMessage());
        }
        return str;
    }

    public void userGiveGift(String giftId, String giftName, String versionId, String giftType, Integer price,
            String checkCode, String chatMsg, String chatPicUrl, String cartoonType, String cartoonUrl,
            String voiceUrl, String iconUrl, String currencyType, String userCurrencyType, Integer receiveUserId,
            String clientGiftId, String gameId, String toGiftSesId) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            // These eighteen types must mirror the loaded method's signature in order. price and
            // receiveUserId are looked up as Integer, so a null for either passes through invoke
            // unchanged.
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("userGiveGift", String.class,
                    String.class, String.class, String.class, Integer.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class, String.class, String.class, Integer.class,
                    String.class, String.class, String.class);
            getInstanceMethod.invoke(loadInstance, giftId, giftName, versionId, giftType, price, checkCode, chatMsg,
                    chatPicUrl, cartoonType, cartoonUrl, voiceUrl, iconUrl, currencyType, userCurrencyType, receiveUserId,
                    clientGiftId, gameId, toGiftSesId);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load userGiveGift failure." + "exception:" + ex.getMessage());
        }
    }

    public void getUserBalance() {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getUserBalance");
            getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getUserBalance failure." + "exception:" + ex.getMessage());
        }
    }
    
    public void getPlayListReq() {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getPlayListReq");
            getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getUserBalance failure." + "exception:" + ex.getMessage());
        }
    }

    public void sendVoiceMessage(Long toId, String filePath, long timeLen, byte msgType,
            byte[] fileByteStream, String fileType) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            // timeLen and msgType are looked up as primitives, while toId is the boxed Long; the
            // order and types must stay exactly as the loaded class declares them.
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("sendVoiceMessage", Long.class,
                    String.class, long.class, byte.class, byte[].class, String.class);
            getInstanceMethod.invoke(loadInstance, toId, filePath, timeLen, msgType, fileByteStream, fileType);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load sendVoiceMessage failure." + "exception:" + ex.getMessage());
        }
    }

    public Long getCurrentChairId() {
        // Defaults to 0 when the call fails or returns null.
        Long currentChairId = 0l;
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getCurrentChairId");
            currentChairId = (Long) getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getCurrentChairId failure." + "exception:" + ex.getMessage());
        }
        return currentChairId;
    }

    public void setHasOtherAudioPlaying(boolean playing) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass()
                    .getDeclaredMethod("setHasOtherAudioPlaying", boolean.class);
            getInstanceMethod.invoke(loadInstance, playing);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load setHasOtherAudioPlaying failure." + "exception:" + ex.getMessage());
        }
    }

    public void setScreenOffCloseAudioVideo(boolean isScreenOffCloseAudioVideo) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("setScreenOffCloseAudioVideo",
                    boolean.class);
            getInstanceMethod.invoke(loadInstance, isScreenOffCloseAudioVideo);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load setScreenOffCloseAudioVideo failure." + "exception:" + ex.getMessage());
        }
    }

    public String getDownloadServer() {
        String downloadServer = null;
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getDownloadServer");
            downloadServer = (String) getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getDownloadServer failure." + "exception:" + ex.getMessage());
        }
        // Whenever StringUtils.isEmpty rejects the loaded value, SdkConfig's default download
        // server is returned instead.
        return StringUtils.isEmpty(downloadServer) ? SdkConfig.getInstance().getDefaultDownloadServer() : downloadServer;
    }

    public String getResourceUrl() {
        String resourceUrl = null;
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("getResourceUrl");
            resourceUrl = (String) getInstanceMethod.invoke(loadInstance);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load getResourceUrl failure." + "exception:" + ex.getMessage());
        }
        // Same fallback rule as getDownloadServer, using SdkConfig's resource URL.
        return StringUtils.isEmpty(resourceUrl) ? SdkConfig.getInstance().getResourceUrl() : resourceUrl;
    }

    public void setMessageMaxSize(int messageMaxSize) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("setMessageMaxSize", int.class);
            // The size is passed through with no range check here.
            getInstanceMethod.invoke(loadInstance, messageMaxSize);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load setMessageMaxSize failure." + "exception:" + ex.getMessage());
        }
    }

    public void setMinSendMessageFrequencyTime(long time) {
        try {
            Object loadInstance = loadSdkInstance(context, handler, appId, screenWidth, screenHeight, isTest);
            Method getInstanceMethod = loadInstance.getClass().getDeclaredMethod("setMinSendMessageFrequencyTime",
                    long.class);
            // The time is passed through as a primitive long with no check here.
            getInstanceMethod.invoke(loadInstance, time);
        } catch (Exception ex) {
            LogUtil.error(tag, "dynamic load setMinSendMessageFrequencyTime failure." + "exception:" + ex.getMessage());
        }
    }

    /** Loads the SDK implementation from the dynamic jar once and caches it. */
    public Object loadSdkInstance(Context context, Handler handler, String appId, int screenWidth, int screenHeight,
            boolean isTest) {
        // Holding the static lock makes the null check and the build one step, so two threads
        // cannot both construct the SDK for this proxy. The arguments are used only when the cache
        // is empty and are ignored otherwise.
        synchronized (lock) {
            if (sdkInstance == null) {
                try {
                    // jarFileName is read at call time, so a value set by SdkInitializer.init
                    // before the first load decides which jar is opened. The optimized dex output
                    // goes to SdkConfig's dex optimized path.
                    loader = DexLoaderFactory.create(context, LiveConstants.jarFileName,
                            SdkConfig.getInstance().getDexOptimizedPath());
                    Class<?> loaderClass = loader.loadClass("com.fenberix.live.sdk.FenberixLiveSdk");
                    // The loaded class needs a public constructor taking exactly these six types
                    // in this order, because getConstructor finds only public constructors.
                    sdkInstance = loaderClass.getConstructor(Context.class, Handler.class, String.class, int.class,
                            int.class, boolean.class).newInstance(context, handler, appId, screenWidth, screenHeight,
                            isTest);
                } catch (Exception ex) {
                    // On any failure sdkInstance stays null, so the next call to any proxy method
                    // attempts the whole load again.
                    LogUtil.error(tag, "dynamic load getFenberixLiveSdk instance failure." + "exception:" + ex.getMessage());
                }
            }
        }
        // Returned outside the lock; a null means no load has succeeded yet for this proxy.
        return sdkInstance;
    }

}
