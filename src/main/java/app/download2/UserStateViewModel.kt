package app.download2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class UserStateViewModel : MutableLiveData<Any?>() {
    // Флаг наличия значения, ещё не доставленного наблюдателю
    var curUser: Boolean by BooleanChangeProperty(false)

    // Оборачиваем наблюдателя в SingleEventObserver
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        // Every observer registered here shares this view model's flag, so only the first wrapper
        // to run receives a given value.
        super.observe(owner, SingleEventObserver(this, observer))
    }

    // Отмечаем появление нового значения перед его установкой
    override fun setValue(value: Any?) {
        // Must be set before super.f, so that a wrapper invoked during super.f already sees the
        // flag.
        curUser = true  // Устанавливаем флаг через делегат

        super.setValue(value)
    }

}
