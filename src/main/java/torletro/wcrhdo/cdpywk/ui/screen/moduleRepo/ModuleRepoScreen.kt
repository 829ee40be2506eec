/*
 * Fetches the module index off the main thread and lists its modules; tapping one hands that
 * module to the caller. The URL comes from the saved module_repo_url, or from the string resource
 * when that setting is unset. The screen shows one of three states: loading while the result is
 * null, an error text on failure, or the list.
 */
package torletro.wcrhdo.cdpywk.ui.screen.moduleRepo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.ScreenScaffold
import torletro.wcrhdo.cdpywk.ui.component.settings.SettingsBaseWidget
import torletro.wcrhdo.cdpywk.ui.settings
import java.net.URL

/**
 * One index entry. Fields the JSON leaves out become empty strings, except name, which falls back
 * to id. Data-class equality makes it usable inside a route key.
 */
data class OnlineModule(
    val id: String,
    val name: String,
    val version: String,
    val author: String,
    val description: String,
    val homepage: String,
    val authorUrl: String,
    val zipUrl: String,
)

/** Reads the module index, a JSON array of modules, from the `module_repo_url` setting. */
fun loadModuleIndex(url: String): List<OnlineModule> {
    /**
     * readText loads the whole body as UTF-8 into memory. Any scheme URL can open works, including
     * the file URI the tests use. A body that is not a JSON array throws a JSONException.
     */
    val index = JSONArray(URL(url).readText())
    return List(index.length()) { i ->
        val m = index.getJSONObject(i)
        // getString throws when id or zipUrl is missing; optString gives "" for every other
        // missing field. For example, {"id":"two","zipUrl":…} gives name "two" with an empty
        // version and author.
        OnlineModule(
            m.getString("id"), m.optString("name", m.getString("id")), m.optString("version"), m.optString("author"),
            m.optString("description"), m.optString("homepage"), m.optString("authorUrl"), m.getString("zipUrl"),
        )
    }
}

@Composable
fun ModuleRepoScreen(onOpen: (OnlineModule) -> Unit) {
    val context = LocalContext.current
    // The URL is read on each composition and passed as the key of produceState below, so a
    // different URL restarts the load.
    val url = context.settings().getString("module_repo_url", null) ?: stringResource(R.string.module_repo_url)
    // runCatching turns any failure, network or JSON, into a failed Result, so the screen shows
    // the error text instead of crashing.
    val modules by produceState<Result<List<OnlineModule>>?>(null, url) {
        value = withContext(Dispatchers.IO) { runCatching { loadModuleIndex(url) } }
    }
    ScreenScaffold(stringResource(R.string.module_repo_title)) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            val result = modules
            when {
                result == null -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                result.isFailure -> Text(stringResource(R.string.module_repo_error), Modifier.align(Alignment.Center))
                else -> LazyColumn {
                    // Failure was handled by the branch above, so getOrThrow returns the list
                    // here. The details line is the version and the author.
                    items(result.getOrThrow()) { module ->
                        SettingsBaseWidget(Modifier, Icons.Filled.Extension, false, module.name, { onOpen(module) }, details = {
                            Text("${module.version} · ${module.author}")
                        })
                    }
                }
            }
        }
    }
}
