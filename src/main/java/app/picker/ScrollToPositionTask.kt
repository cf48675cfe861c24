/*
 * Runnable that smoothly scrolls one picker column to a position. Type 0 scrolls hours, 1 scrolls
 * minutes and any other value scrolls seconds. A position of -1 skips scrolling.
 */
package app.picker

class ScrollToPositionTask(val position: Int, val owner: FragmentAccessor, val type: Int) : Runnable {

    override fun run() {
        when(type) {
            0 -> if(position != -1) { owner.binding().hourRecyclerView.smoothScrollToPosition(position) }
            1 -> if(position != -1) { owner.binding().minuteRecyclerView.smoothScrollToPosition(position) }
            else -> if(position != -1) { owner.binding().secondsRecyclerView.smoothScrollToPosition(position) }
        }
    }
}
