package factories

import android.content.ComponentCallbacks
import app.preferences.DailyPreferences
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get

/**
 * The base screens' lazy initialisers, merged into one class and picked by kind: 2 for
 * BaseActivity, 4 for BaseBlurDialogFragment.prefs, 5 for BaseFragment. Each resolves the
 * preferences from the owner's Koin scope on first use.
 */
class LazyFactory(val owner: Any, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (kind) {
        2, 4, 5 -> (owner as ComponentCallbacks).get<DailyPreferences>()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
