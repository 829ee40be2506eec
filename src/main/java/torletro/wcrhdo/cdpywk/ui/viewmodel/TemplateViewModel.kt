/*
 * Reads every template once, when the view model is created, on the IO dispatcher, then publishes
 * the list sorted by file name as snapshot state. Nothing reloads it afterwards.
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
import org.json.JSONObject
import java.io.File

/** The App Profile templates that the device stores, one JSON file each in `templates/`, in file name order. */
class TemplateViewModel(dir: File) : ViewModel() {
    data class TemplateInfo(val id: String, val name: String, val description: String)

    var templates by mutableStateOf(emptyList<TemplateInfo>())
        private set

    init {
        viewModelScope.launch {
            templates = withContext(Dispatchers.IO) {
                // Each file must hold a JSON object with an id. The name falls back to the id, a
                // missing description becomes an empty string, and the order comes from file
                // names, not from ids or names.
                dir.listFiles { file -> file.name.endsWith(".json") }.orEmpty()
                    .sortedBy { it.name }
                    .map { JSONObject(it.readText()) }
                    .map { TemplateInfo(it.getString("id"), it.optString("name", it.getString("id")), it.optString("description")) }
            }
        }
    }
}
