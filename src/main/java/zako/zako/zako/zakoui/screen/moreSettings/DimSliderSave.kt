/*
 * Saves the whole CardConfig through the handlers' activity, the same call the alpha-slider save
 * makes.
 */
package zako.zako.zako.zakoui.screen.moreSettings

import torletro.wcrhdo.cdpywk.ui.theme.CardConfig

internal suspend fun saveDimSliderConfig(handlers: MoreSettingsHandlers) {
    CardConfig.save(handlers.activity)
}
