/*
 * Renders the secondary text block under a log entry: an optional description, an optional
 * timestamp, and a row of tag labels colored by position. The content is an extension on
 * ColumnScope inside a class that holds the entry, so a caller enters it through with(...) from a
 * column-scoped slot, as the entry item's details lambda does.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import torletro.wcrhdo.cdpywk.ui.util.SulogEntry

internal class SulogEntryDetails(
    private val entry: SulogEntry,
) {
    @Composable
    fun ColumnScope.Content() {
        // The 2dp spacing applies only between the parts that are present, because missing parts
        // emit nothing.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // When the description helper returns null, no Text is emitted, so an empty line never
            // takes up space.
            sulogEntryDescription(entry)?.let { description ->
                Text(
                    text = description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The timestamp line likewise appears only when the entry has timestamp text, and it
            // is muted with the on-surface-variant color.
            entry.timestampText?.let { timestampText ->
                Text(
                    text = timestampText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMediumEmphasized,
                )
            }
            // Top alignment lines up labels of different heights along their top edges.
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top,
            ) {
                val colorScheme = MaterialTheme.colorScheme
                // Tags are colored by position: the first primary, the second secondary, the third
                // tertiary.
                val labelColors = listOf(
                    colorScheme.primary,
                    colorScheme.secondary,
                    colorScheme.tertiary,
                )
                // Tags beyond the palette reuse its last color
                sulogEntrySummaryTags(entry).forEachIndexed { index, tag ->
                    LabelText(
                        text = tag,
                        color = labelColors.getOrElse(index) { labelColors.last() },
                    )
                }
            }
        }
    }
}
