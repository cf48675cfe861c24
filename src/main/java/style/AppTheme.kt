package style

import androidx.annotation.StyleRes
import ru.garretia.talbenex.R

/** The screens' themes: the style each activity applies before it inflates its views. */
enum class AppTheme(@StyleRes val style: Int) {
    MAIN(R.style.AppTheme_Main),
    DARK(R.style.AppTheme_Dark),
    DEFAULT(R.style.AppTheme),
    PAYWALL(R.style.AppTheme_Paywall),
    SUBSCRIBE(R.style.AppTheme_Paywall),
    SUBSCRIBES(R.style.AppTheme_Paywall),
}
