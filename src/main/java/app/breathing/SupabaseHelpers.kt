package app.breathing

/**
 * The code check's answers (SupabaseSyncAction): SetLoadingSuspend posts true and ClearLoadingSuspend
 * false to the SupabaseViewModel's channel.
 */
object SupabaseHelpers {

    suspend fun getLoading(owner: SupabaseViewModel) = step(SetLoadingSuspend(owner, null))(true)

    suspend fun getFailure(owner: SupabaseViewModel) = step(ClearLoadingSuspend(owner, null))(null)
}

/** A suspend lambda written out as a class, as the suspend function it is. */
@Suppress("UNCHECKED_CAST")
internal fun step(lambda: Any) = lambda as suspend (Any?) -> Any?
