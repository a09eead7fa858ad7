// Stand-in for OneSignal's push SDK (com.onesignal): its servers and Google Play services can't be
// had here, so the builder takes its settings and no push ever arrives.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    fun startInit(context: Context) = Builder()

    class Builder {
        // The option is ignored here, whereas OneSignal uses it for pushes that arrive while the
        // app is open.
        fun inFocusDisplaying(option: OSInFocusDisplayOption) = this

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = this

        fun init() {
        }
    }
}
