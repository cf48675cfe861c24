package anim

/** The player's pausable background slide (PlayerFragment.createSlideAnimation). */
typealias TranslateAnim = animations.SlideAnimation
