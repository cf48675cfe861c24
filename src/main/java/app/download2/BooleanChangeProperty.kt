/*
 * Boolean delegate that stores an assignment only when it differs from the current value.
 */
package app.download2

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BooleanChangeProperty(initialValue: Boolean) : ObservableProperty<Boolean>(initialValue) {

    /**
     * A false result makes ObservableProperty discard the write.
     */
    override fun beforeChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean
    ): Boolean {
        // Возвращаем true, если состояние изменилось
        return newValue != oldValue
    }
}
