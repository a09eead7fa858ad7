// Stand-in for AppMetrica's YandexMetrica (com.yandex.metrica): the analytics service's servers
// can't be had here, so activation keeps the config and nothing is ever sent.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    private var config: YandexMetricaConfig? = null

    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
    }

    fun enableActivityAutoTracking(application: Application) {
    }
}
