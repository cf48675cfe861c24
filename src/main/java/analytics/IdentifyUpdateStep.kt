package analytics

import com.amplitude.core.Amplitude
import com.amplitude.id.Identity
import com.amplitude.id.IdentityUpdateType

/**
 * Waits for the tracker's setup to finish, then stores a new identity made of
 * the current user id and [identityValue].
 */
class IdentifyUpdateStep(
    private val identityHolder: Amplitude,
    private val identityValue: String
) {
    suspend operator fun invoke() {
        identityHolder.isBuilt.await()

        val identityManager = identityHolder.idContainer.identityManager
        val identity = identityManager.getIdentity()
        val editor = identity
        val updateIdentity = Identity(editor.userId, identityValue)

        identityManager.apply {
            setIdentity(updateIdentity, IdentityUpdateType.Updated)
        }
    }

}
