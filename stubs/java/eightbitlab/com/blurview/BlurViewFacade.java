// Stand-in for eightbitlab.com.blurview.BlurViewFacade of the BlurView library (com.github.Dimezis:BlurView 1.6.x), which no registry serves.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/** The settings of a blur controller that a BlurView's user may change. */
public interface BlurViewFacade {
    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    /** Drawable drawn under the captured content, e.g. the window background. */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade setOverlayColor(int overlayColor);
}
