package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.crash.CrashGuard
import app.sdk.Sdk

class BillingServiceConnection : ServiceConnection {

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val billingService =
            BillingState.flag
                .run {
                    val stubClass = "com.android.vending.billing.IInAppBillingService\$Stub"
                    val context = Sdk.getApplicationContext()
                    var stub: Any? = null
                    // Once CrashGuard flags ReflectiveInvoker, reflection is skipped, stub stays
                    // null, and billingService is cleared.
                    if (!CrashGuard.isCrashing(ReflectiveInvoker::class.java)) {
                        try {
                            // Asks the stub class for asInterface by reflection, with service as
                            // the binder. Any Throwable goes to CrashGuard instead of escaping
                            // this callback.
                            stub = ReflectiveInvoker.invokeInstanceMethod(context, stubClass, "asInterface",
                                null, service)
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(ReflectiveInvoker::class.java, e)
                        }
                    }

                    return@run stub }

        BillingState.billingService = billingService
    }

}
