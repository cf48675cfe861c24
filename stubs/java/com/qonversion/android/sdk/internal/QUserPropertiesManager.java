// Stand-in for Qonversion SDK's com.qonversion.android.sdk.internal.QUserPropertiesManager (io.qonversion.android.sdk:sdk, served by no registry here).
package com.qonversion.android.sdk.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class QUserPropertiesManager {
    private final Map<String, String> pendingProperties = new LinkedHashMap<>();
    private boolean sendingScheduled;

    /** The SDK's delayed-send step: ends the scheduled send and hands the pending properties on (there is no server here, so they are dropped). */
    public static void a(QUserPropertiesManager manager) {
        manager.sendingScheduled = false;
        manager.pendingProperties.clear();
    }
}
