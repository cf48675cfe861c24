/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component by passing superDispatchKeyEvent
 * straight to the dialog's method of the same name.
 */
package app.util2;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class KeyDispatcher implements KeyEventDispatcher.Component {
    public final AppCompatDialog owner;

    public KeyDispatcher(AppCompatDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return owner.superDispatchKeyEvent(event);
    }
}
