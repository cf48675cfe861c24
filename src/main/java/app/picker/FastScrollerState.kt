package app.picker

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView's FastScroller (androidx.recyclerview.widget.FastScroller, whose class and fields the
 * served library keeps private) under the short names SnapScrollListener type 3 reads and writes:
 * the list (s), its height and width (r, q), the shortest range that gets a bar (a), whether each bar
 * shows (t, u), the thumbs' centres and lengths (l, k, o, n), the state (v) and its setter (h).
 */
class FastScrollerState(private val scroller: Any) {

    private fun field(name: String) = scroller.javaClass.getDeclaredField(name).apply { isAccessible = true }

    val s: RecyclerView get() = field("mRecyclerView").get(scroller) as RecyclerView
    val r: Int get() = field("mRecyclerViewHeight").getInt(scroller)
    val q: Int get() = field("mRecyclerViewWidth").getInt(scroller)
    val a: Int get() = field("mScrollbarMinimumRange").getInt(scroller)
    val v: Int get() = field("mState").getInt(scroller)
    var t: Boolean
        get() = field("mNeedVerticalScrollbar").getBoolean(scroller)
        set(value) = field("mNeedVerticalScrollbar").setBoolean(scroller, value)
    var u: Boolean
        get() = field("mNeedHorizontalScrollbar").getBoolean(scroller)
        set(value) = field("mNeedHorizontalScrollbar").setBoolean(scroller, value)
    var l: Int
        get() = field("mVerticalThumbCenterY").getInt(scroller)
        set(value) = field("mVerticalThumbCenterY").setInt(scroller, value)
    var k: Int
        get() = field("mVerticalThumbHeight").getInt(scroller)
        set(value) = field("mVerticalThumbHeight").setInt(scroller, value)
    var o: Int
        get() = field("mHorizontalThumbCenterX").getInt(scroller)
        set(value) = field("mHorizontalThumbCenterX").setInt(scroller, value)
    var n: Int
        get() = field("mHorizontalThumbWidth").getInt(scroller)
        set(value) = field("mHorizontalThumbWidth").setInt(scroller, value)

    fun h(state: Int) {
        scroller.javaClass.getDeclaredMethod("setState", Int::class.javaPrimitiveType).apply { isAccessible = true }
            .invoke(scroller, state)
    }
}
