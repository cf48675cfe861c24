package app.download2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class UserStateViewModel<T> : MutableLiveData<T>() {
    // Флаг наличия значения, ещё не доставленного наблюдателю
    var curUser: Boolean by BooleanChangeProperty(false)

    // Оборачиваем наблюдателя в SingleEventObserver
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every observer registered here shares this view model's flag, so only the first wrapper
        // to run receives a given value.
        super.observe(owner, SingleEventObserver(this, observer as Observer<Any?>))
    }

    // Отмечаем появление нового значения перед его установкой
    override fun setValue(value: T?) {
        // Must be set before super.setValue, so that a wrapper invoked during it already sees the
        // flag.
        curUser = true  // Устанавливаем флаг через делегат

        super.setValue(value)
    }

    /** Posts a value from any thread; it is delivered once, as setValue does. */
    fun postEvent(value: T) = postValue(value)

}
