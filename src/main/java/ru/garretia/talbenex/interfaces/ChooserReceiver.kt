/*
 * On each broadcast it receives, reports one Adjust event; its parameter list is empty, so the
 * event is sent without callback parameters.
 */
package ru.garretia.talbenex.interfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class ChooserReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val params = emptyList<Pair<String, String>>()
        val event = AdjustEvent("otxgh2")
        params.forEach { (key, value) -> event.addCallbackParameter(key, value) }
        Adjust.trackEvent(event)
    }
}
