/*
 * Registers a receiver against the host's context for a set of system broadcasts and unregisters
 * it again. register always calls unregister first, so repeated calls leave at most one
 * registration. unregister nulls the field, so each register builds a fresh receiver. The actions
 * listened for depend on the type field of the SystemBroadcastMonitor subclass.
 */
package app.util2;

import android.content.IntentFilter;

public abstract class BroadcastMonitor {
    public final DialogDelegate host;
    public MultiActionReceiver receiver;

    public BroadcastMonitor(DialogDelegate host) {
        this.host = host;
    }

    /**
     * An IllegalArgumentException from the platform is swallowed. Either way the field is cleared,
     * so calling this again has no effect.
     */
    public final void unregister() {
        if (this.receiver != null) {
            try {
                this.host.context.unregisterReceiver(this.receiver);
            } catch (IllegalArgumentException ignored) {
                // The receiver was not registered
            }
            this.receiver = null;
        }
    }

    public abstract int getMode();

    public final void register() {
        IntentFilter intentFilter;
        // Clearing any earlier registration first stops the same monitor from receiving each
        // broadcast twice. The switch below casts this to SystemBroadcastMonitor, so any other
        // subclass fails with ClassCastException.
        unregister();
        // Type 0 listens for power-save changes, any other type for time changes
        switch (((SystemBroadcastMonitor) this).type) {
            case 0:
                intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                break;
            default:
                intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter.addAction("android.intent.action.TIME_TICK");
                break;
        }
        // Registration only happens when the filter holds at least one action.
        if (intentFilter.countActions() != 0) {
            if (this.receiver == null) {
                MultiActionReceiver newReceiver = new MultiActionReceiver(0, this);
                this.receiver = newReceiver;
            }
            this.host.context.registerReceiver(this.receiver, intentFilter);
        }
    }
}
