package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.captionBar
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.util.SulogEntry
import torletro.wcrhdo.cdpywk.ui.util.SulogEventType
import torletro.wcrhdo.cdpywk.ui.util.SulogFile
import torletro.wcrhdo.cdpywk.ui.viewmodel.SulogActions
import torletro.wcrhdo.cdpywk.ui.viewmodel.SulogScreenState

/**
 * Holds the screen's fixed composable lambdas as single shared instances. Properties initialize
 * top to bottom, so a lambda that reads another must be declared after it.
 */
internal object ComposableSingletonsSulogScreen {
    internal val FilterIcon: @Composable () -> Unit = @Composable {
        // The content description comes from a string resource, so accessibility services announce
        // the filter action for an icon that has no text.
        Icon(
            imageVector = Icons.Filled.FilterList,
            contentDescription = stringResource(id = R.string.sulog_filter_title)
        )
    }

    internal val CleanIcon: @Composable () -> Unit = @Composable {
        // The content description comes from a string resource, so accessibility services announce
        // the clean action for an icon that has no text.
        Icon(
            imageVector = Icons.Filled.DeleteSweep,
            contentDescription = stringResource(id = R.string.sulog_clean_title)
        )
    }

    // Preview content with sample log files and entries and no-op actions.
    internal val PreviewContent: @Composable () -> Unit = @Composable {
        // Covers every SulogEventType once, plus a second RootExecve that has comm, pid and uid
        // fields. This shows both the empty and the filled field layouts, and the Dropped entry
        // carries a count of 1.
        SulogScreenContent(
            uiState = SulogScreenState(
                isLoading = false,
                isRefreshing = false,
                logFiles = listOf(
                    SulogFile(
                        path = "test.log",
                        displayName = "test.log"
                    ),
                    SulogFile(
                        path = "test2.log",
                        displayName = "test2.log"
                    ),
                    SulogFile(
                        path = "test3.log",
                        displayName = "test3.log"
                    )
                ),
                loadedEntries = listOf(
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.RootExecve,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.RootExecve,
                        timestamp = "test",
                        summary = "test",
                        fields = mapOf(
                            Pair("comm", "comm"),
                            Pair("pid", "pid"),
                            Pair("uid", "uid"),
                        )
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.DaemonEvent,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.IoctlGrantRoot,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.SuCompat,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.Dropped,
                        timestamp = "test",
                        summary = "test",
                        fields = mapOf(Pair("dropped", "1"))
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.Unknown,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                )
            ),
            actions = SulogActions({}, {}, {}, {}, {}, {}, {})
        )
    }

    /**
     * Sets a surfaceContainer background behind the preview, so the content is shown on the same
     * container color it appears on in the app.
     */
    internal val PreviewOnSurface: @Composable () -> Unit = @Composable {
        // This reads PreviewContent, which is declared above. If that property moved below this
        // one, it would still be null while this one initializes.
        Surface(
            color = MaterialTheme.colorScheme.surfaceContainer,
            content = PreviewContent
        )
    }

    // Preview content with sample log files and entries and no-op actions.
    internal val DarkPreviewContent: @Composable () -> Unit = @Composable {
        // Same sample as PreviewContent. An edit to one does not carry over to the other.
        SulogScreenContent(
            uiState = SulogScreenState(
                isLoading = false,
                isRefreshing = false,
                logFiles = listOf(
                    SulogFile(
                        path = "test.log",
                        displayName = "test.log"
                    ),
                    SulogFile(
                        path = "test2.log",
                        displayName = "test2.log"
                    ),
                    SulogFile(
                        path = "test3.log",
                        displayName = "test3.log"
                    )
                ),
                loadedEntries = listOf(
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.RootExecve,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.RootExecve,
                        timestamp = "test",
                        summary = "test",
                        fields = mapOf(
                            Pair("comm", "comm"),
                            Pair("pid", "pid"),
                            Pair("uid", "uid"),
                        )
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.DaemonEvent,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.IoctlGrantRoot,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.SuCompat,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.Dropped,
                        timestamp = "test",
                        summary = "test",
                        fields = mapOf(Pair("dropped", "1"))
                    ),
                    SulogEntry(
                        key = "key",
                        type = SulogEventType.Unknown,
                        timestamp = "test",
                        summary = "test",
                        fields = emptyMap()
                    ),
                )
            ),
            actions = SulogActions({}, {}, {}, {}, {}, {}, {})
        )
    }

    internal val DarkPreviewOnSurface: @Composable () -> Unit = @Composable {
        // This reads DarkPreviewContent, which must stay declared above this property.
        Surface(
            color = MaterialTheme.colorScheme.surfaceContainer,
            content = DarkPreviewContent
        )
    }

    /**
     * Label content for a Row-based slot, taken from app resources.
     */
    internal val EnableActionText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.sulog_enable_action)
        )
    }

    /**
     * Content of a lazy list item, so it scrolls with the list instead of being fixed padding.
     */
    internal val SystemBarsSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        // The height adds the bottom insets of the navigation bar and the caption bar, plus 16dp.
        // For example, a 48dp navigation bar and no caption bar give 64dp. This keeps the item
        // above it clear of the system bars.
        Spacer(
            modifier = Modifier.height(
                height = WindowInsets.navigationBars.asPaddingValues()
                    .calculateBottomPadding() + WindowInsets.captionBar.asPaddingValues()
                    .calculateBottomPadding() + 16.dp
            )
        )
    }

    /**
     * Uses the platform's own OK string, so it follows the system locale without an app
     * translation.
     */
    internal val OkText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = android.R.string.ok)
        )
    }
}
