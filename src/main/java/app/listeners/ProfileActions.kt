package app.listeners

import navigation.ProfileAction

/**
 * Profile screen actions: select runs the action that a profile row stands for.
 */
interface ProfileActions {

    fun select(type: ProfileAction)
}
