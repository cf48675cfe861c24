package app.download2

import androidx.lifecycle.h0_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.y_2

class UserStateViewModel : h0_2() {
    // Флаг наличия значения, ещё не доставленного наблюдателю
    var curUser: Boolean by BooleanChangeProperty(false)

    // Оборачиваем наблюдателя в SingleEventObserver
    override fun e(owner: y_2, observer: i0_2) {
        // Every observer registered here shares this view model's flag, so only the first wrapper
        // to run receives a given value.
        super.e(owner, SingleEventObserver(this, observer))
    }

    // Отмечаем появление нового значения перед его установкой
    override fun f(value: Any?) {
        // Must be set before super.f, so that a wrapper invoked during super.f already sees the
        // flag.
        curUser = true  // Устанавливаем флаг через делегат

        super.f(value)
    }

}
