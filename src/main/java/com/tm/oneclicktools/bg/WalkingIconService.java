/*
 * Runs a draggable bubble that floats over other apps and opens the tool set when tapped. onCreate
 * adds an ImageView to the WindowManager, and its touch listener moves the window, opens
 * ToolSetActivity on a short tap, or posts a relaunch notification and stops the service on a
 * press of at least one second. The static fields hold the view, window manager, layout params and
 * running instance, so the static stop, hide and show methods can reach the bubble from elsewhere.
 * Each static method acts only while both instance and image are non-null.
 */
package com.tm.oneclicktools.bg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tm.oneclicktools.R;
import com.tm.oneclicktools.ToolSetActivity;

import java.util.Calendar;

public class WalkingIconService extends Service {

    /**
     * Static so the static stop() can remove the view without a service reference.
     */
    private static WindowManager windowManager;
    private static ImageView image;
    public static WalkingIconService instance;
    /**
     * x and y hold the bubble's current offset from its gravity anchor; the touch listener reads
     * and rewrites them on every drag.
     */
    public static WindowManager.LayoutParams paramsF;

    /**
     * Set on a down event when not already set, and cleared by any move or by a completed long
     * press; only while it is true does an up event measure the press duration.
     */
    private boolean longClickActive = false ;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        try {
            // Only the bubble is removed here, unless stop() already removed it; the notification
            // posted next lets the user bring it back after the service ends.
            if (image != null) {
                windowManager.removeView(image);
            }
            image = null;
            createNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, WalkingIconService.class);
        // Request code 0 and flags 0; tapping the notification restarts this service, whose
        // onCreate adds a fresh bubble.
        PendingIntent pIntent = PendingIntent.getService(this, 0, intent, 0);
        Notification notification = new Notification.Builder(this)
                .setContentTitle("Press to relaunch bubble")
                .setContentText("")
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pIntent)
                .setAutoCancel(true).build();
        // Id 0 is reused on every post, so a later notification replaces an earlier one rather
        // than stacking.
        notificationManager.notify(0, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the view is added, because the static methods check instance before touching
        // image.
        instance = this;
        image = new ImageView(this);
        image.setImageResource(R.drawable.b);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A translucent, non-focusable priority-phone window, sized to its image.
        paramsF = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PRIORITY_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        paramsF.gravity = Gravity.LEFT | Gravity.CENTER;

        // The view is added before its listener is attached, so it is already on screen when
        // touches arrive.
        windowManager.addView(image, paramsF);
        try {
            image.setOnTouchListener(new View.OnTouchListener() {
                // Milliseconds a press must last, from down to up, to count as a long press.
                private static final int MIN_CLICK_DURATION = 1000;
                private long startClickTime;

                private int initialX;

                private int initialY;

                private float initialTouchX;

                private float initialTouchY;

                public boolean onTouch(View view, MotionEvent touchevent) {
                    view.clearAnimation();
                    switch (touchevent.getAction()) {

                        case MotionEvent.ACTION_DOWN:

                            // Window position and raw screen touch point are recorded at down;
                            // each move offsets the window by how far the finger has travelled
                            // from that point.
                            this.initialX = paramsF.x;

                            this.initialY = paramsF.y;

                            this.initialTouchX = touchevent.getRawX();

                            this.initialTouchY = touchevent.getRawY();

                            // The timer starts only when no press is already being timed.
                            if (longClickActive == false) {
                                longClickActive = true;
                                startClickTime = Calendar.getInstance().getTimeInMillis();
                            }

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Any move cancels long-press timing, so dragging the bubble never
                            // hides it.
                            longClickActive = false;
                            // Example: x was 0 and the down rawX was 100; a move to rawX 130 gives
                            // x = 0 + 30 = 30.
                            paramsF.x = initialX + (int) (touchevent.getRawX() - initialTouchX);
                            paramsF.y = initialY + (int) (touchevent.getRawY() - initialTouchY);
                            // stop() and onDestroy clear image, so a late move event after teardown
                            // is skipped.
                            if (image != null) {
                                windowManager.updateViewLayout(image, paramsF);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (longClickActive == true) {
                                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                                // a long press hides the bubble and leaves a notification to relaunch it
                                if (clickDuration >= MIN_CLICK_DURATION) {
                                    longClickActive = false;
                                    // stop() clears image before stopSelf, so onDestroy skips
                                    // removing the view but posts this same notification again
                                    // under id 0, replacing this one.
                                    createNotification();
                                    stop();
                                } else {
                                    // Counts as a tap only if the window moved less than 5 pixels
                                    // on each axis from where it was at down; a 3-pixel drift
                                    // still opens the tool set, 5 does not.
                                    if (Math.abs(initialX - paramsF.x) < 5 && Math.abs(initialY - paramsF.y) < 5 && view != null) {
                                        view.clearAnimation();
                                        showToolSet();
                                    }
                                }
                            } else {
                                // Reached when a move cleared the flag; a drag that ended within 5
                                // pixels is still treated as a tap.
                                if (Math.abs(initialX - paramsF.x) < 5 && Math.abs(initialY - paramsF.y) < 5 && view != null) {
                                    view.clearAnimation();
                                    showToolSet();
                                }
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling also sees it.
                    return false;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes and clears the bubble, then stops the service; show() then reports no bubble, and
     * onDestroy does not remove it a second time.
     */
    public static void stop() {
        if (instance != null) {
            if (image != null) {
                windowManager.removeView(image);
                image = null;
            }
            instance.stopSelf();
        }
    }

    /**
     * Only sets the view to GONE; it stays attached to the window, so show() can bring it back.
     */
    public static void hide() {
        if (instance != null && image != null) {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the service is not running or the bubble was already removed, letting the
     * caller tell it has to start the service instead.
     */
    public static boolean show() {
        boolean result = false;
        if (instance != null && image != null) {
            result = true;
            image.setVisibility(View.VISIBLE);
        }
        return result;
    }

    private void showToolSet() {
        Intent intent = new Intent(this, ToolSetActivity.class);
        // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP brings an
        // existing ToolSetActivity forward by finishing activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
