/*
 * Boots the app the way the launcher would: it resolves the package's launcher intent, loads the
 * named class as an Activity and sets it up. It then prints the first screen's money, level and XP
 * text. Nothing is asserted, so the test fails only if a step throws.
 */
package com.eldenia.noos;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric creates the manifest's application, this starts its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity lobby = Robolectric.buildActivity(Class.forName(launcher.getComponent()
                .getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println(app.getClass().getName() + " started " + lobby.getClass().getName()
                + ": money " + ((TextView) lobby.findViewById(R.id.money)).getText()
                + ", level " + ((TextView) lobby.findViewById(R.id.lvl)).getText()
                + ", XP " + ((TextView) lobby.findViewById(R.id.xp)).getText());
    }
}
