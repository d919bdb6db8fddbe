/*
 * Lays out the camera configuration screen as one scrolling column of text fields and buttons,
 * with at most one confirmation dialog drawn over it from a single remembered dialog state.
 * Buttons that open a dialog set that state, and every way out of a dialog clears it through one
 * shared close action. The update check reads a manifest on the IO dispatcher. When the check is
 * done, it stores a newer APK's address, which also adds an update-now button, or opens the Wi-Fi
 * dialog if the read fails.
 */
package com.example.configuradorcameras

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The dialogs of this screen; at most one is open at a time. */
private enum class Dialog { Firmware, Restart, Clear, NewVersion, Wifi }

/**
 * The camera configuration screen. The camera's own actions (its HTTP API, reboot and sysupgrade
 * over SSH, photos, recordings, the admin password) are not part of this program, so their buttons
 * do nothing and the dialogs' confirm buttons only close them.
 */
@Composable
fun CameraConfigScreen() {
    // Null means no dialog is shown; setting any value replaces whatever dialog was open.
    var dialog by remember { mutableStateOf<Dialog?>(null) }
    // Only a successful check that finds a newer version sets this, and nothing clears it, so the
    // update-now button stays after its dialog closes.
    var apkUrl by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    // One lambda is shared by every dialog, so each way out leads back to the same empty state.
    val close = { dialog = null }

    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        TypedField(ipAddressLabel)
        TypedField(osd1Label)
        TypedField(osd2Label)
        Button(onClick = {}, content = applySettingsButton)
        IconButton(onClick = {}, content = refreshImageIcon)
        TypedField(adminPasswordLabel, password = true)
        Button(onClick = {}, content = unlockButton)
        TextButton(onClick = {}, content = lockTextButton)
        TypedField(cameraIpAddressLabel)
        TypedField(wifiTimeLabel)
        Button(onClick = {}, content = applyWifiTimeButton)
        TypedField(ssidUidLabel, prefix = ftrPrefixLabel)
        Button(onClick = {}, content = applySsidButton)
        TypedField(customBitrateLabel)
        Button(onClick = {}, content = applyBitrateButton)
        TypedField(customFpsLabel)
        Button(onClick = {}, content = applyFpsButton)
        Button(onClick = {
            scope.launch {
                // runCatching turns any failure in the off-thread read, from network to parsing,
                // into a Result. Its handlers then run back in the launching scope, where the
                // state is set. A null result, meaning no newer version, changes nothing.
                withContext(Dispatchers.IO) { runCatching { readNewerApkUrl() } }
                    .onSuccess { url -> url?.let { apkUrl = it; dialog = Dialog.NewVersion } }
                    .onFailure { dialog = Dialog.Wifi }
            }
        }, content = checkUpdatesButton)
        apkUrl?.let { Button(onClick = { uriHandler.openUri(it) }, content = updateNowButton) }
        Button(onClick = { dialog = Dialog.Firmware }, content = startFirmwareUpdateButton)
        Button(onClick = { dialog = Dialog.Restart }, content = restartCameraButton)
        Button(onClick = { dialog = Dialog.Clear }, content = clearCameraSettingsButton)
        IconButton(onClick = {}, content = refreshImageIcon2)
        Button(onClick = {}, content = storeCurrentResultButton)
        TextButton(onClick = {}, content = backTextButton)
        TextButton(onClick = {}, content = refreshTextButton)
        IconButton(onClick = {}, content = openRecordingIcon)
        Button(onClick = {}, content = capturePhotoButton)
    }

    when (dialog) {
        Dialog.Firmware -> ConfirmDialog(updateOpenIpcFirmwareTitle, null, updateTextButton, cancelTextButton, close)
        Dialog.Restart -> ConfirmDialog(restartCameraTitle, rebootWarningBody, yesRestartTextButton, cancelRestartTextButton, close)
        Dialog.Clear -> ConfirmDialog(clearCameraSettingsTitle, sysupgradeWarningBody, yesClearTextButton, cancelClearTextButton, close)
        // Confirming closes the dialog first, then hands the stored address to the platform's URI
        // handler.
        Dialog.NewVersion -> ConfirmDialog(newVersionAvailableTitle, null, updateNowTextButton, laterTextButton, close) { close(); apkUrl?.let(uriHandler::openUri) }
        // The desktop stand-in has no Wi-Fi settings to open, so both buttons only close the dialog.
        Dialog.Wifi -> ConfirmDialog(null, null, understoodTextButton, openWifiTextButton, close)
        null -> {}
    }
}

/** An outlined field that holds what is typed into it, masked where it is a password. */
@Composable
private fun TypedField(label: @Composable () -> Unit, password: Boolean = false, prefix: (@Composable () -> Unit)? = null) {
    // The text is remembered per field, so each field keeps its own text across recompositions;
    // nothing outside the field reads it.
    var value by remember { mutableStateOf("") }
    OutlinedTextField(
        value = value,
        onValueChange = { value = it },
        label = label,
        prefix = prefix,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None
    )
}

/**
 * Wraps AlertDialog with two text buttons. The dismiss button and a dismiss request from outside
 * the dialog always call onClose, and the confirm button does too unless onConfirm is given. A
 * null title or text is passed on unchanged.
 */
@Composable
private fun ConfirmDialog(
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    confirm: @Composable RowScope.() -> Unit,
    dismiss: @Composable RowScope.() -> Unit,
    onClose: () -> Unit,
    onConfirm: () -> Unit = onClose
) {
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = { TextButton(onClick = onConfirm, content = confirm) },
        dismissButton = { TextButton(onClick = onClose, content = dismiss) },
        title = title,
        text = text
    )
}

/**
 * Reads the update manifest, from the system property `apk.manifest.url` where it is set, and
 * returns its `apkUrl` where its `versionCode` is greater than this build's, else null. Throws
 * where the manifest can't be read, as on the camera's own Wi-Fi.
 */
private fun readNewerApkUrl(): String? {
    // The system property, where set, takes priority over the build's address. readText fetches
    // the whole body and throws if it can't, which the caller shows as the Wi-Fi dialog.
    val manifest = URL(System.getProperty("apk.manifest.url") ?: BuildConfig.APK_MANIFEST_URL).readText()
    // Finds the first match of the quoted key, skips the colon and an optional opening quote, and
    // captures up to the next quote, comma, brace or blank. For the text "versionCode": 7, this
    // gives "7". A missing key makes !! throw.
    fun field(name: String) = Regex("\"$name\"\\s*:\\s*\"?([^\",}\\s]*)").find(manifest)!!.groupValues[1]
    // With this build at 6, a manifest code of 7 returns apkUrl and 6 returns null; a non-numeric
    // code throws from toInt.
    return if (field("versionCode").toInt() > BuildConfig.VERSION_CODE) field("apkUrl") else null
}
