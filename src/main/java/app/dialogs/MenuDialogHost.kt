package app.dialogs

/** The context and fragment manager a menu dialog is shown with (one class: app.menu.MenuNavigator). */
typealias MenuDialogHost = app.menu.MenuNavigator
