/*
 * Turns horizontal drags on a view into changes of a progress value held by one of two host
 * screens, a TargetFragment or a FragmentOnboardingTarget, and reacts to each new value.
 * ACTION_DOWN records the start point. The first ACTION_MOVE beyond 4 pixels locks the gesture to
 * horizontal or vertical. Later horizontal moves step the host's progress view, fade the info
 * views out near zero and back in above it, and post a delayed background-style update. Drag
 * state, last x, info visibility and the current style resource persist in fields across events,
 * and applyStyle recolours the host's views and records the resource it was given.
 */
package app.talbenex.player

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import ui.screens.BaseFragment
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.TargetFragment
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget
import app.theme.Style
import util.getStyleColor
import util.getStyleShadowColor
import util.startAnimation

/**
 * The primary constructor is private, so an instance is built only through the two host-specific
 * constructors below. They also seed initialProgress and the style resource, and the runtime type
 * of host picks the branch taken in onTouch and applyStyle.
 */
class TargetTouchListener private constructor(val host: BaseFragment) : View.OnTouchListener {

    /**
     * Point of the last accepted ACTION_DOWN in view-local coordinates, used only to measure how
     * far the finger moved before the drag direction is locked.
     */
    var downX: Float = 0.toFloat()
    var downY: Float = 0.toFloat()
    /**
     * X of the previous horizontal move, so each move steps progress by the distance since the
     * last event rather than since the down point.
     */
    var lastX: Float = 0.toFloat()
    /**
     * 0 means idle and is restored on ACTION_UP; DRAG_INITIATED follows a down, then
     * DRAG_HORIZONTAL or DRAG_VERTICAL once the direction is locked.
     */
    var dragState: Int = 0
    /**
     * Holds DRAG_LEFT or DRAG_RIGHT; their values overlap the drag-state constants, but they live
     * in this separate field, so they never clash.
     */
    var dragDirection: Int = 0
    /**
     * Progress at construction time, the pivot from which the delayed style update fades toward
     * one background or the other.
     */
    var initialProgress = 0f
    var savedStyleRes: Int = 0
    /**
     * Only the TargetFragment constructor starts this as true, so on the onboarding screen the
     * first move at or above 0.01 runs the show branch.
     */
    var infoVisible = false

    constructor(fragment: TargetFragment) : this(fragment as BaseFragment) {
        initialProgress = fragment.binding.progressView.currentProgress
        savedStyleRes = R.drawable.main_background_night
        infoVisible = true
    }

    constructor(target: FragmentOnboardingTarget) : this(target as BaseFragment) {
        initialProgress = target.binding.fingerView.currentProgress
        savedStyleRes = R.drawable.main_background_night
    }

