/*
 * Drives the real MainActivity under Robolectric through the Compose test rule, using the English
 * strings as selectors. Each test seeds files under the activity's filesDir before opening a
 * screen, because the view models read their directories when they are created. Short helpers
 * cover writing files, tapping, waiting for text and going back, so each test reads as a user's
 * path through the app. The module index always points to a local file, so no test needs the
 * network.
 */
package torletro.wcrhdo.cdpywk.ui

import android.app.DownloadManager
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import torletro.wcrhdo.cdpywk.ui.screen.SulogScreenDarkPreview
import torletro.wcrhdo.cdpywk.ui.screen.SulogScreenPreview
import torletro.wcrhdo.cdpywk.ui.theme.CardConfig
import torletro.wcrhdo.cdpywk.ui.util.SulogEventType
import torletro.wcrhdo.cdpywk.ui.util.parseSulog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Creates missing parent folders first, so sulog/ and templates/ need not exist beforehand.
     */
    private fun write(path: String, text: String) =
        File(rule.activity.filesDir, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun open(title: String) {
        rule.onNodeWithText(title).performClick()
        rule.waitForIdle()
    }

    /**
     * Polls the semantics tree for up to 5000 ms, because work on the IO dispatcher is not covered
     * by waitForIdle.
     */
    private fun await(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The back dispatcher must be called on the main thread.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun gone(text: String) = rule.onNodeWithText(text).assertDoesNotExist()

    @Before
    fun pointModuleIndexHere() {
        rule.activity.settings().edit().putString("module_repo_url", File(rule.activity.filesDir, "index.json").toURI().toString()).commit()
    }

    @Test
    fun homeOpensEachScreenAndBackReturns() {
        // Each screen must hide the home title "Manager", and back must bring it back.
        for (title in listOf("Su log", "App Profile templates", "Module repository", "More settings")) {
            open(title)
            gone("Manager")
            back()
            rule.onNodeWithText("Manager").assertExists()
        }
        // The index file does not exist in this test, so the error text must appear.
        open("Module repository")
        await("Could not read the module index")
    }

    private fun openSulog() {
        // Ten grant lines with an empty timestamp make a.log long enough to scroll. The SuCompat
        // line also has an empty first column.
        val grants = "\tIoctlGrantRoot\tgrant\n".repeat(10)
        write("sulog/a.log", "2026-01-01 10:00\tRootExecve\t/system/bin/sh\tuid=0\tpid=42\tcomm=sh\n\tSuCompat\tsu\n$grants")
        // The summary column is empty, so the one entry in b.log shows only its dropped field.
        write("sulog/b.log", "2026-01-02 11:00\tDropped\t\tdropped=3\n")
        open("Su log")
        await("a.log")
    }

    @Test
    fun sulogListsFilesAndTheChosenFilesEntries() {
        openSulog()
        rule.onNodeWithText("b.log").assertExists()
        // The first parsed line must show its type title, summary and timestamp, plus the tags
        // built from uid, pid and comm.
        for (text in listOf("Root execve", "/system/bin/sh", "2026-01-01 10:00", "uid 0", "pid 42", "comm sh", "Su compat")) {
            rule.onNodeWithText(text).assertExists()
        }
        // Picking b.log reloads with that file, and the a.log entries must disappear.
        open("b.log")
        await("dropped 3")
        gone("Root execve")
        // An empty file added now appears only after a pull to refresh, because the file list is
        // read at load time.
        write("sulog/c.log", "")
        // The lazy list is the only node with a scroll-to-index action.
        rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        await("c.log")
    }

    @Test
    fun sulogEntryOpensDetailsClosedWithOk() {
        openSulog()
        // Tapping an entry opens its dialog, where fields are shown as key: value lines.
        open("Root execve")
        rule.onNodeWithText("comm: sh", substring = true).assertExists()
        open("OK")
        rule.onNodeWithText("comm: sh", substring = true).assertDoesNotExist()
    }

    @Test
    fun sulogFilterHidesUncheckedTypes() {
        openSulog()
        // With no switch file, the items are the enable button (0), a.log (1), b.log (2), twelve
        // a.log entries (3 to 14) and the spacer (15). Scrolling to 12 therefore moves the file
        // rows off screen.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(12)
        gone("a.log")
        // After Su compat is turned off, the test expects a.log back on screen.
        rule.onNodeWithContentDescription("Filter events").performClick()
        open("Su compat")
        gone("Su compat")
        rule.onNodeWithText("a.log").assertExists()
    }

    @Test
    fun sulogCleanDeletesTheLogs() {
        openSulog()
        // Cleaning deletes both logs; no switch file was ever written, so the sulog folder must
        // end up empty.
        rule.onNodeWithContentDescription("Clean logs").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("a.log").fetchSemanticsNodes().isEmpty() }
        gone("Root execve")
        assertTrue(File(rule.activity.filesDir, "sulog").list()!!.isEmpty())
    }

    @Test
    fun sulogEnableWritesTheSwitchFile() {
        openSulog()
        // No switch file exists at first, so the enable button shows; tapping it must hide the
        // button and create sulog/enabled.
        open("Turn su logging on")
        gone("Turn su logging on")
        assertTrue(File(rule.activity.filesDir, "sulog/enabled").exists())
    }

    @Test
    fun sulogPreviewsRender() {
        // Replaces the activity's content with both previews stacked, each given half the height.
        rule.runOnUiThread { rule.activity.setContent {
            Column {
                Box(Modifier.weight(1f)) { SulogScreenPreview() }
                Box(Modifier.weight(1f)) { SulogScreenDarkPreview() }
            }
        } }
        // The test expects the file name test3.log once in each preview.
        rule.onAllNodesWithText("test3.log").assertCountEquals(2)
    }

    @Test
    fun sulogParserReadsEachTypeAndSkipsBrokenLines() {
        // Uses every type except Unknown, each written as a line with one field and one column
        // without '='.
        val types = SulogEventType.entries.dropLast(1)
        // Adds an unknown type name, a one-column line and an empty line. The last two have fewer
        // than three columns and are skipped; the first maps to Unknown.
        val entries = parseSulog((types.map { "t\t$it\ts\tk=v\tbad" } + "t\tNoSuchType\ts" + "unreadable" + "").joinToString("\n"))
        // The result must be the known types in order, then Unknown, and the column without '='
        // must not appear among the fields.
        assertEquals(types + SulogEventType.Unknown, entries.map { it.type })
        assertEquals(mapOf("k" to "v"), entries[0].fields)
        // Every key must be different.
        assertEquals(entries.size, entries.map { it.key }.toSet().size)
        // The line splits into three columns, an empty one, the type and an empty summary, so it
        // parses, and its blank timestamp gives null.
        assertEquals(null, parseSulog("\tRootExecve\t").single().timestampText)
    }

    @Test
    fun templatesShowInFileOrder() {
        // b.json is written before a.json, so the order on screen must come from sorting by file
        // name.
        write("templates/b.json", """{"id":"b","name":"Second","description":"two"}""")
        write("templates/a.json", """{"id":"a","name":"First","description":"one"}""")
        open("App Profile templates")
        await("First")
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("First") < top("Second"))
    }

    @Test
    fun moduleDetailOpensLinksAndDownloads() {
        // The second module gives only id, name and zipUrl, so its other fields are empty strings.
        write("index.json", """[
            {"id":"one","name":"Module One","version":"1.0","author":"Ann","description":"First module",
             "homepage":"https://one.test/","authorUrl":"https://ann.test/","zipUrl":"https://one.test/one.zip"},
            {"id":"two","name":"Module Two","zipUrl":"https://two.test/two.zip"}]""")
        open("Module repository")
        await("Module One")
        rule.onNodeWithText("Module Two").assertExists()
        open("Module One")
        rule.onNodeWithText("First module").assertExists()
        // Robolectric's shadow application records started activities, so each link tap can be
        // checked as a VIEW intent carrying the expected URL.
        val app = shadowOf(rule.activity.application)
        for ((description, url) in listOf("Open home page" to "https://one.test/", "Author link" to "https://ann.test/")) {
            rule.onNodeWithContentDescription(description).performClick()
            val intent = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to url, intent.action to intent.dataString)
        }
        open("Download")
        // The shadow DownloadManager keeps enqueued requests, and the first one must be for the
        // module's zip.
        val downloads = shadowOf(rule.activity.getSystemService(DownloadManager::class.java))
        assertEquals("https://one.test/one.zip", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun cardSlidersAreSavedAndHoldAfterRestart() {
        open("More settings")
        // Sets both sliders to 0.5 through the semantics progress action, with index 0 for alpha
        // and 1 for dim, in screen order.
        for (slider in 0..1) {
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[slider]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        }
        // Resets the in-memory values, so the assertion can pass only if recreation reloads them
        // from the saved preferences.
        CardConfig.cardAlpha = 1f
        CardConfig.cardDim = 0f
        rule.activityRule.scenario.recreate()
        assertEquals(0.5f to 0.5f, CardConfig.cardAlpha to CardConfig.cardDim)
    }

    @Test
    fun dpiIsAppliedOnlyWhenConfirmed() {
        // The baseline density comes from Robolectric's default configuration.
        val before = rule.activity.resources.configuration.densityDpi
        open("More settings")
        open("480")
        // Cancelling must leave the density unchanged, so nothing may be applied before the
        // confirm.
        open("Cancel")
        assertEquals(before, rule.activity.resources.configuration.densityDpi)
        open("480")
        rule.onNodeWithText("Apply this DPI?").assertExists()
        // After OK the activity is rebuilt, and attachBaseContext applies the saved 480.
        open("OK")
        assertEquals(480, rule.activity.resources.configuration.densityDpi)
    }
}
