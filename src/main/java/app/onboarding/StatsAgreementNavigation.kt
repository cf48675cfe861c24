package app.onboarding

import app.download2.fadeOutQuickly
import app.util.ViewFinder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.onboarding.StatsAgreementFragment

class StatsAgreementNavigation(
    private val fragment: StatsAgreementFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The shape the continue button's listener (ViewClickDispatcher 13) builds it in, as a compiled
     * suspend lambda: the continuation is the coroutine's own and is not needed here.
     */
    constructor(fragment: StatsAgreementFragment, continuation: Continuation<Unit>?) : this(fragment)

    override suspend fun invoke(scope: CoroutineScope) {
            // Both views start fading first. The 500 ms pause lets the fade show before the intro
            // screen replaces them.
            for (view in listOf(fragment.binding.container, fragment.binding.tvDesc2)) {
                view.fadeOutQuickly()
            }
            // Cancelling the caller during this delay skips navigation and leaves the views faded.
            delay(500)
            ViewFinder.findNavController(fragment).navigate(
                R.id.action_statsAgreementFragment_to_introFragment,
                null,
                null,
                null
            )
        }
    }
