package activity.compose

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A FrameLayout that keeps vertical drags from being intercepted by its parent.
 *
 * How it works:
 * - On ACTION_DOWN, record the touch position and allow parent interception.
 * - On ACTION_MOVE, once the touch slop is exceeded, compare horizontal vs vertical deltas:
 *   - If the gesture is more vertical, DISABLE parent interception.
 *   - If the gesture is more horizontal, ENABLE parent interception.
 * - On ACTION_UP/ACTION_CANCEL, reset the drag state.
 */
class TouchInterceptFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    private var isHorizontal = false
    /**
     * Read once at construction; it is a density-scaled distance in pixels.
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                isDragging = false
                isHorizontal = false
                // Each gesture starts with interception allowed, so a lock from the last vertical
                // drag doesn't carry over.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY

                // Direction is decided once, on the first move past the slop, and stays fixed for
                // the rest of the gesture.
                if (!isDragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    isDragging = true
                    // With a slop of 8, a move of dx=10 and dy=4 counts as horizontal; a tie
                    // (dx=dy) counts as vertical.
                    isHorizontal = abs(dx) > abs(dy)
                }

                if (isDragging) {
                    if (isHorizontal)
                        parent.requestDisallowInterceptTouchEvent(false)
                    else
                        parent.requestDisallowInterceptTouchEvent(true)
                    // Once dragging, this layout never intercepts itself, so children keep getting
                    // the move events.
                    return false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                isHorizontal = false
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
