package app.download2

import androidx.lifecycle.Observer

/**
 * Passes a value to the wrapped observer only while the shared flag is set, then clears it, so
 * each value reaches one observer once.
 */
class SingleEventObserver(
    val viewModel: UserStateViewModel, // Источник значений с флагом недоставленного значения
    val observer: Observer<in Any?> // Исходный наблюдатель
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Передаём значение, только если оно ещё не было доставлено
        if (viewModel.curUser) {
            observer.onChanged(value)  // Вызываем исходного наблюдателя
            // Clearing after the call means a second wrapper on the same view model gets nothing
            // for this value.
            viewModel.curUser = false  // Сбрасываем флаг через делегат
        }
    }
}
