/*
 * Drives WalkingIconService under Robolectric: it creates the service, takes the first view added
 * to the shadow window manager as the bubble, and feeds that view synthetic touch events. Each
 * test then checks one outcome through Robolectric shadows. These are the overlay's drawable and
 * window type, the window position after a drag, and the activity a tap starts. They also cover
 * the self-stop, view removal and relaunch notification that follow a switch stop or a long press.
 */
package com.tm.oneclicktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tm.oneclicktools.bg.WalkingIconService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class WalkingIconServiceTest extends AppTestBase {

    private WalkingIconService service;
    private ShadowWindowManagerImpl window;
    private ImageView bubble;

    @Before
    public void startService() {
        service = Robolectric.buildService(WalkingIconService.class).create().get();
        window = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // Index 0 assumes the bubble is the first view added while the service is created, and the
        // cast fails if that view is not an ImageView.
        bubble = (ImageView) window.getViews().get(0);
    }

    private void touch(int action, float rawX) {
        // Down and event times are both 0 and y is fixed at 200. For a freshly obtained event the
        // given x is also the raw X.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, 200, 0);
        bubble.dispatchTouchEvent(event);
    }

    @Test
    public void startAddsTheBubbleAsAnOverlay() {
        assertEquals(R.drawable.b, shadowOf(bubble.getDrawable()).getCreatedFromResId());
        assertEquals(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE, ((WindowManager.LayoutParams) bubble.getLayoutParams()).type);
    }

    @Test
    public void dragMovesTheWindowByTheFingersTravel() {
        touch(MotionEvent.ACTION_DOWN, 100);
        // The finger travels 160 - 100 = 60 pixels, so both the static paramsF and the view's own
        // layout params must end at x = 60.
        touch(MotionEvent.ACTION_MOVE, 160);

        assertEquals(60, WalkingIconService.paramsF.x);
        assertEquals(60, ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);
        touch(MotionEvent.ACTION_UP, 160);
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void tapOpensTheToolbox() {
        touch(MotionEvent.ACTION_DOWN, 100);
        // A 2-pixel move between down and up must count as a tap rather than a drag.
        touch(MotionEvent.ACTION_UP, 102);

        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals(ToolSetActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void stopFromTheSwitchPostsTheNoticeAndLeavesNoBubbleToShow() {
        WalkingIconService.stop();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Runs work queued on the main looper, then invokes onDestroy by hand, since stopSelf
        // under Robolectric only records the stop.
        shadowOf(Looper.getMainLooper()).idle();
        service.onDestroy();

        assertFalse(window.getViews().contains(bubble));
        NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notices).getNotification(0);
        assertNotNull(notice);
        assertEquals("Press to relaunch bubble", shadowOf(notice).getContentTitle());
        assertFalse(WalkingIconService.show());
    }

    @Test
    public void longPressHidesTheBubbleAndPostsARelaunchNotice() throws Exception {
        touch(MotionEvent.ACTION_DOWN, 100);
        // A real 1.1-second wait between down and up is what makes this gesture a long press.
        Thread.sleep(1100);
        touch(MotionEvent.ACTION_UP, 100);

        assertFalse(window.getViews().contains(bubble));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(service).getNextStartedActivity());
        NotificationManager notices = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(notices).getNotification(0);
        assertEquals("Press to relaunch bubble", shadowOf(notice).getContentTitle());
        Intent relaunch = shadowOf(notice.contentIntent).getSavedIntent();
        // The notice must restart the service itself, not open an activity.
        assertTrue(shadowOf(notice.contentIntent).isServiceIntent());
        assertEquals(WalkingIconService.class.getName(), relaunch.getComponent().getClassName());
    }
}
