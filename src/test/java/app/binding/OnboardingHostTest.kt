/*
 * Inflates GuidelineBinding into a bare AppCompatActivity, then checks the NavHostFragment that
 * the layout creates and the onboarding graph read through that host's NavInflater. No navigation
 * takes place: only the graph's start, three action targets and two nodes are checked.
 */
package app.binding

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.garretia.talbenex.R

/**
 * OnboardingActivity's host: GuidelineBinding.inflate gives the scrolling root and the nav host, and the
 * graph onboarding_navigation starts at the stats agreement with the questionnaire's actions.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingHostTest {

    /**
     * The application Robolectric makes for each test starts Koin; stopping it lets the next one
     * start again.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun host_layout_and_graph() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = GuidelineBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // View binding also makes a field for the root's own id, so guidelineView is the root
        // itself.
        assertSame(binding.root, binding.guidelineView)
        assert(binding.root is NestedScrollView)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The host's own view sits directly in the container.
        assertSame(binding.container, host.requireView().parent)

        // The graph is only inflated for reading; the controller's current graph is left as it is.
        val graph = host.navController.navInflater.inflate(R.navigation.onboarding_navigation)
        assertEquals(R.id.statsAgreementFragment, graph.startDestination)
        assertEquals(R.id.introFragment,
            graph.findNode(R.id.statsAgreementFragment)!!.getAction(R.id.action_statsAgreementFragment_to_introFragment)!!.destinationId)
        assertEquals(R.id.targetFragment2,
            graph.findNode(R.id.notificationFragment)!!.getAction(R.id.action_notificationFragment_to_targetFragment2)!!.destinationId)
        assertEquals(R.id.fragmentOnboardingTarget,
            graph.findNode(R.id.fragmentOnboardingAgreements)!!
                .getAction(R.id.action_fragmentOnboardingAgreements_to_fragmentOnboardingTarget)!!.destinationId)
        // These two are only checked to exist, not how they are reached.
        assertNotNull(graph.findNode(R.id.signInFragment))
        assertNotNull(graph.findNode(R.id.meditationExperienceFragment))
    }
}
