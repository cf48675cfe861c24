package app.breathing

/**
 * The key is sent as the resetPassword argument.
 */
internal suspend fun app.breathing.SupabaseViewModel2.fetchByKey(key: String) {
    val result = supabaseRepository.resetPassword(key)

    result.fold(
        onSuccess = {

        },
        onFailure = {

        },
    )
}
