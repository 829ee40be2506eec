/*
 * Runs the whole app in one activity. Before any view exists, it may swap the base context's
 * density for a saved DPI. It then loads the card look and draws a Compose tree whose navigation
 * is a list of route objects used as a back stack. Screens push a route through the open callback,
 * and back pops the last one; each route type maps to exactly one screen entry. AppTheme and
 * ScreenScaffold are shared with the screens so that every screen sits on the same dim layer.
 */
package torletro.wcrhdo.cdpywk.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import torletro.wcrhdo.cdpywk.R
import torletro.wcrhdo.cdpywk.ui.component.settings.SettingsBaseWidget
import torletro.wcrhdo.cdpywk.ui.screen.SulogScreen
import torletro.wcrhdo.cdpywk.ui.screen.TemplateScreen
import torletro.wcrhdo.cdpywk.ui.screen.moduleRepo.ModuleRepoScreen
import torletro.wcrhdo.cdpywk.ui.screen.moduleRepo.OnlineModule
import torletro.wcrhdo.cdpywk.ui.screen.moduleRepo.OnlineModuleDetail
import torletro.wcrhdo.cdpywk.ui.theme.CardConfig
import zako.zako.zako.zakoui.screen.moreSettings.MoreSettingsScreen

/**
 * Route keys for the back stack, each matched to one entry below. The singletons carry no data,
 * while ModuleDetail carries the module to show, so details of two different modules are distinct,
 * unequal stack entries.
 */
data object Home
data object Sulog
data object Templates
data object ModuleRepo
data class ModuleDetail(val module: OnlineModule)
data object MoreSettings

/** The app's one preferences file: card look, DPI and the module repository URL. */
fun Context.settings() = getSharedPreferences("settings", Context.MODE_PRIVATE)

class MainActivity : ComponentActivity() {
    // A saved DPI other than 0 (the system's) replaces the density of everything this activity draws.
    override fun attachBaseContext(newBase: Context) {
        // This is read before super.attachBaseContext because the activity's resources come from
        // whatever context is passed up. A negative value is treated like 0. For example, a saved
        // 480 copies the current configuration, sets densityDpi to 480 and builds a new context
        // from it, so 1 dp becomes 480/160 = 3 px.
        val dpi = newBase.settings().getInt("dpi", 0)
        super.attachBaseContext(
            if (dpi > 0) newBase.createConfigurationContext(Configuration(newBase.resources.configuration).apply { densityDpi = dpi })
            else newBase
        )
    }

    // The suppression covers the casts below, which turn each metadata object into a function of
    // its own route type.
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is loaded before setContent so the first frame already uses the saved alpha and
        // dim. CardConfig's fields are snapshot state, so later slider changes redraw the dim
        // layer.
        CardConfig.load(this)
        setContent {
            // The stack starts at Home and survives recomposition only, not recreation, so after
            // activity.recreate() the app opens at Home again.
            val backStack = remember { mutableStateListOf<Any>(Home) }
            // Pushing is the only way forward; the same callback reaches HomeScreen directly and
            // ModuleRepoScreen wrapped in a ModuleDetail.
            val open: (Any) -> Unit = { backStack.add(it) }
            AppTheme {
                Surface(Modifier.fillMaxSize()) {
                    // A black layer at cardDim alpha lies under every screen, and the scaffolds
                    // are transparent. At 0 the layer is clear; at 0.8, the slider's top, the
                    // surface shows through at a fifth.
                    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = CardConfig.cardDim))) {
                        // Back pops the top route; removeLastOrNull does nothing on an empty list
                        // instead of throwing.
                        NavDisplay(backStack, onBack = { backStack.removeLastOrNull() }, entryProvider = entryProvider {
                            entry<Home>(ContentKeyLambda3, MetadataLambda4(emptyMap<String, Any>()) as (Home) -> Map<String, Any>) { HomeScreen(open) }
                            entry<Sulog>(ContentKeyLambda5, MetadataLambda6(emptyMap<String, Any>()) as (Sulog) -> Map<String, Any>) { SulogScreen() }
                            entry<Templates>(ContentKeyLambda7, MetadataLambda8(emptyMap<String, Any>()) as (Templates) -> Map<String, Any>) { TemplateScreen() }
                            // The tapped module becomes a ModuleDetail key, and the detail entry
                            // reads the module back from that key.
                            entry<ModuleRepo>(ContentKeyLambda31, MetadataLambda32(emptyMap<String, Any>()) as (ModuleRepo) -> Map<String, Any>) { ModuleRepoScreen { open(ModuleDetail(it)) } }
                            entry<ModuleDetail>(ContentKeyLambda33, MetadataLambda34(emptyMap<String, Any>()) as (ModuleDetail) -> Map<String, Any>) { OnlineModuleDetail(it.module) }
                            entry<MoreSettings>(ContentKeyLambda35, MetadataLambda36(emptyMap<String, Any>()) as (MoreSettings) -> Map<String, Any>) { MoreSettingsScreen() }
                        })
                    }
                }
            }
        }
    }
}

/**
 * Only the system's dark mode decides between the two default Material schemes; no saved theme is
 * read.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) =
    MaterialTheme(if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(), content = content)

/** A screen under a top bar; its own background is left clear so that the dim behind it shows. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(title: String, actions: @Composable RowScope.() -> Unit = {}, content: @Composable (PaddingValues) -> Unit) =
    Scaffold(topBar = { TopAppBar({ Text(title) }, actions = actions) }, containerColor = Color.Transparent, content = content)

/**
 * Each row pushes its route object when tapped and ignores the tap offset that SettingsBaseWidget
 * reports. No row is highlighted, and the list order is the on-screen order.
 */
@Composable
private fun HomeScreen(open: (Any) -> Unit) = ScreenScaffold(stringResource(R.string.app_name)) { padding ->
    Column(Modifier.padding(padding)) {
        listOf(
            Triple(Sulog, Icons.Filled.Description, R.string.sulog_title),
            Triple(Templates, Icons.Filled.Apps, R.string.templates_title),
            Triple(ModuleRepo, Icons.Filled.Extension, R.string.module_repo_title),
            Triple(MoreSettings, Icons.Filled.Settings, R.string.more_settings_title),
        ).forEach { (route, icon, title) ->
            SettingsBaseWidget(Modifier, icon, false, stringResource(title), onClick = { open(route) })
        }
    }
}
