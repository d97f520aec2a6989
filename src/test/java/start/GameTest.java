package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.telrorix.w.AppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tests' shared start: the game activity from the program's start, its Application, and what reached the game. */
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected Application app;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear(); // the tests read what reaches the game after the start (the first start shows the splash)
    }

    @After
    public void finish() {
        if (!activity.isDestroyed()) { // a test may have closed the game itself
            controller.pause().stop().destroy();
        }
    }

    /** The game's calls run on a pool thread and come back on the main one: idle until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity the program started, waiting for it a while. */
    protected Intent waitForStart() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    /** Whether the view tree shows a picture of the given width. */
    protected static boolean showsPicture(View view, int width) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == width;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsPicture(((ViewGroup) view).getChildAt(i), width)) {
                return true;
            }
        }
        return false;
    }

    protected List<String> unity() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            out.add(item.msg);
        }
        return out;
    }
}
