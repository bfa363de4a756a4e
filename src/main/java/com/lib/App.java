/*
 * Sets up the whole process once, when the application starts: it keeps static references to
 * itself and to Firebase Analytics, activates AppMetrica with activity auto-tracking and push
 * support, and initialises AppsFlyer before starting its tracking.
 */
package com.lib;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import java.util.Map;

public class App extends Application {

    private static final String APPMETRICA_KEY = "YOUR_APPMETRICA_API_KEY";
    private static final String APPSFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Both statics are null until onCreate runs, so the getters return null if called earlier.
     */
    private static App app;
    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(APPMETRICA_KEY).build();
        YandexMetrica.activate(this, config);
        YandexMetrica.enableActivityAutoTracking(this);
        YandexMetricaPush.init(this);

        // All four callbacks are empty, so attribution results and failures arrive but nothing
        // acts on them.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        // init registers the key and the listener and has to come before startTracking.
        AppsFlyerLib.getInstance().init(APPSFLYER_KEY, conversionDataListener, this);
        AppsFlyerLib.getInstance().startTracking(this);
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static App getApp() {
        return app;
    }
}
