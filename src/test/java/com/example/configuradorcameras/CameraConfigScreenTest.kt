/*
 * Drives the configuration screen through a Compose test rule and finds its nodes by texts drawn
 * from the very slots the screen composes. semanticsOf renders a slot alone to read those texts.
 * Dialog tests open each dialog by its button and close it by each of its buttons. The update
 * tests point the manifest property at a temporary file and wait for the IO-dispatched read before
 * asserting.
 */
package com.example.configuradorcameras

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

private typealias Slot = @Composable () -> Unit

private typealias RowSlot = @Composable RowScope.() -> Unit

/**
 * Composes [slot] alone and returns its merged semantics, so that the tests find the screen's nodes
 * through the first commit's values rather than copies of their texts.
 */
@OptIn(ExperimentalTestApi::class)
private fun semanticsOf(slot: Slot): SemanticsConfiguration {
    // Assigned inside the test block, which runs to completion before the return reads it.
    lateinit var config: SemanticsConfiguration
    runComposeUiTest {
        // Merging descendants gathers every child's text and description into the one tagged node.
        setContent { Box(Modifier.testTag("slot").semantics(mergeDescendants = true) {}) { slot() } }
        config = onNodeWithTag("slot").fetchSemanticsNode().config
    }
    return config
}

/**
 * Joins the slot's text pieces into the single string the screen's node is searched by.
 */
private fun textOf(slot: Slot) = semanticsOf(slot)[SemanticsProperties.Text].joinToString()

/**
 * Button contents need a RowScope, so they are composed inside a Row.
 */
private fun textOf(slot: RowSlot) = semanticsOf { Row(content = slot) }[SemanticsProperties.Text].joinToString()

/**
 * Restricting the match to nodes under a dialog keeps the screen's own buttons, which may carry
 * the same words, from matching.
 */
private fun inDialog(text: String) = hasText(text) and hasAnyAncestor(isDialog())

class CameraConfigScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /** Shows the screen as the start does. */
    private fun show() = rule.setContent { MaterialTheme { CameraConfigScreen() } }

    // The column scrolls, so the button is brought into view before it is clicked.
    private fun click(button: RowSlot) = rule.onNodeWithText(textOf(button)).performScrollTo().performClick()

    @Test
    fun eachDialogOpensFromItsButtonAndClosesByEitherOfItsButtons() {
        show()
        // Each dialog is opened twice, once for each closing button, and must be fully shown and
        // then fully gone each time.
        fun check(button: RowSlot, title: Slot, body: Slot?, confirm: RowSlot, dismiss: RowSlot) {
            // listOfNotNull drops the body for the firmware dialog, which has none.
            val parts = listOfNotNull(textOf(title), body?.let { textOf(it) }, textOf(confirm), textOf(dismiss))
            for (close in listOf(confirm, dismiss)) {
                click(button)
                parts.forEach { rule.onNode(inDialog(it)).assertIsDisplayed() }
                rule.onNode(inDialog(textOf(close))).performClick()
                rule.onNode(isDialog()).assertDoesNotExist()
            }
        }
        check(startFirmwareUpdateButton, updateOpenIpcFirmwareTitle, null, updateTextButton, cancelTextButton)
        check(restartCameraButton, restartCameraTitle, rebootWarningBody, yesRestartTextButton, cancelRestartTextButton)
        check(clearCameraSettingsButton, clearCameraSettingsTitle, sysupgradeWarningBody, yesClearTextButton, cancelClearTextButton)
    }

    @Test
    fun eachFieldHoldsWhatIsTypedAndThePasswordIsMasked() {
        show()
        val labels = listOf(ipAddressLabel, osd1Label, osd2Label, adminPasswordLabel, cameraIpAddressLabel, wifiTimeLabel, ssidUidLabel, customBitrateLabel, customFpsLabel)
        labels.forEach { rule.onNodeWithText(textOf(it)).performScrollTo().performTextInput("42") }
        labels.forEach {
            // The password field must show two mask characters, one per typed digit, while the
            // others show "42" as typed.
            val shown = AnnotatedString(if (it == adminPasswordLabel) "\u2022\u2022" else "42")
            rule.onNodeWithText(textOf(it)).assert(hasText("42") and SemanticsMatcher.expectValue(SemanticsProperties.EditableText, shown))
        }
    }

    @Test
    fun iconOnlyContentsAreNamedByTheirIconAndIconsBesideTextAreNot() {
        show()
        // single() fails unless each icon slot carries exactly one description.
        val descriptions = listOf(refreshImageIcon, refreshImageIcon2, openRecordingIcon).map { semanticsOf(it)[SemanticsProperties.ContentDescription].single() }
        // Icons may share a description, so each description is expected on as many clickable
        // nodes as the list holds it. If two of the three match, each matches two nodes.
        descriptions.forEach { description ->
            rule.onAllNodes(hasContentDescription(description) and hasClickAction()).assertCountEquals(descriptions.count { it == description })
        }
        // These buttons' merged nodes must have no description, so any icon beside their text adds
        // nothing to what is read out.
        listOf(applySettingsButton, startFirmwareUpdateButton, restartCameraButton, clearCameraSettingsButton, capturePhotoButton).forEach {
            rule.onNodeWithText(textOf(it)).assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))
        }
    }

    @Test
    fun aDialogTitleIsDrawnInTitleMedium() {
        show()
        click(restartCameraButton)
        val layouts = mutableListOf<TextLayoutResult>()
        rule.onNode(inDialog(textOf(restartCameraTitle))).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // The expected size is the default Typography's, the same one the theme in show() uses.
        assertEquals(Typography().titleMedium.fontSize, layouts.single().layoutInput.style.fontSize)
    }

    /** Runs the update check against a temporary manifest with [versionCode], or against none where it is null. */
    private fun checkUpdatesWith(versionCode: Int?) {
        // The file is deleted right away, so with no versionCode nothing exists at that path and
        // the read throws.
        val file = File.createTempFile("app-manifest", ".json").apply { delete(); deleteOnExit() }
        versionCode?.let { file.writeText("""{"versionCode": $it, "apkUrl": "https://updates.vendor.example/app.apk"}""") }
        System.setProperty("apk.manifest.url", file.toURI().toString())
        click(checkUpdatesButton)
    }

    // The read runs on the IO dispatcher, so the dialog appears some time after the click; this
    // polls for up to five seconds.
    private fun waitForDialog() = rule.waitUntil(5_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aNewerVersionOpensItsDialogAndLeavesUpdateNowOnTheScreen() {
        show()
        checkUpdatesWith(BuildConfig.VERSION_CODE + 1)
        waitForDialog()
        rule.onNode(inDialog(textOf(newVersionAvailableTitle))).assertIsDisplayed()
        rule.onNode(inDialog(textOf(laterTextButton))).performClick()
        rule.onNode(isDialog()).assertDoesNotExist()
        rule.onNodeWithText(textOf(updateNowButton)).assertExists()
    }

    @Test
    fun theSameVersionOpensNothingAndAnUnreadableManifestOpensTheWifiDialog() {
        show()
        checkUpdatesWith(BuildConfig.VERSION_CODE)
        // No dialog is expected to appear, so this pauses for the read to finish before asserting
        // that nothing opened.
        Thread.sleep(1_000)
        rule.onNode(isDialog()).assertDoesNotExist()
        rule.onNodeWithText(textOf(updateNowButton)).assertDoesNotExist()
        for (close in listOf(understoodTextButton, openWifiTextButton)) {
            checkUpdatesWith(null)
            waitForDialog()
            rule.onNode(inDialog(textOf(close))).performClick()
            rule.onNode(isDialog()).assertDoesNotExist()
        }
    }
}
