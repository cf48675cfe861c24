// Stand-in for eightbitlab.com.blurview.BlurAlgorithm of the BlurView library (com.github.Dimezis:BlurView 1.6.x), which no registry serves.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap with the given radius; the result may be the same bitmap when canModifyBitmap is true. */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    /** Frees the resources the algorithm holds. */
    void destroy();

    /** True when blur writes into the bitmap it gets. */
    boolean canModifyBitmap();

    Bitmap.Config getSupportedBitmapConfig();
}
