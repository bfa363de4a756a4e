// Stand-in for AppMetrica Push, which no registry here serves. It receives no pushes.
package com.yandex.metrica.push;

import android.content.Context;

public final class YandexMetricaPush {

    private YandexMetricaPush() {
    }

    public static void init(Context context) {
    }
}
