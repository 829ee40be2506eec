/*
 * Shows the su log. SulogScreen builds a SulogViewModel over filesDir/sulog and hands its state
 * and actions to SulogScreenContent, which keeps only the scroll position and the filter menu flag
 * itself. One lazy list holds, in order: an enable button while logging is off, the log files, the
 * chosen file's entries after the type filter, and a trailing spacer. Taps go back as actions, and
 * the view model answers with a new state; an entry set as open appears as a dialog over the
 * screen. The functions below derive display text from an entry.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.AppTheme
import torletro.wcrhdo.cdpywk.ui.ScreenScaffold
import torletro.wcrhdo.cdpywk.ui.component.settings.SettingsBaseWidget
import torletro.wcrhdo.cdpywk.ui.util.SulogEntry
import torletro.wcrhdo.cdpywk.ui.util.SulogEventType
import torletro.wcrhdo.cdpywk.ui.viewmodel.SulogActions
import torletro.wcrhdo.cdpywk.ui.viewmodel.SulogScreenState
import torletro.wcrhdo.cdpywk.ui.viewmodel.SulogViewModel
import java.io.File

@Composable
fun SulogScreen() {
    val filesDir = LocalContext.current.filesDir
    // viewModel keeps one SulogViewModel per ViewModelStoreOwner, and the factory runs only when
    // none exists yet, so the directory is not read again on each recomposition.
    val viewModel = viewModel { SulogViewModel(File(filesDir, "sulog")) }
    SulogScreenContent(viewModel.uiState, viewModel.actions)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SulogScreenContent(uiState: SulogScreenState, actions: SulogActions) {
    val listState = rememberLazyListState()
    // Filtering happens here rather than in the view model, so toggling a type filters the loaded
    // entries again without reading the file. While all types are shown, every entry passes.
    val entries = uiState.loadedEntries.filter { it.type in uiState.shownTypes }
    // The array is indexed by SulogEventType ordinal, so it must list the titles in the enum's
    // order and have at least as many items as the enum has entries.
    val typeTitles = stringArrayResource(R.array.sulog_event_types)
    var filterOpen by remember { mutableStateOf(false) }
    // Keyed on shownTypes, the effect runs on first composition and restarts with listState each
    // time the shown set changes.
    LaunchedEffect(uiState.shownTypes, block = ScrollSearchListToTop(listState))
    ScreenScaffold(stringResource(R.string.sulog_title), actions = {
        Box {
            IconButton({ filterOpen = true }, content = ComposableSingletonsSulogScreen.FilterIcon)
            DropdownMenu(filterOpen, { filterOpen = false }) {
                // There is one item per event type, in enum order. A tap toggles that type and
                // closes the menu, so changing several types means opening the menu each time.
                SulogEventType.entries.forEach { type ->
                    DropdownMenuItem(
                        text = { Text(typeTitles[type.ordinal]) },
                        onClick = {
                            actions.onToggleType(type)
                            filterOpen = false
                        },
                        leadingIcon = { Checkbox(type in uiState.shownTypes, null) },
                    )
                }
            }
        }
        IconButton(actions.onClean, content = ComposableSingletonsSulogScreen.CleanIcon)
    }) { padding ->
        PullToRefreshBox(uiState.isRefreshing, actions.onRefresh, Modifier.padding(padding)) {
            if (uiState.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
            else LazyColumn(Modifier.fillMaxSize(), listState) {
                // The button appears only after a load finds no switch file. The state starts with
                // loggingEnabled true, so the button does not flash in before the first read.
                if (!uiState.loggingEnabled) item {
                    Button(actions.onEnable, Modifier.padding(16.dp), content = ComposableSingletonsSulogScreen.EnableActionText)
                }
                // The row equal to selectedFile is highlighted. SulogFile is a data class, so
                // equality is by path and display name.
                items(uiState.logFiles) { file ->
                    SettingsBaseWidget(Modifier, Icons.Filled.Description, file == uiState.selectedFile, file.displayName, { actions.onSelectFile(file) })
                }
                // Each item also receives its index and the whole filtered list, not
                // loadedEntries.
                itemsIndexed(entries) { index, entry ->
                    SulogEntryItem(this, index, entry, entries, actions.onEntryClick).Content()
                }
                item(content = ComposableSingletonsSulogScreen.SystemBarsSpacer)
            }
        }
    }
    // The dialog text is joined one item per line: the timestamp and summary when not blank, then
    // every field as key: value in file order. For example, an entry with uid=0 and comm=sh ends
    // with the lines "uid: 0" and "comm: sh".
    uiState.openEntry?.let { entry ->
        AlertDialog(
            onDismissRequest = actions.onDismissEntry,
            confirmButton = { TextButton(actions.onDismissEntry, content = ComposableSingletonsSulogScreen.OkText) },
            title = { Text(sulogEntryTitle(entry)) },
            text = {
                Text((listOfNotNull(entry.timestampText, sulogEntryDescription(entry)) + entry.fields.map { "${it.key}: ${it.value}" }).joinToString("\n"))
            },
        )
    }
}

@Composable
fun sulogEntryTitle(entry: SulogEntry): String = stringArrayResource(R.array.sulog_event_types)[entry.type.ordinal]

/**
 * A blank summary gives null, which listOfNotNull in the dialog then drops.
 */
fun sulogEntryDescription(entry: SulogEntry): String? = entry.summary.ifBlank { null }

/**
 * Only these four keys, in this order, and only those the entry has. For example, fields uid=0 and
 * comm=sh give ["uid 0", "comm sh"].
 */
fun sulogEntrySummaryTags(entry: SulogEntry): List<String> =
    listOf("uid", "pid", "comm", "dropped").mapNotNull { key -> entry.fields[key]?.let { "$key $it" } }

@Composable
fun SulogEntryAccessory(entry: SulogEntry) {
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
}

@Composable
fun LabelText(text: String, color: Color) {
    Text(
        text,
        Modifier.background(color, RoundedCornerShape(4.dp)).padding(horizontal = 4.dp),
        color = contentColorFor(color),
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * The tests render this as well as the IDE, once in each theme.
 */
@Preview
@Composable
internal fun SulogScreenPreview() = AppTheme(ComposableSingletonsSulogScreen.PreviewOnSurface)

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
internal fun SulogScreenDarkPreview() = AppTheme(ComposableSingletonsSulogScreen.DarkPreviewOnSurface)
