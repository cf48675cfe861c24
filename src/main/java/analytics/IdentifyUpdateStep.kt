package analytics

import identity.Identity
import identity.IdentityEditor
import identity.IdentityUpdateType

/**
 * Waits for the tracker's setup to finish, then stores a new identity made of
 * the current user id and [identityValue].
 */
class IdentifyUpdateStep(
    private val identityHolder: EventTracker,
    private val identityValue: String
) {
    suspend operator fun invoke() {
        identityHolder.isBuilt.await()

        val identityManager = identityHolder.idContainer.identityManager
        val identity = identityManager.getIdentity()
        val editor = IdentityEditor(identity, identityManager)
        val updateIdentity = Identity(editor.userId, identityValue)

        identityManager.apply {
            setIdentity(updateIdentity, IdentityUpdateType.Updated)
        }
    }

}
