/*
 * Gives Robolectric tests a shared setup. Before each test it nulls singleton and other static
 * fields by reflection. After each test it closes the ORMLite helper. Subclasses get the helper
 * through db(), read a tile's icon resource with iconOf, and open the toolbox through openToolbox,
 * which first posts a battery broadcast.
 */
package com.tm.oneclicktools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tm.oneclicktools.bg.WalkingIconService;
import com.tm.oneclicktools.db.DatabaseHelper;
import com.tm.oneclicktools.utils.singlton.AppConfigManager;
import com.tm.oneclicktools.utils.singlton.FontManager;
import com.tm.oneclicktools.utils.singlton.SystemToolsManager;
import com.tm.oneclicktools.utils.singlton.ToolsSateDbManager;
import com.tm.oneclicktools.utils.torch.Torch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Resets the app's static state so that each test starts as a fresh install. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        // Clearing OpenHelperManager's cached helper makes the next getHelper build a new
        // DatabaseHelper for this test's application.
        OpenHelperManager.setHelper(null);
        for (Class<?> singleton : new Class<?>[] {AppConfigManager.class, ToolsSateDbManager.class,
                SystemToolsManager.class, WalkingIconService.class, FontManager.class}) {
            // Each listed class must keep its singleton in a static field named exactly
            // "instance"; any other name makes this reset throw.
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        ReflectionHelpers.setStaticField(WalkingIconService.class, "image", null);
        // Torch clears this field itself only in onDestroy, so a test that never destroys its
        // Torch would leave it set without this line.
        ReflectionHelpers.setStaticField(Torch.class, "torch", null);
    }

    @After
    public void closeDatabase() {
        // Closes the same cached helper that the test reached through db().
        OpenHelperManager.getHelper(app, DatabaseHelper.class).close();
    }

    protected DatabaseHelper db() {
        return OpenHelperManager.getHelper(app, DatabaseHelper.class);
    }

    /** The drawable resource that a toolbox tile's icon shows. */
    protected static int iconOf(View tile) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from.
        // Tests can therefore compare against R.drawable constants and not against bitmaps.
        return shadowOf(((ImageView) tile.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    /** The sticky battery broadcast a phone always holds, then the toolbox as the bubble opens it. */
    protected ActivityController<ToolSetActivity> openToolbox(int level, int scale) {
        // Because the intent is sticky, a receiver registered later, or a registerReceiver call
        // for this action, still gets these level and scale extras.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        ActivityController<ToolSetActivity> controller = Robolectric.buildActivity(ToolSetActivity.class,
                new Intent(app, ToolSetActivity.class)).setup().visible();
        // Idling the main looper runs the work the toolbox posted during setup, so its views are
        // up to date when the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
