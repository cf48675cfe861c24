package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentOnboardingAgreementsBinding
import ru.garretia.talbenex.views.BottomCropImageView
import ru.garretia.talbenex.views.BreathLineView
import ru.garretia.talbenex.views.CornerView
import ru.garretia.talbenex.views.CustomTextLayout
import ru.garretia.talbenex.views.base.blurview.BlurView

internal object AgreementsBindingFactory : (View) -> FragmentOnboardingAgreementsBinding {

    override fun invoke(view: View): FragmentOnboardingAgreementsBinding {

        // The arguments follow the binding constructor's parameter order. Several share a type, so
        // swapping two of them would compile and still mix up views. Every lookup throws if its id
        // is absent from the layout, and a root that is not a ConstraintLayout fails the cast.
        return FragmentOnboardingAgreementsBinding(
            view.requireChild<TextView>(R.id.agreementsButton),
            view.requireChild<TextView>(R.id.agreementsInfo),
            view.requireChild<ImageView>(R.id.appIcon),
            view.requireChild<CustomTextLayout>(R.id.appName),
            view.requireChild<BottomCropImageView>(R.id.background),
            view.requireChild<BlurView>(R.id.blurView),
            view.requireChild<AppCompatImageView>(R.id.boy),
            view.requireChild<View>(R.id.boyShadow),
            view.requireChild<BreathLineView>(R.id.breathLine),
            view.requireChild<ImageView>(R.id.circe1),
            view.requireChild<ImageView>(R.id.circe2),
            view.requireChild<ImageView>(R.id.circe3),
            view as ConstraintLayout,
            view.requireChild<TextView>(R.id.description),
            view.requireChild<AppCompatImageView>(R.id.girl),
            view.requireChild<View>(R.id.girlShadow),
            view.requireChild<ConstraintLayout>(R.id.girlnboyGroup),
            view.requireChild<RecyclerView>(R.id.list)
                // listView has to be present, but the binding does not keep it
                .also { view.requireChild<ConstraintLayout>(R.id.listView) },
            view.requireChild<Button>(R.id.loginNextButton),
            view.requireChild<CornerView>(R.id.menu),
            view.requireChild<Button>(R.id.nextButton),
            view.requireChild<View>(R.id.overlayView),
            view.requireChild<TextView>(R.id.text),
            view.requireChild<TextView>(R.id.title),
        )
    }

    // Finds a child view by id and fails with the missing view's resource name
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
