package app.pelvara

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import app.cell2.CellRepository
import app.db.migration.MigrationMonitor
import app.quadano.PrefCombiner
import app.promotion.HomeMenuItem
import app.promotion.UiText.Res
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.db.AppDatabase
import coroutines.DefaultDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class PelvaRaViewModel @Inject constructor(
    private val pelvaRaRepository: CellRepository,
    private val appDatabase: AppDatabase,
    private val prefRepository: PrefCombiner,
    private val analyticsTracker: AnalyticsLogger,
    @DefaultDispatcher val defaultDispatcher: CoroutineDispatcher,
    private val logItemMapper: LogItemMapper,
    migrationHelper: MigrationMonitor,
) : ViewModel() {

    val migrationFlow = migrationHelper.inProgress

    /**
     * Holds the text of the item last opened with showLogItem, or null when nothing should be
     * shown.
     */
    val messageState = MutableStateFlow<String?>(null)

    /**
     * Lazy, so the menu state and its stateIn collection start only when first read, inside
     * viewModelScope.
     */
    val logs by lazy { createLogState() }

    // A new pager is built for every change of the query parameters; its pages are
    // then mapped with the latest display settings.
    val prefFlow = prefRepository.parsedPrefsFlow()
        .transformLatest { params ->
            emitAll(
                Pager(PagingConfig(pageSize = 50)) {
                    // The factory runs again on every invalidation, so each PagingSource gets a
                    // fresh query for the current params.
                    pelvaRaRepository.buildLogQuery(params)
                }.flow.cachedIn(viewModelScope)
            )
        }
        .transformLatest { pagingData ->
            emitAll(
                prefRepository.cidDividerPciFlow()
                    .map { settings ->
                        pagingData.map { item ->
                            logItemMapper.toLogItem(item, settings)
                        }
                    }
                    .flowOn(defaultDispatcher)
            )
        }

    fun onClearClicked() {
        analyticsTracker.log(AnalyticsEvents.PelvaRa.CLEAR_CLICKED)
        pelvaRaRepository.purgeOldData()
    }

    /**
     * Reads the row in viewModelScope; if no row has that id, the current message is left
     * unchanged.
     */
    fun showLogItem(item: LogItem) {
        viewModelScope.launch {
            appDatabase.cellDao().findById(item.id)?.let { row ->
                messageState.value = row.toString()
            }
        }
    }

    /**
     * Null means no message is pending; set after the message is shown so it is not shown again.
     */
    fun clearMessage() {
        messageState.value = null
    }

    fun deleteLogItem(logItem: LogItem) {
        pelvaRaRepository.pruneCells(logItem.id)
    }

    /**
     * Menu items are fixed; WhileSubscribed(5000) keeps sharing alive for five seconds after the
     * last collector leaves, so a quick re-subscribe reuses it, and the empty list is shown before
     * the first emission.
     */
    private fun createLogState() = flowOf(
        listOf(
            HomeMenuItem(
                id = R.id.log_clear,
                text = Res(R.string.clear),
            ),
            HomeMenuItem(
                id = R.id.log_configure,
                text = Res(R.string.log_configure),
            )
        )
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

}
