package playback

import android.os.Binder

/**
 * The binder AudioPlayerService returns from onBind. Clients use the binding only to keep the
 * service alive; playback is controlled by broadcasts.
 */
class ServiceBinder : Binder()
