// Stand-in for eightbitlab.com.blurview.BlurController of the BlurView library (com.github.Dimezis:BlurView 1.6.x), which no registry serves.
package eightbitlab.com.blurview;

import android.graphics.Canvas;

public interface BlurController extends BlurViewFacade {
    /** Draws the blurred content on the canvas; false when the blur view must not draw on this canvas. */
    boolean draw(Canvas canvas);

    /** Must be called when the blur view's size changes. */
    void updateBlurViewSize();

    /** Frees the bitmaps and the algorithm and stops listening to the view tree. */
    void destroy();
}
