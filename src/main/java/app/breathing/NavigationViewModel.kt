package app.breathing

import android.os.Bundle
import app.model.AchievementScreen as Screen
import app.util2.AppLiveData
import ui.screens.BaseViewModel
import kotlin.Pair

class NavigationViewModel : BaseViewModel() {

    /**
     * The property holds the Lazy itself, so the live data is created on the first .value access.
     */
    val screenEvents = lazy { AppLiveData<Pair<Screen, Bundle?>>() }

    fun navigate(screen: Screen, extras: Bundle?) {
        screenEvents.value.value = Pair(screen, extras)
    }
}
