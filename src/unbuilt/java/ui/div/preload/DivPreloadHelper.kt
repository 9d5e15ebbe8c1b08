package ui.div.preload

import com.yandex.div.core.DivCustomContainerViewAdapter
import com.yandex.div.core.DivPreloader
import app.services.Div

/**
 * Preload stub whose result never depends on its arguments.
 */
object DivPreloadHelper {

    // Nothing is preloaded; callers always get the empty reference.
    @JvmStatic
    fun emptyPreload(
        adapter: DivCustomContainerViewAdapter, div: Div, callBack: DivPreloader.Callback
    ): DivPreloader.PreloadReference {
        // EMPTY is returned for every adapter, div and callback, and none of them is used.
        return DivPreloader.PreloadReference.EMPTY
    }
}
