/*
 * Launches the loading screen with the same extras the lobby sends. Through Robolectric's WebView
 * shadow, it checks that the screen loads the URL over the parsed colour and finishes only after
 * the page-finished callback.
 */
package com.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    @Test
    public void showsTheAssetOnTheColourAndClosesOnceLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("DRAWABLE", "file:///android_asset/loading.gif")
                .putExtra("COLOR", "#dadada");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The WebView is the whole content view, so the cast holds.
        WebView webView = (WebView) shadowOf(activity).getContentView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/loading.gif", shadow.getLastLoadedUrl());
        assertEquals(Color.parseColor("#dadada"), shadow.getBackgroundColor());
        assertFalse(activity.isFinishing());

        // The shadow does not load pages, so the test calls the client's onPageFinished itself
        // with the last loaded URL.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }
}
