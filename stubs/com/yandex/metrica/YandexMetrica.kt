// Stand-in for AppMetrica's YandexMetrica (com.yandex.metrica): the analytics service's servers
// can't be had here, so activation does nothing and nothing is ever sent.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    fun activate(context: Context, config: YandexMetricaConfig) {
    }

    /**
     * Empty here, unlike AppMetrica, which tracks the app's activity sessions from this call.
     */
    fun enableActivityAutoTracking(application: Application) {
    }
}
