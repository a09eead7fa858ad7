/*
 * Application entry point: on process start it activates AppMetrica analytics with a config built
 * from the given key and turns on automatic activity tracking. It then initializes OneSignal so
 * that notifications arriving while the app is in focus still show as notifications, and so that
 * the device is unsubscribed when notifications are disabled.
 */
package com.pelrira.plua.asek.lacri

import android.app.Application

import com.onesignal.OneSignal
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        val builder = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
        YandexMetrica.activate(applicationContext, builder.build())
        YandexMetrica.enableActivityAutoTracking(this)


        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
    }
}
