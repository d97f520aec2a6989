/*
 * Gathers the program's ad, networking, logging, file and UI components into one class of public
 * static fields, so other code reaches a shared instance through AdComponents instead of looking
 * it up itself. Each field is filled by passing its own class literal to
 * adss.deviceId.getInstance. The JVM runs these initializers once, top to bottom, the first time
 * AdComponents is initialized. Because the fields are public and not final, any caller can replace
 * an instance, and every later reader then sees the replacement.
 */
package app.data.store.local.ads;

import app.data.store.local.ads.app.AbstractAdAgent;
import app.data.store.local.ads.app.ActivityTracker;
import app.data.store.local.ads.app.AdCache;
import app.data.store.local.ads.app.AdConfigProvider;
import app.data.store.local.ads.app.AdCoreBridge;
import app.data.store.local.ads.app.AdFilter;
import app.data.store.local.ads.app.AdHelper;
import app.data.store.local.ads.app.AdLoader;
import app.data.store.local.ads.app.AdLogger;
import app.data.store.local.ads.app.AdOverlayView;
import app.data.store.local.ads.app.AdSplashListener;
import app.data.store.local.ads.app.AdThreadPool;
import app.data.store.local.ads.app.AppBootstrap;
import app.data.store.local.ads.app.AppContextProvider;
import app.data.store.local.ads.app.AppLaunchHelper;
import app.data.store.local.ads.app.AppLauncher;
import app.data.store.local.ads.app.CDKeyDialog;
import app.data.store.local.ads.app.ConfigLoader;
import app.data.store.local.ads.app.DescriptionView;
import app.data.store.local.ads.app.DownloadWorker;
import app.data.store.local.ads.app.FileUtils;
import app.data.store.local.ads.app.HttpService;
import app.data.store.local.ads.app.Logger2;
import app.data.store.local.ads.app.MainHandler;
import app.data.store.local.ads.app.MediaHandler;
import app.data.store.local.ads.app.MessageCipher;
import app.data.store.local.ads.app.ResultListener;
import app.data.store.local.ads.app.SdkBridge;
import app.data.store.local.ads.app.local;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance adds
 * nothing because every member is static.
 */
public class AdComponents {

    // Shared components, each resolved from the registry when this class is loaded.
    public static local url = adss.deviceId.getInstance(local.class);
    /**
     * Read each field by its declared type rather than its name: executor holds the AdThreadPool
     * result and force holds the AdLogger one.
     */
    public static AdThreadPool executor = adss.deviceId.getInstance(AdThreadPool.class);
    public static AdLogger force = adss.deviceId.getInstance(AdLogger.class);
    public static ResultListener appContext = adss.deviceId.getInstance(ResultListener.class);
    /**
     * If any getInstance call in this list throws, initialization of AdComponents fails with an
     * ExceptionInInitializerError, and later uses of the class in the same run fail with
     * NoClassDefFoundError, so every lookup here must succeed.
     */
    public static AdCoreBridge TASK_SLOTS = adss.deviceId.getInstance(AdCoreBridge.class);
    public static AppContextProvider contextProvider = adss.deviceId.getInstance(AppContextProvider.class);
    public static DownloadWorker lastAdView = adss.deviceId.getInstance(DownloadWorker.class);
    public static HttpService httpClient = adss.deviceId.getInstance(HttpService.class);
    public static SdkBridge sdkBridge = adss.deviceId.getInstance(SdkBridge.class);
    public static AdLoader adLoader = adss.deviceId.getInstance(AdLoader.class);
    public static MediaHandler titleView = adss.deviceId.getInstance(MediaHandler.class);
    public static DescriptionView descView = adss.deviceId.getInstance(DescriptionView.class);
    public static AdConfigProvider ctaView = adss.deviceId.getInstance(AdConfigProvider.class);
    public static MessageCipher mediaView = adss.deviceId.getInstance(MessageCipher.class);
    public static AppBootstrap closeButton = adss.deviceId.getInstance(AppBootstrap.class);
    public static AdSplashListener adRoot = adss.deviceId.getInstance(AdSplashListener.class);
    public static ActivityTracker textLayout = adss.deviceId.getInstance(ActivityTracker.class);
    public static AbstractAdAgent adStyle = adss.deviceId.getInstance(AbstractAdAgent.class);
    public static AppLaunchHelper mediaHeight = adss.deviceId.getInstance(AppLaunchHelper.class);
    public static Logger2 backgroundBitmap = adss.deviceId.getInstance(Logger2.class);
    public static ConfigLoader configLoader = adss.deviceId.getInstance(ConfigLoader.class);
    public static MainHandler mainHandler = adss.deviceId.getInstance(MainHandler.class);
    public static FileUtils fileUtils = adss.deviceId.getInstance(FileUtils.class);
    public static AdOverlayView overlayView = adss.deviceId.getInstance(AdOverlayView.class);
    public static AdHelper helper = adss.deviceId.getInstance(AdHelper.class);
    public static AppLauncher launcher = adss.deviceId.getInstance(AppLauncher.class);
    public static AdFilter adFilter = adss.deviceId.getInstance(AdFilter.class);
    public static AdCache cache = adss.deviceId.getInstance(AdCache.class);
    /**
     * Being the last initializer, cdKeyDialog is assigned after all other fields, so code reached
     * from an earlier getInstance call while initialization is still running sees this field, like
     * any not yet assigned, as null.
     */
    public static CDKeyDialog cdKeyDialog = adss.deviceId.getInstance(CDKeyDialog.class);
}
