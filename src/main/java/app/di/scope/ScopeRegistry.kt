/*
 * Creates the root Koin scope once, in init, and records its qualifier in scopeIds.
 */
package app.di.scope

import org.koin.core.Koin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(_koin: Koin) {

    val scopeIds = HashSet<Any>()
    val rootScope: Scope

    init {
        val scopes = ConcurrentHashMap<Any, Scope>()
        // The root scope's id is the qualifier's value, and true flags it as the root.
        rootScope = Scope(ROOT_QUALIFIER, ROOT_QUALIFIER.value, true, _koin)
        scopeIds.add(rootScope.scopeQualifier)
        scopes[rootScope.id] = rootScope
    }

    companion object {
        val ROOT_QUALIFIER: StringQualifier = StringQualifier("_root_")
    }
}
