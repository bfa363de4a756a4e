/*
 * Checks that the application Robolectric builds from the manifest is the same instance App.getApp
 * returns, and that it has set up its analytics object.
 */
package com.lib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void manifestApplicationSetsUpAnalytics() {
        assertSame(RuntimeEnvironment.getApplication(), App.getApp());
        assertNotNull(App.getFirebaseAnalytics());
    }
}
