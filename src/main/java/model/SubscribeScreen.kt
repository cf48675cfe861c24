package model

/**
 * Paywall variant. BaseActivity.openSubscribeScreen picks the activity by ordinal, so the order
 * is: 0 SubscribeDoubleVActivity, 1 SubscribeDoubleHActivity, 2 SubscribeTripleActivity,
 * 3 SubscribeSingleActivity, 4 SubscribesListActivity.
 */
enum class SubscribeScreen {
    DOUBLE_V,
    DOUBLE_H,
    TRIPLE,
    SINGLE,
    LIST,
}
