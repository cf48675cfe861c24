/*
 * Checks an e-mailed one-time code through the auth repository. The result's handle calls
 * SupabaseHelpers.getLoading on success or SupabaseHelpers.getFailure on error, both with the
 * owner.
 */
package app.breathing

class SupabaseSyncAction(
    private val owner: SupabaseViewModel,
    private val email: String,
    private val token: String
) {
    suspend fun sync() {
        owner.supabaseRepository
            .verifyEmailOtp(email, token)
            .handle(
                success = { loadingBlock ->
                    SupabaseHelpers.getLoading(owner)
                },
                error = { failBlock ->
                    SupabaseHelpers.getFailure(owner)
                }
            )
    }
}
