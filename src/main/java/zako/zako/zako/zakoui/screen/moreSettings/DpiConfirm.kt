/*
 * Shows a confirm dialog with the given title, message and button labels, waits for the answer,
 * and applies the DPI only if the user confirms.
 */
package zako.zako.zako.zakoui.screen.moreSettings

import torletro.wcrhdo.cdpywk.ui.component.ConfirmDialogHandle
import torletro.wcrhdo.cdpywk.ui.component.ConfirmResult

internal suspend fun confirmDpiApply(
    handle: ConfirmDialogHandle,
    dpiConfirmTitle: String,
    dpiConfirmMessage: String,
    confirmText: String,
    cancelText: String,
    handlers: MoreSettingsHandlers,
) {
    // The two boolean options of awaitConfirm keep their defaults
    val confirmResult =
        handle.awaitConfirm(dpiConfirmTitle, dpiConfirmMessage, confirm = confirmText, dismiss = cancelText)
    // Any result other than Confirmed returns early, so handleDpiApply never runs without an
    // explicit confirm.
    if (confirmResult != ConfirmResult.Confirmed) return
    handlers.handleDpiApply()
}
