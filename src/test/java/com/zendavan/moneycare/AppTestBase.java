/*
 * Base for the Robolectric tests: startHome and next build activities from the intents the app
 * really started, and keys, idle and waitSecond drive views and the main looper. After each test,
 * resetSingletons closes the database and clears the cached singletons, so every test starts on a
 * new database and new instances.
 */
package com.zendavan.moneycare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zendavan.moneycare.common.BillingManager;
import com.zendavan.moneycare.common.CalendarUtil;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.ui.HomeActivity;
import com.zendavan.moneycare.ui.ProtectionActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from its launcher as Android does, and resets the app's singletons after each
 * test, since statics outlive a test in Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Launcher, then the screen it opens: the home screen. */
    protected HomeActivity startHome() throws Exception {
        // Asks the package manager for the launcher intent, so the test follows whatever activity
        // the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Builds that activity from its class name and runs it through setup (create, start,
        // resume).
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash screen must have started an activity by now; its intent is used to build
        // HomeActivity.
        Intent home = shadowOf(splash).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Runs the work the home screen posted on the main looper, such as its list load.
        idle();
        return activity;
    }

    /** Opens the screen that the given activity started, as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different screen was.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the protection keypad buttons whose texts are the given digits. */
    protected static void keys(ProtectionActivity protection, String code) {
        for (char digit : code.toCharArray()) {
            // Keys are found by resource name "btnKeyboard" plus the digit; getIdentifier returns
            // 0 for a missing name.
            View key = protection.findViewById(protection.getResources().getIdentifier("btnKeyboard" + digit, "id", protection.getPackageName()));
            // Each key's label must be its own digit.
            assertEquals(String.valueOf(digit), ((TextView) key).getText().toString());
            key.performClick();
        }
    }

    /** Fails when a cursor that the given class opened is still open. */
    protected static void assertCursorsClosed(Class<?> owner) {
        // ShadowCloseGuard reports objects left unclosed; only Cursor reports count, and only
        // frames in the owner's class fail the test.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            if (String.valueOf(open.getMessage()).contains("Cursor")) {
                for (StackTraceElement frame : open.getStackTrace()) {
                    assertNotEquals("cursor left open at " + frame, owner.getName(), frame.getClassName());
                }
            }
        }
    }

    protected static void waitSecond() {
        // Advances the main looper's clock by one second and runs everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSingletons() throws Exception {
        // The open database is closed before the instance is cleared, so the next test's helper
        // opens afresh.
        DatabaseHelper helper = (DatabaseHelper) read(DatabaseHelper.class, "instance");
        if (helper != null) {
            helper.getDatabase().close();
            helper.close();
        }
        // Cleared so the next getInstance calls build new singletons.
        for (Class<?> type : new Class<?>[] {DatabaseHelper.class, BillingManager.class, CalendarUtil.class}) {
            write(type, "instance", null);
        }
        AppConstants.isLite = false;
    }

    static Object read(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets private static fields be read.
        field.setAccessible(true);
        return field.get(null);
    }

    static void write(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target means a static field.
        field.set(null, value);
    }
}
