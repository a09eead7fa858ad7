// Stand-in for OneSignal's push SDK (com.onesignal): its servers and Google Play services can't be
// had here, so the builder only keeps its settings and no push ever arrives.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    fun startInit(context: Context) = Builder()

    class Builder {
        private var displayOption: OSInFocusDisplayOption? = null
        private var unsubscribeWhenDisabled = false

        fun inFocusDisplaying(option: OSInFocusDisplayOption) = apply { displayOption = option }

        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = apply { unsubscribeWhenDisabled = set }

        fun init() {
        }
    }
}
