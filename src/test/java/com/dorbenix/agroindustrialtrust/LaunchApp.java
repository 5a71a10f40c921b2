/*
 * Walks the app through the screens it opens at start. It starts the API stub, then builds the
 * launcher activity with the launcher intent and prints every visible text of that screen. It then
 * follows whatever activity that screen started, screen after screen, until one starts nothing.
 */
package com.dorbenix.agroindustrialtrust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbenix.agroindustrialtrust.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its users do: the API replacement, then the manifest's launcher activity, and
 * prints what each screen it opens shows. Run it with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Must come first: it sets the base-URL property, so the app's first API call already goes
        // to the stub.
        TestSupport.startApi();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Built as HomeActivity, with the package's launcher intent as its intent.
        Activity screen = TestSupport.launch(HomeActivity.class, launcher);
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
            TestSupport.screenTexts(screen.getWindow().getDecorView()).forEach(text -> System.out.println("  " + text));
            // Taking the started intent removes it from the shadow's queue, so each screen is
            // followed only once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The next screen's class comes from the intent's component name, and it is launched
            // with that same intent, extras included.
            screen = next == null ? null : TestSupport.launch(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }
}
