/*
 * Holds the su log screen's state and turns the screen's actions into state changes and file work
 * under dir. Each change replaces uiState with a copy, so Compose sees one new value per change. A
 * load lists the .log files and parses the chosen one on the IO dispatcher, then publishes the
 * files, the entries and whether the switch file exists in a single copy. Filtering and opening or
 * dismissing an entry change state only; cleaning and enabling also change files.
 */
package torletro.wcrhdo.cdpywk.ui.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torletro.wcrhdo.cdpywk.ui.util.SulogEntry
import torletro.wcrhdo.cdpywk.ui.util.SulogEventType
import torletro.wcrhdo.cdpywk.ui.util.SulogFile
import torletro.wcrhdo.cdpywk.ui.util.parseSulog
import java.io.File

/**
 * isLoading starts true, so the first frame shows the spinner. The defaults show every type and
 * assume logging is on until the first load says otherwise.
 */
data class SulogScreenState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val logFiles: List<SulogFile>,
    val loadedEntries: List<SulogEntry>,
    val selectedFile: SulogFile? = null,
    val shownTypes: Set<SulogEventType> = SulogEventType.entries.toSet(),
    val loggingEnabled: Boolean = true,
    val openEntry: SulogEntry? = null,
)

/**
 * Built once by the view model, so the screen gets the same lambdas on every recomposition.
 */
class SulogActions(
    val onRefresh: () -> Unit,
    val onSelectFile: (SulogFile) -> Unit,
    val onToggleType: (SulogEventType) -> Unit,
    val onClean: () -> Unit,
    val onEnable: () -> Unit,
    val onEntryClick: (SulogEntry) -> Unit,
    val onDismissEntry: () -> Unit,
)

/** The device writes its su log as `*.log` files in `sulog/`, and logs while the switch file there exists. */
class SulogViewModel(private val dir: File) : ViewModel() {
    private val switchFile = File(dir, "enabled")

    var uiState by mutableStateOf(SulogScreenState(true, false, emptyList(), emptyList()))
        private set

    val actions = SulogActions(
        onRefresh = { load(refreshing = true) },
        onSelectFile = { load(file = it) },
        onToggleType = { type ->
            val types = uiState.shownTypes
            uiState = uiState.copy(shownTypes = if (type in types) types - type else types + type)
        },
        onClean = {
            logFiles().forEach { it.delete() }
            load()
        },
        onEnable = {
            dir.mkdirs()
            switchFile.writeText("1")
            uiState = uiState.copy(loggingEnabled = true)
        },
        onEntryClick = { uiState = uiState.copy(openEntry = it) },
        onDismissEntry = { uiState = uiState.copy(openEntry = null) },
    )

    init {
        load()
    }

    /**
     * file defaults to the current selection, so a refresh or a clean keeps the chosen file while
     * it still exists.
     */
    private fun load(refreshing: Boolean = false, file: SulogFile? = uiState.selectedFile) {
        uiState = uiState.copy(isLoading = !refreshing, isRefreshing = refreshing)
        viewModelScope.launch {
            val (files, chosen, entries) = withContext(Dispatchers.IO) {
                val files = logFiles().sortedBy { it.name }.map { SulogFile(it.path, it.name) }
                // A file that has gone falls back to the first by name; with no files there is no
                // choice and no entries. For example, with a.log and b.log, if b.log is selected
                // and then deleted, a.log is chosen.
                val chosen = files.find { it == file } ?: files.firstOrNull()
                Triple(files, chosen, chosen?.let { parseSulog(File(it.path).readText()) }.orEmpty())
            }
            uiState = uiState.copy(
                isLoading = false,
                isRefreshing = false,
                logFiles = files,
                loadedEntries = entries,
                selectedFile = chosen,
                loggingEnabled = switchFile.exists(),
            )
        }
    }

    /**
     * listFiles returns null when dir is missing or unreadable, and orEmpty turns that into an
     * empty array.
     */
    private fun logFiles() = dir.listFiles { file -> file.name.endsWith(".log") }.orEmpty()
}
