package app.download2

import androidx.lifecycle.i0_2

/**
 * Passes a value to the wrapped observer only while the shared flag is set, then clears it, so
 * each value reaches one observer once.
 */
class SingleEventObserver(
    val viewModel: UserStateViewModel, // Источник значений с флагом недоставленного значения
    val observer: i0_2          // Исходный наблюдатель
) : i0_2 {

    override fun a(value: Any?) {
        // Передаём значение, только если оно ещё не было доставлено
        if (viewModel.curUser) {
            observer.a(value)  // Вызываем исходного наблюдателя
            // Clearing after the call means a second wrapper on the same view model gets nothing
            // for this value.
            viewModel.curUser = false  // Сбрасываем флаг через делегат
        }
    }
}
