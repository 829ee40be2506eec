package torletro.wcrhdo.cdpywk.ui.theme

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import torletro.wcrhdo.cdpywk.ui.settings

/** How cards look: their alpha, and how much the screen behind them is dimmed (0 leaves it). */
object CardConfig {
    var cardAlpha by mutableFloatStateOf(1f)
    var cardDim by mutableFloatStateOf(0f)

    fun load(context: Context) {
        val prefs = context.settings()
        cardAlpha = prefs.getFloat("card_alpha", 1f)
        cardDim = prefs.getFloat("card_dim", 0f)
    }

    fun save(context: Context) {
        context.settings().edit().putFloat("card_alpha", cardAlpha).putFloat("card_dim", cardDim).apply()
    }
}
