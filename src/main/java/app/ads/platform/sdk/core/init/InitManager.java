/*
 * Creates one instance of each listed initializer class by reflection and passes the Application
 * to its init. Items whose isDelayed is true go to ThreadUtils.runOnMain, and the rest go to
 * TaskExecutors.EXECUTOR. The class list is built lazily on first use and shared statically. Items
 * are handed off in list order.
 */
package app.ads.platform.sdk.core.init;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.platform.sdk.core.util.AdLogger;
import app.ads.platform.sdk.core.util.TaskExecutors;
import app.ads.platform.sdk.core.util.ThreadUtils;

public class InitManager {
    /**
     * getClasses fills this list when it is null; a non-null list assigned beforehand is used as
     * is, and initAll skips its null entries.
     */
    public static List<Class<? extends AppInitializer>> classes;

    /**
     * 初始化所有必须启动的本地服务
     *
     * @param application Application实例
     */
    public static void initAll(Application application) {
        for (Class<? extends AppInitializer> clazz : getClasses()) {
            if (clazz == null) {
                continue;
            }
            AppInitializer item = null;
            try {
                // newInstance needs an accessible no-argument constructor; a failure is logged
                // through AdLogger.w2 and that class is skipped, so one bad entry does not stop
                // the rest.
                item = clazz.newInstance();
            } catch (Exception e) {
                AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 188), e.getMessage());
            }
            if (item == null) {
                continue;
            }
            // For example, LandingPageInitializer returns true and goes to startInit, while
            // MarketContextInitializer returns false and goes to startExecutor.
            if (item.isDelayed()) {
                startInit(item, application);
            } else {
                startExecutor(item, application);
            }
        }
    }

    public static List<Class<? extends AppInitializer>> getClasses() {
        if (classes == null) {
            // The insertion order here is the order in which initAll hands items off.
            classes = new ArrayList<>();
            classes.add(MarketContextInitializer.class);
            classes.add(CoreInitializer.class);
            classes.add(SupportInitializer.class);
            classes.add(ServiceReceiverInitializer.class);
            classes.add(DebugReceiverInitializer.class);
            classes.add(ServiceInitializer.class);
            classes.add(LandingPageInitializer.class);
        }
        return classes;
    }

    public static void startInit(final AppInitializer item, final Application application) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Guards direct callers; initAll never passes a null item.
                if (item != null) {
                    item.init(application);
                }
            }
        });
    }

    public static void startExecutor(final AppInitializer item, final Application application) {
        TaskExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    item.init(application);
                }
            }
        });
    }
}
