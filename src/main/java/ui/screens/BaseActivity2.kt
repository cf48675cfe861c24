package ui.screens

/**
 * The paywall screens' base: BaseActivity's preferences, navigation, openMainScreen,
 * openSubscribeScreen, sendStreamUrls and stopStream.
 */
abstract class BaseActivity2 : BaseActivity()
