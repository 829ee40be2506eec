/*
 * Lists the App Profile templates that TemplateViewModel reads from filesDir/templates. The list
 * stays empty until that read finishes, then recomposes with one item per template, keyed by id.
 */
package torletro.wcrhdo.cdpywk.ui.screen

import androidx.compose.animation.core.Spring
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.ScreenScaffold
import torletro.wcrhdo.cdpywk.ui.viewmodel.TemplateViewModel
import java.io.File

@Composable
fun TemplateScreen() {
    val filesDir = LocalContext.current.filesDir
    // templates is snapshot state read during composition, so the scaffold recomposes when the
    // view model's load assigns it.
    val templates = viewModel { TemplateViewModel(File(filesDir, "templates")) }.templates
    ScreenScaffold(stringResource(R.string.templates_title)) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            // Called as a class: the Compose compiler gives a class no bridge for a composable function supertype.
            val itemContent = AppProfileTemplateItemContent(templates, templates, 16.dp, 4.dp, Spring.StiffnessMediumLow)
            // Keys are template ids, and LazyColumn needs distinct keys, so ids must be unique
            // across the files.
            items(templates.size, key = { templates[it].id }) { itemContent.invoke(this, it) }
        }
    }
}

@Composable
fun TemplateItem(item: TemplateViewModel.TemplateInfo) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(item.name, style = MaterialTheme.typography.titleMedium)
        Text(item.id, style = MaterialTheme.typography.bodySmall)
        if (item.description.isNotBlank()) Text(item.description, style = MaterialTheme.typography.bodyMedium)
    }
}
