package torletro.wcrhdo.cdpywk.ui.screen.moduleRepo

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.OpenInBrowser
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import torletro.wcrhdo.cdpywk.R

/**
 * No size modifier is set, so Icon's default size applies.
 */
private val OpenInBrowserIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.OpenInBrowser,
        contentDescription = stringResource(R.string.open_module_home_page)
    )
}

private val AuthorLinkIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Link,
        contentDescription = stringResource(R.string.author_link),
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Draws nothing; it fits a BoxScope content slot that must be filled.
 */
private val EmptyBoxContent: @Composable BoxScope.() -> Unit = {
}

/**
 * contentDescription is null, so accessibility services skip this icon. The RowScope receiver
 * means it can only be invoked inside a Row-scoped slot.
 */
private val DownloadIcon: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Download,
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}
