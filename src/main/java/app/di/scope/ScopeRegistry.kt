package app.di.scope

import app.di.Koin
import app.di.qualifier.ScopeQualifier
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(_koin: Koin) {

    val scopeIds = HashSet<Any>()
    val rootScope: ScopeInstance

    /**
     * The root scope, built from the shared ROOT_QUALIFIER, is registered so its id is present
     * from construction.
     */
    init {
        val scopes = ConcurrentHashMap<Any, ScopeInstance>()
        rootScope = ScopeInstance(ROOT_QUALIFIER, _koin)
        scopeIds.add(rootScope.id)
        scopes[rootScope.key] = rootScope
    }

    companion object {
        val ROOT_QUALIFIER: ScopeQualifier = ScopeQualifier()
    }
}
