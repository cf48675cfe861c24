/*
 * Looks up the current user and posts the pair with true from the fold's first branch, false from
 * its second.
 */
package app.breathing

internal suspend fun DeeplinkViewModel.checkDeeplinkUser(pair: Pair<*, *>) {
    val currentUser = supabaseRepository.getCurrentUser()
    currentUser.fold(
        { deeplinkEvent.postEvent(Pair(true, pair)) },
        { deeplinkEvent.postEvent(Pair(false, pair)) }
    )
}
