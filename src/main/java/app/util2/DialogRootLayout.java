/*
 * Acts as the root content frame of a dialog and routes key events and outside touches to its
 * DialogDelegate host. Key events go to the host before normal dispatch. A press that lands well
 * outside the frame closes the host's panel 0 and is consumed.
 */
package app.util2;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DialogRootLayout extends ContentFrameLayout {
    public final DialogDelegate host;

    public DialogRootLayout(DialogDelegate host, ContextThemeWrapper context) {
        super(context, null);
        this.host = host;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        DialogDelegate delegate = host;
        // The host sees the event first, and normal view dispatch runs only if the host does not
        // consume it.
        return delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN. The frame allows a 5-pixel margin, so with a width of 300, x =
        // 305 counts as inside while x = 306 closes the panel.
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean outside = true;
            if (x >= -5 && y >= -5 && x <= getWidth() + 5 && y <= getHeight() + 5) {
                outside = false;
            }
            if (outside) {
                DialogDelegate delegate = host;
                delegate.closePanel(delegate.getPanel(0), true);
                // Returning true intercepts the gesture, so child views never receive it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int i) {
        // Resolves the id through AppCompatResources rather than the framework lookup before
        // setting the drawable.
        setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), i));
    }
}
