package app.breathing

/**
 * The key is sent as the resetPassword argument; a failure brings false on meditations, as a failed sign-in does.
 */
internal suspend fun app.breathing.SupabaseViewModel2.fetchByKey(key: String) {
    val result = supabaseRepository.resetPassword(key)

    result.fold(
        onSuccess = {

        },
        onFailure = {
            meditations.value.postValue(false)
        },
    )
}
