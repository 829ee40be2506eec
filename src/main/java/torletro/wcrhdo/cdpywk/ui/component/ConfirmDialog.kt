/*
 * Turns an AlertDialog into a suspending question. A coroutine calls awaitConfirm, which publishes
 * the texts and a CompletableDeferred as snapshot state. Dialog, composed by
 * rememberConfirmDialog, draws the dialog while that state is set. A button or a dismissal
 * completes the deferred, the waiting call resumes, and its finally clears the state, which
 * removes the dialog.
 */
package torletro.wcrhdo.cdpywk.ui.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CompletableDeferred

enum class ConfirmResult { Confirmed, Canceled }

/** Shows one confirm dialog at a time; awaitConfirm suspends until it is answered. */
class ConfirmDialogHandle {
    private class Request(val texts: List<String>, val result: CompletableDeferred<ConfirmResult>)

    private var request by mutableStateOf<Request?>(null)

    /**
     * If the calling coroutine is cancelled, the finally still runs, so the dialog closes without
     * an answer.
     */
    suspend fun awaitConfirm(title: String, content: String, confirm: String, dismiss: String): ConfirmResult {
        val result = CompletableDeferred<ConfirmResult>()
        request = Request(listOf(title, content, confirm, dismiss), result)
        return try {
            result.await()
        } finally {
            request = null
        }
    }

    @Composable
    fun Dialog() {
        val (title, content, confirm, dismiss) = request?.texts ?: return
        // Only the first complete has effect, so a second tap before the dialog goes away cannot
        // change the answer.
        val answer = { it: ConfirmResult -> request?.result?.complete(it); Unit }
        AlertDialog(
            onDismissRequest = { answer(ConfirmResult.Canceled) },
            confirmButton = { TextButton({ answer(ConfirmResult.Confirmed) }) { Text(confirm) } },
            dismissButton = { TextButton({ answer(ConfirmResult.Canceled) }) { Text(dismiss) } },
            title = { Text(title) },
            text = { Text(content) },
        )
    }
}

@Composable
fun rememberConfirmDialog(): ConfirmDialogHandle = remember { ConfirmDialogHandle() }.also { it.Dialog() }
