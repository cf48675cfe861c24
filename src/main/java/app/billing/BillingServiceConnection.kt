package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class BillingServiceConnection : ServiceConnection {

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val billingService =
            BillingState.flag
                .run {
                    val stubClass = "com.android.vending.billing.IInAppBillingService\$Stub"
                    val context = FacebookSdk.getApplicationContext()
                    var stub: Any? = null
                    // Once CrashShieldHandler flags ReflectiveInvoker, reflection is skipped, stub stays
                    // null, and billingService is cleared.
                    if (!CrashShieldHandler.isObjectCrashing(ReflectiveInvoker::class.java)) {
                        try {
                            // Asks the stub class for asInterface by reflection, with service as
                            // the binder. Any Throwable goes to CrashShieldHandler instead of escaping
                            // this callback.
                            stub = ReflectiveInvoker.invokeInstanceMethod(context, stubClass, "asInterface",
                                null, service)
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, ReflectiveInvoker::class.java)
                        }
                    }

                    return@run stub }

        BillingState.billingService = billingService
    }

}
