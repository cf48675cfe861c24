package app.lifecycle

import androidx.emoji2.text.EmojiCompat
import io.github.jan.supabase.gotrue.Auth
import kotlinx.coroutines.Job

/**
 * Auth's refresh job as LifecycleCallbacks checks it: the job itself is internal to gotrue-kt
 * (AuthImpl.sessionJob), so an active job stands for Auth.isAutoRefreshRunning, its public form.
 */
internal val Auth.sessionJob: Job?
    get() = if (isAutoRefreshRunning) Job() else null

/** EmojiCompat's deferred load (emoji2's EmojiCompatInitializer), through its public call. */
internal class EmojiInitTask : Runnable {
    override fun run() {
        if (EmojiCompat.isConfigured()) EmojiCompat.get().load()
    }
}
