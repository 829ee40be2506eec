/*
 * Draws the single row style used on the home screen, in the su log file list and in the module
 * list: a full-width row that reports taps and has slots the caller fills.
 */
package torletro.wcrhdo.cdpywk.ui.component.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/** A clickable row: optional icon, title over details, accessory at the end. A highlighted row is filled. */
@Composable
fun SettingsBaseWidget(
    modifier: Modifier,
    icon: ImageVector?,
    highlighted: Boolean,
    title: String,
    onClick: (Offset) -> Unit,
    details: @Composable ColumnScope.() -> Unit = {},
    accessory: @Composable () -> Unit = {},
) {
    // Background and tap detection come before the padding, so both the fill and the touch target
    // cover the padded area. pointerInput is keyed on onClick, so passing a new lambda restarts
    // tap detection rather than keeping the old one.
    Row(
        modifier.fillMaxWidth()
            .background(if (highlighted) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .pointerInput(onClick) { detectTapGestures(onTap = onClick) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon emits no child, and spacedBy spaces only the children that exist, so no
        // empty gap is left at the start.
        icon?.let { Icon(it, contentDescription = null) }
        // weight(1f) gives the text column all the width the icon and accessory leave, which
        // pushes the accessory to the end.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            details()
        }
        accessory()
    }
}
