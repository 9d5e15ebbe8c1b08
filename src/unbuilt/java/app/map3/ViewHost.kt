package app.map3

import android.view.ViewGroup
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface ViewHost {
    fun attach(lifecycleOwner: androidx.lifecycle.l_2)
    fun detach(lifecycleOwner: androidx.lifecycle.l_2)
    fun setLayout(container: ViewGroup, params: ViewGroup.LayoutParams)
    fun addToContainer(container: ViewGroup)

    // Suspends until the map reports that it is ready
    suspend fun loadMap(): MapController = suspendCoroutine { continuation ->
        setOnMapReadyListener { map -> continuation.resume(map) }
    }

    fun setOnMapReadyListener(listener: MapReadyListener)
}