    /**
     * Returns true only for moves of a locked horizontal drag, consuming them. Every other event
     * returns false, which lets the view's own onTouchEvent still run. A host of neither type also
     * gets false.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (host is TargetFragment) {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragState = DRAG_INITIATED
                    downX = event.x
                    downY = event.y
                    val dY = v.y - event.rawY
                    val dX = v.x - event.rawX
                    lastX = downX

                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = (event.x - downX).toDouble()
                    val dy = (event.y - downY).toDouble()
                    val distance = Math.sqrt(dx * dx + dy * dy)
                    // Example: down at (100,100), move to (103,103) gives a distance of about
                    // 4.24, so the direction locks; |dx| is not greater than |dy|, so ties lock to
                    // vertical, and a vertical drag then falls to the final else on every move.
                    if (dragState == DRAG_INITIATED && distance > 4) {
                        dragState = if (Math.abs(dx) > Math.abs(dy)) DRAG_HORIZONTAL else DRAG_VERTICAL
                        false
                    } else if (dragState == DRAG_HORIZONTAL) {
                        // Horizontal drag moves the progress by a share of the distance moved
                        val dxNoDouble = event.x - lastX
                        // The square root of a square is just the absolute x distance. Example: a
                        // 50-pixel move gives d = 0.5 and interval = 0.05, so progress changes by
                        // 0.001 per pixel.
                        val d = Math.sqrt((dxNoDouble * dxNoDouble).toDouble()).toFloat() / 100
                        // A move with no x change counts as left, but its interval is 0, so
                        // progress stays the same.
                        dragDirection = if (lastX < event.x) DRAG_RIGHT else DRAG_LEFT
                        val interval = d / 10
                        var progress = host.binding.progressView.currentProgress + if (dragDirection == DRAG_RIGHT) interval else -interval
                        // Clamping keeps progress in 0..1, which the style ratios below rely on
                        // for nonzero divisors.
                        if (progress > 1f) progress = 1f
                        else if (progress < 0f) progress = 0f
                        host.binding.progressView.currentProgress = progress
                        lastX = event.x

                        // The flag makes each threshold crossing start its animations once rather
                        // than on every move. At exactly 0.01 the outcome depends on the current
                        // state, since hide needs <= and show needs >=.
                        if (infoVisible && progress <= 0.01f) {
                            infoVisible = false
                            host.requireContext().startAnimation(host.binding.targetInfoView, R.anim.hide_view_to_alpha)
                            host.requireContext().startAnimation(host.binding.targetInfoSourceText, R.anim.hide_view_to_alpha)
                            host.requireContext().startAnimation(host.binding.targetNextButton, R.anim.hide_view_to_alpha, endRunnable = Runnable {
                                host.readyButton()
                            })

                        } else if (!infoVisible && progress >= 0.01f) {
                            infoVisible = true
                            host.requireContext().startAnimation(host.binding.targetInfoView, R.anim.show_view_from_alpha)
                            host.requireContext().startAnimation(host.binding.targetInfoSourceText, R.anim.show_view_from_alpha)
                            host.requireContext().startAnimation(host.binding.targetNextButton, R.anim.show_view_from_alpha, endRunnable = Runnable {
                                host.readyButton()
                            })

                        }
                        // The Runnable captures this move's progress and runs 100 ms later through
                        // contentLayout. Every horizontal move posts one, and earlier posts are
                        // not cancelled, so updates arrive in sequence after the finger moves.
                        host.binding.contentLayout.postDelayed(Runnable {
                            if (progress > 0f) {
                                // Above the pivot, intervalStyle falls from 1 at initialProgress
                                // to 0 at progress 1. The divisor is nonzero because progress >
                                // initialProgress forces initialProgress < 1.
                                if (progress > initialProgress) {
                                    if (savedStyleRes != R.drawable.main_background) {
                                        val intervalStyle = (1 - progress) / (1 - initialProgress)
                                        // 255 / 10 is integer division giving 25, so i lies in
                                        // 0..25 and only 0, 10 and 20 pass the check. Example with
                                        // initialProgress 0.5: progress 0.6 gives 0.4 / 0.5 = 0.8,
                                        // so i = 20 and the style applies; progress 0.7 gives 0.6,
                                        // so i = 15 and it is skipped.
                                        val i = Math.round(255 / 10 * intervalStyle).toInt()
                                        if (i % 10 == 0) {
                                            savedStyleRes = appPreference.getStyleResToAlpha(savedStyleRes, i)
                                            // If the host has no savedStyle, the resource is still
                                            // updated, but nothing is repainted.
                                            host.savedStyle?.let { applyStyle(savedStyleRes, it) }
                                        }
                                    }
                                } else if (progress < initialProgress) {
                                    if (savedStyleRes != R.drawable.main_background_night) {
                                        // Below the pivot, the ratio runs from 1 at
                                        // initialProgress toward 0. The divisor is nonzero because
                                        // 0 < progress < initialProgress. Example: initialProgress
                                        // 0.5 and progress 0.2 give 0.4, so i = 10 and the style
                                        // applies.
                                        val intervalStyle = progress / initialProgress
                                        val i = Math.round(255 / 10 * intervalStyle).toInt()
                                        if (i % 10 == 0) {
                                            savedStyleRes = appPreference.getStyleResToAlpha(savedStyleRes, i)
                                            host.savedStyle?.let { applyStyle(savedStyleRes, it) }
                                        }
                                    }
                                }
                            } else {
                                // At progress 0 the night style is handed to the host's
                                // meditationHelper, unless the saved resource is already the night
                                // one.
                                if (savedStyleRes != R.drawable.main_background_night) {
                                    host.meditationHelper.applyNightStyle(host)
                                }
                            }
                        }, 100)
                        true
                    } else {
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Resetting to idle means the next gesture must pass the 4-pixel threshold
                    // again before progress moves.
                    dragState = 0
                    false
                }
                else -> false
            }
        } else if (host is FragmentOnboardingTarget) {
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val target = host
                    // A drag can only start while the finger hint is shown
                    if (target.binding.fingerView.visibility == View.VISIBLE) {
                        dragState = DRAG_INITIATED
                        downX = event.x
                        downY = event.y
                        val dY = v.y - event.rawY
                        val dX = v.x - event.rawX
                        lastX = downX
                    }
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = (event.x - downX).toDouble()
                    val dy = (event.y - downY).toDouble()
                    val distance = Math.sqrt(dx * dx + dy * dy)
                    if (dragState == DRAG_INITIATED && distance > 4) {
                        dragState = if (Math.abs(dx) > Math.abs(dy)) DRAG_HORIZONTAL else DRAG_VERTICAL
                        false
                    } else if (dragState == DRAG_HORIZONTAL) {
                        val dxNoDouble = event.x - lastX
                        // The same step as the TargetFragment branch, applied to fingerView: 0.001
                        // per pixel, clamped to 0..1.
                        val d = Math.sqrt((dxNoDouble * dxNoDouble).toDouble()).toFloat() / 100
                        dragDirection = if (lastX < event.x) DRAG_RIGHT else DRAG_LEFT
                        val interval = d / 10
                        var progress = host.binding.fingerView.currentProgress + if (dragDirection == DRAG_RIGHT) interval else -interval
                        if (progress > 1f) progress = 1f
                        else if (progress < 0f) progress = 0f
                        host.binding.fingerView.currentProgress = progress
                        lastX = event.x

                        val target = host
                        if (infoVisible && progress <= 0.01f) {
                            infoVisible = false
                            target.requireContext().startAnimation(target.binding.targetInfoView, R.anim.hide_view_to_alpha)
                            target.requireContext().startAnimation(target.binding.targetInfoSourceText, R.anim.hide_view_to_alpha)
                            target.requireContext().startAnimation(target.binding.targetNextButton, R.anim.hide_view_to_alpha, endRunnable = Runnable {
                                target.readyButton()
                            })

                        } else if (!infoVisible && progress >= 0.01f) {
                            infoVisible = true
                            // Unlike the TargetFragment branch, showing first stops the three
                            // animated views and exits targetText. If iconSexView is visible, it
                            // is exited instead of showing the info views. In both cases
                            // readyButton runs when the last started animation ends.
                            target.binding.animatedViewFirst.clearAnimation()
                            target.binding.animatedViewSecond.clearAnimation()
                            target.binding.animatedViewThird.clearAnimation()
                            target.requireContext().startAnimation(target.binding.targetText, R.anim.transition_smooth_exit)
                            if (target.binding.iconSexView.visibility == View.VISIBLE) {
                                target.requireContext().startAnimation(target.binding.iconSexView, R.anim.transition_smooth_exit, endRunnable = Runnable {
                                    target.readyButton()
                                })
                            } else {
                                target.requireContext().startAnimation(target.binding.targetInfoView, R.anim.show_view_from_alpha)
                                target.requireContext().startAnimation(target.binding.targetInfoSourceText, R.anim.show_view_from_alpha)
                                target.requireContext().startAnimation(target.binding.targetNextButton, R.anim.show_view_from_alpha, endRunnable = Runnable {
                                    target.readyButton()
                                })
                            }
                        }

                        // The same delayed style logic, with the same ratios and numbers, as in
                        // the TargetFragment branch.
                        target.binding.contentLayout.postDelayed(Runnable {
                            if (progress > 0f) {
                                if (progress > initialProgress) {
                                    if (savedStyleRes != R.drawable.main_background) {
                                        run {
                                            val intervalStyle = (1 - progress) / (1 - initialProgress)
                                            val i = Math.round(255 / 10 * intervalStyle).toInt()
                                            if (i % 10 == 0) {
                                                savedStyleRes = appPreference.getStyleResToAlpha(savedStyleRes, i)
                                                target.savedStyle?.let { applyStyle(savedStyleRes, it) }
                                            }
                                        }
                                    }
                                } else if (progress < initialProgress) {
                                    if (savedStyleRes != R.drawable.main_background_night) {
                                        run {
                                            val intervalStyle = progress / initialProgress
                                            val i = Math.round(255 / 10 * intervalStyle).toInt()
                                            if (i % 10 == 0) {
                                                savedStyleRes = appPreference.getStyleResToAlpha(savedStyleRes, i)
                                                target.savedStyle?.let { applyStyle(savedStyleRes, it) }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (savedStyleRes != R.drawable.main_background_night) {
                                    target.meditationHelper.applyNightStyle(target)
                                }
                            }
                        }, 100)
                        true
                    } else {
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    dragState = 0
                    false
                }
                else -> false
            }

        }
        // Reached only when host is neither a TargetFragment nor a FragmentOnboardingTarget.
        return false

    }

    /**
     * Repaints the host's next-button text and info-view background for style, then records res as
     * the current resource that the delayed checks in onTouch compare against.
     */
    fun applyStyle(res: Int, style: Style) {
        if (host is TargetFragment) {
            // ArgbEvaluator interpolates each colour channel separately. Without it, ofInt would
            // step through the packed integer and pass through unrelated colours. The animation
            // starts from the button's current default text colour.
            val animation = ObjectAnimator.ofInt(host.binding.targetNextButton,
                    "textColor", host.binding.targetNextButton.textColors.defaultColor, getStyleColor(style))
            animation.setEvaluator(ArgbEvaluator())
            animation.start()
            host.binding.targetInfoView.setBackgroundColor(getStyleShadowColor(style))

            savedStyleRes = res
        } else if (host is FragmentOnboardingTarget) {
            // Identical work to the branch above, repeated so host is smart-cast to this type for
            // its binding.
            val animation = ObjectAnimator.ofInt(host.binding.targetNextButton,
                    "textColor", host.binding.targetNextButton.textColors.defaultColor, getStyleColor(style))
            animation.setEvaluator(ArgbEvaluator())
            animation.start()
            host.binding.targetInfoView.setBackgroundColor(getStyleShadowColor(style))

            savedStyleRes = res

        }
    }

    /**
     * Drag-state values and direction values are compared only against their own field, so the
     * shared number 2 is never ambiguous.
     */
    companion object {
        private val DRAG_INITIATED = 1
        private val DRAG_HORIZONTAL = 2
        private val DRAG_VERTICAL = 3
        private val DRAG_LEFT = 2
        private val DRAG_RIGHT = 1
    }
}
