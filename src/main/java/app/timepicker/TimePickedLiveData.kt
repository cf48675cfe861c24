package app.timepicker

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class TimePickedLiveData : MutableLiveData<Any?>() {
    private val wasSet = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        //log warning in case of multiple observers registered
        if (hasActiveObservers()) {
            Log.w(
                "TimePickedLiveData",
                "Multiple observers registered but only one will " +
                        "be notified of changes."
            )
        }

        super.observe(owner, Observer {
                // Only the first dispatch after setValue reaches the observer; it clears wasSet.
                if (wasSet.compareAndSet(true, false)) {
                    observer.onChanged(it)
                }
        })
    }

    override fun setValue(value: Any?) {
        wasSet.set(true)
        super.setValue(value)
    }

    companion object {}
}
