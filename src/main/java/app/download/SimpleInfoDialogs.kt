/*
 * Builds SimpleInfoDialogFragment instances whose title, big title, message and button visibility
 * travel in the arguments Bundle, so the fragment reads them back under the same keys.
 */
package app.download

import android.os.Bundle
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment

object SimpleInfoDialogs {

    fun createInfoDialog(
        title: String,
        message: String,
        titleBig: String = "",
        buttonVisible: Boolean = false
    ): SimpleInfoDialogFragment {

        // Создаем новый экземпляр SimpleInfoDialogFragment
        return SimpleInfoDialogFragment().apply {
            // Создаем аргументы для фрагмента
            arguments = Bundle().apply {
                // Добавляем значения полей в аргументы
                putString("DIALOG_TITLE", title)
                // Omitted optional parameters are stored as their defaults, not left out of the
                // bundle.
                putString("DIALOG_TITLE_BIG", titleBig)
                putString("DIALOG_MESSAGE", message)
                putBoolean("DIALOG_BUTTON_VISIBLE", buttonVisible)
            }
        }
    }

}
