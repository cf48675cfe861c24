package util

import android.view.View
import app.download2.applyNavigationBarMargin as applyNavigationBarMarginTo
import app.download2.consumeTouches as consumeTouchesOf

/** app.download2's applyNavigationBarMargin, under the name the intro imports. */
fun View.applyNavigationBarMargin() = applyNavigationBarMarginTo()

/** app.download2's consumeTouches, under the name the intro imports. */
fun View.consumeTouches() = consumeTouchesOf()
