// Stand-in for eightbitlab.com.blurview.BlockingBlurController of the BlurView library (com.github.Dimezis:BlurView 1.6.x), which no registry serves.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Before each frame, draws the root view's content under the blur view into a bitmap scaled down
 * by {@link #SCALE_FACTOR}, blurs it with the algorithm, and draws it scaled up under the blur
 * view's children, with the overlay colour on top.
 */
public class BlockingBlurController implements BlurController {
    static final float SCALE_FACTOR = 8f;

    private final View blurView;
    private final ViewGroup rootView;
    private final int[] rootLocation = new int[2];
    private final int[] blurViewLocation = new int[2];
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateBlur();
            return true;
        }
    };

    private BlurAlgorithm blurAlgorithm = null;
    private int overlayColor;
    private float blurRadius = 16f;
    private Drawable frameClearDrawable;
    private Bitmap internalBitmap;
    private Canvas internalCanvas;
    private boolean blurEnabled = true;
    private boolean autoUpdate = true;
    private boolean initialized;

    public BlockingBlurController(View blurView, ViewGroup rootView, int overlayColor) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.overlayColor = overlayColor;
        updateBlurViewSize();
    }

    @Override
    public void updateBlurViewSize() {
        int width = blurView.getMeasuredWidth();
        int height = blurView.getMeasuredHeight();
        if (width == 0 || height == 0) {
            blurView.setWillNotDraw(true);
            return;
        }
        blurView.setWillNotDraw(false);
        int scaledWidth = Math.max(1, (int) Math.ceil(width / SCALE_FACTOR));
        int scaledHeight = Math.max(1, (int) Math.ceil(height / SCALE_FACTOR));
        Bitmap.Config config = blurAlgorithm != null ? blurAlgorithm.getSupportedBitmapConfig() : Bitmap.Config.ARGB_8888;
        internalBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
        internalCanvas = new Canvas(internalBitmap);
        initialized = true;
        setBlurAutoUpdate(autoUpdate);
        updateBlur();
    }

    void updateBlur() {
        if (!blurEnabled || !initialized) {
            return;
        }
        if (frameClearDrawable == null) {
            internalBitmap.eraseColor(Color.TRANSPARENT);
        } else {
            frameClearDrawable.draw(internalCanvas);
        }
        internalCanvas.save();
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(blurViewLocation);
        float scaleX = (float) blurView.getWidth() / internalBitmap.getWidth();
        float scaleY = (float) blurView.getHeight() / internalBitmap.getHeight();
        internalCanvas.scale(1f / scaleX, 1f / scaleY);
        internalCanvas.translate(rootLocation[0] - blurViewLocation[0], rootLocation[1] - blurViewLocation[1]);
        // The blur view itself returns false from draw for this canvas, so it is left out.
        rootView.draw(internalCanvas);
        internalCanvas.restore();
        if (blurAlgorithm != null) {
            internalBitmap = blurAlgorithm.blur(internalBitmap, blurRadius);
            if (!blurAlgorithm.canModifyBitmap()) {
                internalCanvas.setBitmap(internalBitmap);
            }
        }
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (!blurEnabled || !initialized) {
            return true;
        }
        if (canvas == internalCanvas) {
            return false;
        }
        canvas.save();
        canvas.scale((float) blurView.getWidth() / internalBitmap.getWidth(),
                (float) blurView.getHeight() / internalBitmap.getHeight());
        canvas.drawBitmap(internalBitmap, 0f, 0f, paint);
        canvas.restore();
        if (overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        if (blurAlgorithm != null) {
            blurAlgorithm.destroy();
        }
        initialized = false;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        setBlurAutoUpdate(enabled);
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        autoUpdate = enabled;
        rootView.getViewTreeObserver().removeOnPreDrawListener(drawListener);
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        blurAlgorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor;
            blurView.invalidate();
        }
        return this;
    }
}
