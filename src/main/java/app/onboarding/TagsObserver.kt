/*
 * Sends one Adjust event whenever the remote tag config changes, adding each key and value from
 * its values as a callback parameter; a null or other-typed value makes the cast throw.
 */
package app.onboarding

import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ru.garretia.talbenex.data.model.RemoteConfigTags

internal class TagsObserver : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val list = (o as RemoteConfigTags).values.map {
            Pair(it.key, it.value)
        }
        val event = AdjustEvent("a8dcmo")
        for (pair in list) {
            event.addCallbackParameter(pair.first, pair.second)
        }
        Adjust.trackEvent(event)
    }
}
