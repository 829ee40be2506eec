/*
 * Builds the detail screen for one repository module: a top-bar action that opens its home page,
 * an author row whose link icon opens the author URL, and a button that queues a download of its
 * zip. Composable lambdas kept as private values fill the icon slots of the IconButton, BadgedBox
 * and Button. Both links go through one local function that starts an ACTION_VIEW intent. The
 * download is handed to the system DownloadManager, which saves the file in the public Downloads
 * directory under the module id.
 */
package torletro.wcrhdo.cdpywk.ui.screen.moduleRepo

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.OpenInBrowser
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.ScreenScaffold

/**
 * Slot content for the top-bar IconButton; its description string gives screen readers a label for
 * the action.
 */
private val OpenInBrowserIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.OpenInBrowser,
        contentDescription = stringResource(R.string.open_module_home_page)
    )
}

/**
 * Passed as the BadgedBox main content, so this link icon is what the user sees and taps.
 */
private val AuthorLinkIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Link,
        contentDescription = stringResource(R.string.author_link),
        modifier = Modifier.size(24.dp)
    )
}

/**
 * Empty badge slot for the BadgedBox, so nothing is drawn over the link icon.
 */
private val EmptyBoxContent: @Composable BoxScope.() -> Unit = {
}

/**
 * The RowScope receiver matches the Button content slot. Its contentDescription is null, so screen
 * readers rely on the Text beside it.
 */
private val DownloadIcon: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Download,
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}

/** A module of the repository: what it is, its home page and author link, and the download of its zip. */
@Composable
fun OnlineModuleDetail(module: OnlineModule) {
    val context = LocalContext.current
    // Shared by both links: it parses the string and starts whichever activity handles viewing
    // that URI.
    val open = { url: String -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    ScreenScaffold(module.name, actions = {
        IconButton({ open(module.homepage) }, content = OpenInBrowserIcon)
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(module.name, style = MaterialTheme.typography.headlineSmall)
            Text(module.version)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(module.author)
                // The clickable modifier plus 12 dp of padding makes the tap area larger than the
                // 24 dp icon.
                BadgedBox(EmptyBoxContent, Modifier.clickable { open(module.authorUrl) }.padding(12.dp), AuthorLinkIcon)
            }
            Text(module.description)
            Button({
                // enqueue returns at once and the system downloads in the background; for id "abc"
                // the file is saved as Downloads/abc.zip.
                context.getSystemService(DownloadManager::class.java)!!.enqueue(
                    DownloadManager.Request(Uri.parse(module.zipUrl)).setTitle(module.name)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${module.id}.zip")
                )
            }) {
                // Called with the Button's RowScope as receiver, which the lambda's type requires.
                DownloadIcon(this)
                Text(stringResource(R.string.module_download), Modifier.padding(start = 8.dp))
            }
        }
    }
}
