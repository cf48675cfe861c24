/*
 * Runs one of many deferred actions, chosen by branch, against an untyped target that each branch
 * casts to the type it needs. Branches 10 to 12 repeat the same routine that scales a drawable to
 * a view's width, and branch 8 runs it for onboarding before starting its intro animations. Branch
 * 5 blocks its thread in a wait loop until the pool reports nothing left to do, so it cannot run
 * on the main thread without freezing it. Any branch number above 13 falls into the last branch.
 */
package app.callbacks

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.qonversion.android.sdk.internal.QUserPropertiesManager
import com.qonversion.android.sdk.internal.logger.QExceptionManager
import controllers.ControllerHost
import app.picker.FragmentAccessor
import app.model.Sex
import app.talbenex.player.getElement
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.TargetFragment
import ru.garretia.talbenex.ui.main.FragmentTimer
import ru.garretia.talbenex.ui.main.MainFragment
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingAgreements
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleHActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity
import ru.garretia.talbenex.views.BlurDialog
import okhttp3.internal.connection.RealConnectionPool

class SwitchRunnable(val branch: Int, val target: Any) : Runnable{
    override fun run() {
        when(branch){
            //==================
            //ui component 0
            0 -> {
                val actor = target as SearchFieldController
                actor.setBackground(true)
            }
            //==================
            //ui component 1
            1 -> {
                val controller = target as DropdownController
                // The same flag goes to toggle and into click, and click is also read and written
                // by the touch handler in SwitchTouchListener.
                val visible = controller.popup.isPopupShowing
                controller.toggle(visible)
                controller.click = visible
            }
            //==================
            //ui component 2
            2 -> {
                val controller = target as ControllerHost
                controller.setText(false)
            }


            //qonversion 3
            3 -> {
                // Branches 3 and 4 only hand the cast target to the static a of its own class.
                QUserPropertiesManager.a(target as QUserPropertiesManager)
            }
            //qonversion 4
            4 -> {
                QExceptionManager.a(target as QExceptionManager)
            }
            //delayed worker loop 5
            5 -> {
                val worker = target as RealConnectionPool
                // The loop exits only when cleanup returns -1, and a result of 0 loops again at
                // once without waiting.
                while (true) {
                    // nanoseconds until the next pass, -1 when there is nothing left to do
                    val waitNanos = worker.cleanup(System.nanoTime())
                    if (waitNanos == -1L) {
                        return
                    }
                    if (waitNanos > 0L) {
                        // The wait is split into whole milliseconds plus leftover nanoseconds for
                        // Object.wait(long, int). For example, 2,500,000 ns gives 2 ms and 500,000
                        // ns, and the leftover is always below 1,000,000, so it fits the nanos
                        // argument.
                        val waitMillis = waitNanos / 1000000L
                        val remainingNanos = waitNanos - 1000000L * waitMillis
                        // wait must be called while holding the monitor of the same object or it
                        // throws IllegalMonitorStateException, and a notify on the pool ends the
                        // wait early.
                        synchronized(worker) {
                            try {
                                (worker as Object).wait(waitMillis, remainingNanos.toInt())
                            } catch (e: InterruptedException) {
                                // interrupted: go on with the next pass
                            }
                        }
                    }
                }
            }


            //target list 6
            6 -> {
                val listFragment = target as TargetFragment
                // This asks for position Int.MAX_VALUE rather than computing the last index from
                // the item count.
                listFragment.getElement().list.scrollToPosition(Int.MAX_VALUE)
            }
            //mainview 7
            7 -> {
                val mainFragment = target as MainFragment
                // The cast only succeeds while index 1 of fragments holds a FragmentTimer.
                val component = mainFragment.fragments[1] as FragmentTimer
                component.openSelector(1)
            }


            //onboarding 8
            8 -> {
                val fragment = target as FragmentOnboardingAgreements
                // The !! throws NullPointerException if the drawable cannot be loaded.
                val base = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_subscribe_top_background)!!
                val image: Bitmap = base.toBitmap()

                // A zero-width bitmap would give a proportion of 0 and an infinite target height,
                // so scaling is skipped.
                if (image.width != 0) {

                    // This keeps the aspect ratio: a 1080x540 drawable gives proportion 2, so a
                    // 720-pixel-wide view gets a 720x360 bitmap. The view must already be laid
                    // out, because createScaledBitmap throws IllegalArgumentException for a width
                    // of 0.
                    val proportion = image.width.toFloat() / image.height
                    val width = fragment.binding.topBackgroundView.width
                    val scaledImage: Bitmap = Bitmap.createScaledBitmap(image, width, (width / proportion).toInt(), true)

                        fragment
                            .binding
                            .topBackgroundView
                            .setImageBitmap(scaledImage)

                    // The intro animations run only when buffer() returns false; otherwise only
                    // the scaled image is set.
                    if (!fragment.getModel().buffer()) {
                        fragment
                            .binding
                            .overlayView
                            .visibility = View.GONE
                        fragment
                            .binding
                            .girl
                            .visibility = View.VISIBLE
                        fragment
                            .binding
                            .boy
                            .visibility = View.VISIBLE

                        // This moves the background down by a twentieth of its height, for example
                        // 40 px for an 800 px view, and the chosen figure is later moved to that
                        // same y.
                        val newY = fragment.binding.topBackgroundView.height / 20f
                        val animDuration = 1000L

                        fragment.binding.topBackgroundView
                            .animate()
                            .translationY(newY)
                            .setDuration(animDuration)
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .start()

                        // This centres the phrase on the title view's height: a title of 200 and a
                        // phrase of 61 give 100 - 30 = 70, since the phrase half uses integer
                        // division.
                        val targetY = fragment.binding.titleView.height / 2f -
                                fragment.binding.phraseView.height / 2
                        fragment.binding.phraseView
                            .animate()
                            .y(targetY)
                            .scaleY(1.3f)
                            .scaleX(1.3f)
                            .setDuration(animDuration)
                            .start()


                        val user = fragment
                            .model
                            .user
                        // Any sex other than FEMALE shows and animates the boy image.
                        if (user.value.sex == Sex.FEMALE) {
                            // Hide male image
                            fragment
                                .binding
                                .boy
                                .visibility = View.GONE

                            // Animate female image
                            val centerX =
                                fragment.requireActivity().window.decorView.width / 2f -
                                        fragment.binding.girl.width / 2

                            // x is the left edge that centres the unscaled image in the window's
                            // decor view, and scaling around the default centre pivot keeps it
                            // centred.
                            fragment.binding.girl
                                .animate()
                                .x(centerX)
                                .y(newY)
                                .setDuration(animDuration)
                                .scaleX(1.2f)
                                .scaleY(1.2f)
                                .start()

                        } else {
                            // Hide female image
                            fragment
                                .binding
                                .girl
                                .visibility = View.GONE

                            // Animate male image
                            val centerX =
                                fragment
                                    .requireActivity()
                                    .window
                                    .decorView
                                    .width / 2f -
                                        fragment.binding.boy.width / 2

                            // This is the same centring and movement as the female case, applied
                            // to the boy image.
                            fragment.binding.boy
                                .animate()
                                .x(centerX)
                                .y(newY)
                                .setDuration(animDuration)
                                .scaleX(1.2f)
                                .scaleY(1.2f)
                                .start()
                        }

                    }
                }
            }

            //onboarding target 9
            9 -> {
                val onboarding = target as FragmentOnboardingTarget
                // This is the same end-of-list scroll as branch 6, applied to the onboarding
                // target list.
                onboarding.getElement().list.scrollToPosition(Int.MAX_VALUE)
            }


            //subscribe screen 10
            10 -> {
                target as SubscribeDoubleHActivity
                val image =
                    ContextCompat.getDrawable(target, R.drawable.ic_subscribe_top_background)!!.toBitmap()
                if (image.width != 0) {
                    // Float division keeps fractional ratios, and the width-fit scaling is the
                    // same as in branch 8, including skipping a zero-width image.
                    val proportion = image.width / image.height.toFloat()
                    val width = target.binding.backgroundView.width
                    val scaledImage = Bitmap.createScaledBitmap(
                        image,
                        width,
                        (width / proportion).toInt(),
                        true
                    )
                    target.binding.backgroundView.setImageBitmap(scaledImage)
                }
            }
            //subscribe screen 11
            11 -> {
                target as SubscribeDoubleVActivity
                val image =
                    ContextCompat.getDrawable(target, R.drawable.ic_subscribe_top_background)!!.toBitmap()
                if (image.width != 0) {
                    // This is identical scaling to branch 10, for the vertical double subscribe
                    // screen.
                    val proportion = image.width / image.height.toFloat()
                    val width = target.binding.backgroundView.width
                    val scaledImage = Bitmap.createScaledBitmap(
                        image,
                        width,
                        (width / proportion).toInt(),
                        true
                    )
                    target.binding.backgroundView.setImageBitmap(scaledImage)
                }
            }
            //subscribe screen 12
            12 -> {
                target as SubscribeSingleActivity
                val image =
                    ContextCompat.getDrawable(target, R.drawable.ic_subscribe_top_background)!!.toBitmap()
                if (image.width != 0) {
                    // This is identical scaling to branch 10, for the single subscribe screen.
                    val proportion = image.width / image.height.toFloat()
                    val width = target.binding.backgroundView.width
                    val scaledImage = Bitmap.createScaledBitmap(
                        image,
                        width,
                        (width / proportion).toInt(),
                        true
                    )
                    target.binding.backgroundView.setImageBitmap(scaledImage)
                }
            }

            //blur dialog 13
            13 -> {
                target as BlurDialog
                // INVISIBLE keeps the dialog's layout space, unlike GONE.
                target.visibility = View.INVISIBLE
            }

            else -> {
                target as FragmentAccessor

                // The work is skipped once the fragment is detached, since requireActivity would
                // then throw IllegalStateException.
                if (target.isAdded) {
                    // The blur source is taken from the window's decor view before the dialog is
                    // made visible.
                    target.binding().blurDialog.applyBlurTo(
                        target
                            .requireActivity()
                            .window
                            .decorView
                    )
                    target
                        .binding()
                        .blurDialog
                        .visibility = View.VISIBLE
                }
            }
        }
    }
}
