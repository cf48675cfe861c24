package app.util2;

import android.view.KeyEvent;

import events.KeyEventComponent;

/**
 * Forwards to the owner's superDispatchKeyEvent, reaching the dialog's base key dispatch.
 */
public final class KeyDispatcher implements KeyEventComponent {
    public final DialogHost owner;

    public KeyDispatcher(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return owner.superDispatchKeyEvent(event);
    }
}
