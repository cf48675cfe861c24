package billing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import com.android.vending.billing.StandInBillingService
import java.io.File
import org.robolectric.Shadows.shadowOf

/**
 * Puts the stand-in Play Store billing service (stubs/java/com/android/vending/billing, with the products of
 * stubs/play-store/products.json) where the real billing library looks for the store: Robolectric's package manager
 * resolves the library's bind intent to it, and bindService connects to its binder.
 */
object StandInPlayStore {
    fun install(app: Application): StandInBillingService {
        val store = StandInBillingService(app, File("stubs/play-store/products.json").readText())
        val component = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(component.packageName)
        shadowOf(app.packageManager).addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        val bound = Intent(bind).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bound, component, store)
        return store
    }
}
