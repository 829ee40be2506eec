/*
 * Lets the user tune card alpha, background dim and display DPI. The sliders write CardConfig
 * directly, so the dim redraws during a drag, and a finished drag launches the matching save call.
 * Picking a DPI stores it in MoreSettingsHandlers and launches confirmDpiApply with the confirm
 * dialog and its texts. The tests expect the slider values to hold after a restart and the DPI to
 * change only after OK.
 */
package zako.zako.zako.zakoui.screen.moreSettings

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.ScreenScaffold
import torletro.wcrhdo.cdpywk.ui.component.rememberConfirmDialog
import torletro.wcrhdo.cdpywk.ui.settings
import torletro.wcrhdo.cdpywk.ui.theme.CardConfig

/** The screen's activity and the DPI chosen on it (0: the system's); applying saves it and restarts the activity. */
class MoreSettingsHandlers(val activity: Activity) {
    /**
     * Starts from the saved value, or 0 when none is saved. Each radio tap sets it before the
     * confirm step, so it can differ from what is saved.
     */
    var dpi = activity.settings().getInt("dpi", 0)

    fun handleDpiApply() {
        // commit writes synchronously, so the value is on disk before recreate, and
        // attachBaseContext in the new instance reads it.
        activity.settings().edit().putInt("dpi", dpi).commit()
        activity.recreate()
    }
}

@Composable
fun MoreSettingsScreen() {
    // The cast needs the composition's context to be an Activity, which it is under MainActivity's
    // setContent.
    val activity = LocalContext.current as Activity
    val handlers = remember { MoreSettingsHandlers(activity) }
    val scope = rememberCoroutineScope()
    val confirm = rememberConfirmDialog()
    val title = stringResource(R.string.dpi_confirm_title)
    val cancel = stringResource(android.R.string.cancel)
    val ok = stringResource(android.R.string.ok)
    val message = stringResource(R.string.dpi_confirm_message)
    // Captured once, so the radio marks show the stored DPI rather than a choice still waiting for
    // confirmation. After an apply, the activity is rebuilt and the value is read again.
    val savedDpi = remember { handlers.dpi }
    ScreenScaffold(stringResource(R.string.more_settings_title)) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 16.dp)) {
            Text(stringResource(R.string.card_alpha))
            Slider(
                CardConfig.cardAlpha, { CardConfig.cardAlpha = it },
                onValueChangeFinished = { scope.launch { saveAlphaSliderConfig(handlers) } },
            )
            Text(stringResource(R.string.card_dim))
            Slider(
                CardConfig.cardDim, { CardConfig.cardDim = it }, valueRange = 0f..0.8f,
                onValueChangeFinished = { scope.launch { saveDimSliderConfig(handlers) } },
            )
            Text(stringResource(R.string.dpi))
            // 0 means the system's density; the others are fixed values. For example, 480 makes 1
            // dp equal 3 px.
            listOf(0, 320, 400, 480, 560).forEach { dpi ->
                val choose = Modifier.selectable(dpi == savedDpi) {
                    handlers.dpi = dpi
                    scope.launch { confirmDpiApply(confirm, title, message, ok, cancel, handlers) }
                }
                Row(choose, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(dpi == savedDpi, null)
                    Text(if (dpi == 0) stringResource(R.string.dpi_default) else "$dpi")
                }
            }
        }
    }
}
