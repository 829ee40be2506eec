/*
 * Builds one row of a lazy list of log entries on top of the shared settings widget. The row's
 * title, details block, trailing accessory and click handler all come from a single entry, and its
 * place in the list decides its bottom spacing.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import torletro.wcrhdo.cdpywk.ui.component.settings.SettingsBaseWidget
import torletro.wcrhdo.cdpywk.ui.util.SulogEntry

class SulogEntryItem(
    private val scope: LazyItemScope,
    private val index: Int,
    private val entry: SulogEntry,
    private val entries: List<SulogEntry>,
    private val onEntryClick: (SulogEntry) -> Unit,
) {
    @Composable
    fun Content() {
        SettingsBaseWidget(
            // Every entry except the last keeps a small gap below it
            modifier = if (index < entries.lastIndex) {
                Modifier.padding(bottom = 2.dp)
            } else {
                Modifier
            },
            null,
            false,
            title = sulogEntryTitle(entry),
            onClick = remember(onEntryClick, entry) {
                SulogEntryClick(onEntryClick, entry)
            },
            details = {
                with(SulogEntryDetails(entry))
                {
                    Content()
                }
            },
            accessory = {
                SulogEntryAccessory(entry = entry)
            },
        )
    }
}
