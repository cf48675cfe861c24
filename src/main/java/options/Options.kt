package options

/** The mood screen's name for the option row factory (createOptionButton, createSpace). */
typealias Options = widgets.OptionViewFactory
