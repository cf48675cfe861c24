// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which no registry here serves: only the members this app calls.
package com.qonversion.android.sdk;

public final class Qonversion {
    /** The one shared instance, as Qonversion.shared in the SDK. */
    public static final Qonversion shared = new Qonversion();

    private Qonversion() {
    }

    /** The SDK sends the device's purchases to Qonversion's servers; with no SDK backend there is nothing to send to. */
    public void syncPurchases() {
    }
}
