/*
 * Turns the intro screen's inflated root view into a PlanetScreenBinding. It finds each required
 * child by id with ViewFinder.findChildView and casts it to its expected widget type. The object
 * is itself a (View) -> PlanetScreenBinding function, so callers invoke it with the root view.
 * Lookups run in a fixed order, and the first missing id ends the bind with a NullPointerException
 * whose message names that id's resource, so no later lookups run. A found view of the wrong
 * class, or a root that is not a ConstraintLayout, fails with a ClassCastException instead.
 */
package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.button.MaterialButton
import app.binding.GuidelineBinding
import app.binding.PlanetScreenBinding
import app.util.ViewFinder
import functions.FunctionReferenceBase as FunctionReferenceImpl
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CustomTextLayout
import ru.garretia.talbenex.views.RotatedPlanetImageView

/**
 * The super call carries PlanetScreenBinding as the owner, bind as the name and a JVM descriptor
 * for bind(View). The function-type supertype makes invoke the entry point.
 */
object IntroBinder : FunctionReferenceImpl(
    1,
    PlanetScreenBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lru/garretia/talbenex/databinding/FragmentIntroBinding;",
    0
), (View) -> PlanetScreenBinding {
    /**
     * p0 must be the root of the intro layout and contain every id below; the binding is returned
     * only when all lookups and casts succeed.
     */
    override fun invoke(p0: View): PlanetScreenBinding {
        // Id of the view being looked up, reported when it is missing
        var i = 0
        // On a null lookup the let block stores the id in i and yields null, so the elvis throws
        // with that id. A missing background gives a message like "Missing required view with ID:
        // <package>:id/background".
        val b = ViewFinder.findChildView(p0, R.id.background).let {if(it==null){i = R.id.background; return@let null}else it as AppCompatImageView}
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        // From here some lookups set i before searching instead of inside the null branch. Both
        // styles leave i equal to the id just searched when the throw runs.
        i = R.id.background_fade
        val backgroundFade = ViewFinder.findChildView(p0, i).let {if(it==null)return@let null else it as AppCompatImageView}
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.cl_terms
        val clTerms = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as ConstraintLayout
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        val guideline1 = ViewFinder.findChildView(p0, R.id.guideline).let {if(it==null){i = R.id.guideline; return@let null}else it as Guideline}
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        // The include view is not cast but handed to GuidelineBinding.bind, so the value kept is a
        // nested binding for the included layout rather than a widget.
        val include = ViewFinder.findChildView(p0, R.id.include).let{if(it==null){i = R.id.include; return@let null} else GuidelineBinding.bind(it)}
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        val appLogo = ViewFinder.findChildView(p0, R.id.iv_app_logo).let{if(it==null){i = R.id.iv_app_logo; return@let null} else it as ImageView}
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        val backgroundPlanet = ViewFinder.findChildView(p0, R.id.iv_background_planet).let {
            if (it == null) {
                i = R.id.iv_background_planet
                return@let null
            }
            it as RotatedPlanetImageView
        }
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        val materialButton = ViewFinder.findChildView(p0, R.id.mb_alreadyRegistered).let {
            if(it==null){i = R.id.mb_alreadyRegistered; return@let null} else it as Button
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        val continueButton = ViewFinder.findChildView(p0, R.id.mb_continue).let {
            if (it == null) {
                i = R.id.mb_continue
                return@let null
            }
            it as Button
        }
            ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        // The login button must be a MaterialButton, a narrower type than the plain Button casts
        // used for the other two buttons.
        i = R.id.mb_login
        val loginButton = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as MaterialButton
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.space
        val space = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as Space
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        val appName =
            ViewFinder.findChildView(p0, R.id.tv_app_name).let {if(it==null){i = R.id.tv_app_name; return@let null}else it as CustomTextLayout }
                ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.tv_privacy
        val tvPrivacy = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as TextView
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.tv_terms
        val tv_terms = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as TextView
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.tv_terms_2
        val tv_terms2 = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as TextView
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.tv_terms_conditions
        val tv_terms_conditions = ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as TextView
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(i))
        i = R.id.tv_welcome
        val tv_welcome= ViewFinder.findChildView(p0, i).let {
            if(it==null)return@let null
            it as TextView
        } ?: throw NullPointerException("Missing required view with ID: " + p0.resources.getResourceName(
            i
        )
        )
        // Requires the root itself to be a ConstraintLayout; any other root type throws
        // ClassCastException, even after all child lookups have passed.
        val rootView = p0 as ConstraintLayout
        // Arguments are positional, so their order must match the PlanetScreenBinding
        // constructor's parameter order.
        return PlanetScreenBinding(
            b, clTerms, include,
            appLogo, backgroundPlanet,
            materialButton, continueButton, loginButton,
            appName, tvPrivacy, tv_terms_conditions, tv_welcome
        )
    }
}
