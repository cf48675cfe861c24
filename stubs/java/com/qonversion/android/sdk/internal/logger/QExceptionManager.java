// Stand-in for Qonversion SDK's com.qonversion.android.sdk.internal.logger.QExceptionManager (io.qonversion.android.sdk:sdk, served by no registry here).
package com.qonversion.android.sdk.internal.logger;

import java.util.ArrayList;
import java.util.List;

public class QExceptionManager {
    private final List<String> storedReports = new ArrayList<>();

    /** The SDK's background step that sends stored crash reports: there is no server here, so the stored reports are dropped. */
    public static void a(QExceptionManager manager) {
        manager.storedReports.clear();
    }
}
