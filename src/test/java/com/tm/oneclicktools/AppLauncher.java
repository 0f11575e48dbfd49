/*
 * Runs one JUnit test under Robolectric from a plain main method. It prints each failure's stack
 * trace to stderr and exits with 0 on success and 1 otherwise. The test resolves the package's
 * launch intent and brings that activity up through its lifecycle. It then prints the header text,
 * the switch label with its on/off state and each FAQ question. Last, it reports whether the next
 * queued started service is the bubble service.
 */
package com.tm.oneclicktools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.tm.oneclicktools.bg.WalkingIconService;
import com.tm.oneclicktools.dto.QuestionDto;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric: opens the launcher activity as a tap on its icon does, and
 * prints what the settings screen then shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent and is not written here, so the output
        // follows whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through creation to resumed and visible before any view is
        // read.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println(((TextView) screen.findViewById(R.id.tv_header)).getText());
        Switch toggle = screen.findViewById(R.id.switch_widget);
        System.out.println(((TextView) screen.findViewById(R.id.tv)).getText() + ": " + (toggle.isChecked() ? "on" : "off"));
        System.out.println("FAQ:");
        // The list wraps its adapter in a HeaderViewListAdapter because header or footer views
        // were added. Unwrapping it reaches the adapter whose items are QuestionDto entries,
        // without the footer row.
        Adapter faq = ((HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
        for (int i = 0; i < faq.getCount(); i++) {
            System.out.println("  " + ((QuestionDto) faq.getItem(i)).getQuestion());
        }
        Intent service = shadowOf(app).getNextStartedService();
        // The null check covers a launch that started no service.
        boolean bubble = service != null && service.getComponent().getClassName().equals(WalkingIconService.class.getName());
        System.out.println("Bubble service (WalkingIconService) started: " + (bubble ? "yes" : "no"));
    }
}
