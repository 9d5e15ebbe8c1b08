package com.dalvavel.netmonitor.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * This RecyclerView.OnScrollListener subclass is used for pagination.
 * It calls the abstract [onLoadMore] function when it needs to load/show more data.
 *
 *
 * Works with [LinearLayoutManager] and [StaggeredGridLayoutManager].
 * [GridLayoutManager] is partially supported (but doesn't work good -- number of items used as itemCount).
 *
 *
 * @param layoutManager layout manager used with RecyclerView (instance of [LinearLayoutManager] or
 * its subclass).
 *
 */
abstract class EndlessRecyclerViewScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    /**
     * Held as the base type so the when below can branch on the actual subclass passed in.
     */
    private var layoutManager: RecyclerView.LayoutManager = layoutManager
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private val startingPageIndex = 0
    /**
     * Starts true so the first growth of the item count is taken as the initial load finishing,
     * not as a reason to page.
     */
    private var isLoading = true

    /**
     * Pagination starts once the last visible item plus this threshold exceeds
     * the total item count (or 50, whichever is greater).
     */
    private val visibleThreshold = 5

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Stays 0 if the layout manager matches none of the branches, so the threshold check then
        // never passes.
        var lastVisibleItemPosition = 0
        val totalItemCount = layoutManager.itemCount
        // GridLayoutManager extends LinearLayoutManager, so its branch must stay before the
        // LinearLayoutManager one or it would never be reached.
        when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                // Returns one last-visible position per span; the largest of them stands for the
                // whole list.
                val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager)
                    .findLastVisibleItemPositions(null)
                // get maximum element within the list
                lastVisibleItemPosition = findMaxSpan(lastVisibleItemPositions)
            }
            is GridLayoutManager -> {
                lastVisibleItemPosition = (layoutManager as GridLayoutManager)
                    .findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                lastVisibleItemPosition = (layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
            }
        }

        // If the total item count is smaller than the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // A shrunken list restarts page numbering and takes the smaller count as the new
            // baseline.
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // When emptied, wait for items again so their arrival clears the flag rather than
            // starting a load.
            if (totalItemCount == 0) {
                isLoading = true
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (isLoading && totalItemCount > previousTotalItemCount) {
            // Loading only ends when the count grows; a load that adds nothing keeps further calls
            // blocked until the count changes or reset() is called.
            isLoading = false
            previousTotalItemCount = totalItemCount
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!isLoading && lastVisibleItemPosition + visibleThreshold > Math.max(totalItemCount, 50)) {
            // With 100 items this fires once position 96 is visible (96 + 5 > 100). Below 50 items
            // the bound is 50, so a position above 45 is needed, which takes at least 47 items.
            // Pages handed out start at 1.
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            // Blocks further calls until the item count grows past the count seen here.
            isLoading = true
        }
    }

    /**
     * Returns saved state.
     *
     * @return SavedState that contains the current page, previous total item count and loading flag.
     */
    val savedState: SavedState
        get() = SavedState(currentPage, previousTotalItemCount, isLoading)

    /**
     * Defines the process for actually loading more data based on page.
     *
     * @param page            The current page, determined by the current item number and the threshold limit.
     * @param totalItemsCount Total items count in adapter that view displays.
     * @param view            The view from which this listener is attached. (Actually this is RecyclerView).
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * Resets the current page and the previous total item count to the initial state.
     */
    fun reset() {
        // Loading is set so that the next count growth counts as the first load finishing.
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        isLoading = true
    }

    /**
     * Restores listener using previously saved state.
     *
     * @param savedState The state returned by [savedState].
     */
    fun restoreState(savedState: SavedState?) {
        // A null state leaves the current values in place.
        if (savedState != null) {
            currentPage = savedState.currentPage
            previousTotalItemCount = savedState.previousTotalItemCount
            isLoading = savedState.isLoading
        }
    }

    /**
     * Convenience method to find maximum element
     *
     * @param lastVisibleItemPositions index of last visible item in the dataset
     * @return last visible element
     */
    private fun findMaxSpan(lastVisibleItemPositions: IntArray): Int {
        // An empty array yields 0. The first element seeds the maximum, so if every span reports
        // -1 the result is -1.
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    /**
     * Restorable state class that holds the current page number and the current state of progress.
     *
     *
     *
     * The class that handles state serialization and deserialization.
     * You can use this class to retrieve the current state and restoring it using [restoreState]
     * after changing the layout.
     */
    class SavedState : Parcelable {
        val currentPage: Int
        val previousTotalItemCount: Int
        val isLoading: Boolean

        /**
         * State constructor.
         *
         * @param currentPage           The current page, determined by the current item number and the threshold limit.
         * @param previousTotalItemCount Total items count as it was on previous page (make sence only
         * while [isLoading] set to `true`).
         * @param isLoading             `true` (as a number 1) if we still waiting for new
         * data to be loaded. `false` (as a number 0) otherwise.
         */
        constructor(currentPage: Int, previousTotalItemCount: Int, isLoading: Boolean) {
            this.currentPage = currentPage
            this.previousTotalItemCount = previousTotalItemCount
            this.isLoading = isLoading
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SavedState) {
                return false
            }
            val state = other
            if (currentPage != state.currentPage) {
                return false
            }
            return if (previousTotalItemCount != state.previousTotalItemCount) {
                false
            } else isLoading == state.isLoading
        }

        override fun hashCode(): Int {
            var result = currentPage
            // Combines the same three fields that equals compares, so equal states hash alike.
            result = 31 * result + previousTotalItemCount
            result = 31 * result + isLoading.hashCode()
            return result
        }

        override fun toString(): String {
            return "SavedState(" +
                    "currentPage=$currentPage, " +
                    "previousTotalItemCount=$previousTotalItemCount, " +
                    "isLoading=$isLoading)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order must match the reads in createFromParcel.
            dest.writeInt(currentPage)
            dest.writeInt(previousTotalItemCount)
            // The Boolean is written as 1 or 0 and read back as nonzero.
            dest.writeInt(if (isLoading) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`.readInt(), `in`.readInt(), `in`.readInt() != 0)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        const val LOAD_THRESHOLD = 8
    }
}
