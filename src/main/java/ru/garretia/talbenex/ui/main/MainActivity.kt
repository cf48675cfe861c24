/*
 * Hosts the tab screens and gates input, swallowing every touch until the session target or a
 * screen event arrives. On a fresh launch it reports a push-notification open when both delivery
 * extras are present. It routes deep-link channels and screen events through navigationDelegate,
 * and it forwards activity results and key presses to the first fragment inside the container.
 */
package ru.garretia.talbenex.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.addCallback
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.PushTracker
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.ActivityMainBinding
import ui.screens.BaseActivity
import ru.garretia.talbenex.views.base.BaseFragment
import style.AppTheme
import utils.applySystemBars
import utils.applyTheme
import app.breathing.DeeplinkViewModel
import app.breathing.HomeViewModel

/**
 * Страница с табами
 */
class MainActivity : BaseActivity() {

    var touchEnabled = false

    private val sessionViewModel: HomeViewModel by viewModel()
    private val notificationViewModel: DeeplinkViewModel by viewModel()

    /**
     * While touchEnabled is false, returning true marks each event as handled without passing it
     * to any view.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean =
        if (touchEnabled) super.dispatchTouchEvent(ev) else true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results go to the first fragment of the container's child fragment manager. Nothing is
        // forwarded when the container fragment is absent.
        val navHost = supportFragmentManager.findFragmentById(R.id.container)

        val navController = navHost?.childFragmentManager?.fragments?.get(0)

        navController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and system bars are applied before super.onCreate and inflation so that the
        // inflated views use them.
        applyTheme(AppTheme.MAIN)
        applySystemBars()
        super.onCreate(savedInstanceState)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // savedInstanceState is null only on a fresh start, so a recreated activity does not
        // report the same push again. Both the delivery ID and the token must be present.
        if (savedInstanceState == null) intent.extras?.apply {
            val deliverId = getString("CIO-Delivery-ID")
            val deliverToken = getString("CIO-Delivery-Token")
            if (deliverId != null && deliverToken != null) {
                Log.d("CustomerIo", "Report Push Opened")
                // Reporting runs in PushTracker's own scope rather than the activity's, so it is
                // not tied to this activity's lifecycle.
                PushTracker.scope.launch {
                    PushTracker.trackOpened(deliverId, deliverToken)
                }
            }
        }

        // Any emission, whatever its value, enables touches.
        sessionViewModel.todayTarget.value.observe(this) {
            touchEnabled = true
        }
        notificationViewModel.channel.observe(this) {
            navigationDelegate.value.navigate(it, null)
        }

        navigationDelegate.value.screenEvents.value.observe(this) {
            touchEnabled = true
            openScreen(it)
        }

        // Back goes to the shown screen first (BaseFragment.isBackHandled), else finishes the activity.
        onBackPressedDispatcher.addCallback(this) {
            goBack()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val navHost = supportFragmentManager.findFragmentById(R.id.container)
        if (navHost != null) {
            // The first child fragment must be a BaseFragment, or the cast throws. If its
            // onKeyShortcut returns true the key counts as handled; otherwise default handling
            // runs. With no container fragment the key is reported as unhandled.
            val navController = navHost.childFragmentManager.fragments[0] as BaseFragment
            return if (!navController.onKeyShortcut(keyCode, event)) super.onKeyDown(keyCode, event) else true
        }
        return false
    }

    companion object {
        const val initialTab = 0
    }
}
