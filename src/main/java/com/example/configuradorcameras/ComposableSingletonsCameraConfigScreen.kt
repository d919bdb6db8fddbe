/*
 * Holds the camera configuration screen's reusable Compose content as top-level lambda values:
 * Portuguese button labels, dialog titles and bodies, field labels and icon-only content. Values
 * typed `RowScope.() -> Unit` match the content slot of Material 3 buttons, so a caller passes
 * them straight in. Plain `() -> Unit` values fit receiver-less slots such as text-field labels or
 * dialog titles. Each top-level val is created once and shared by every caller, so passing one
 * does not allocate a new lambda on each recomposition.
 */
package com.example.configuradorcameras

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SettingsBackupRestore
import androidx.compose.material.icons.filled.SystemUpdateAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val updateNowTextButton: @Composable RowScope.() -> Unit = { Text(text = "Atualizar agora") }

internal val laterTextButton: @Composable RowScope.() -> Unit = { Text(text = "Depois") }

/**
 * The `titleMedium` style is read from `MaterialTheme` when the lambda composes, so it follows
 * whatever theme wraps the caller rather than one fixed when the value was created.
 */
internal val newVersionAvailableTitle: @Composable () -> Unit = { Text(text = "Nova versão disponível", style = MaterialTheme.typography.titleMedium) }

internal val understoodTextButton: @Composable RowScope.() -> Unit = { Text(text = "Entendi") }

internal val openWifiTextButton: @Composable RowScope.() -> Unit = { Text(text = "Abrir Wi-Fi") }

internal val updateTextButton: @Composable RowScope.() -> Unit = { Text(text = "Atualizar") }

internal val cancelTextButton: @Composable RowScope.() -> Unit = { Text(text = "Cancelar") }

internal val updateOpenIpcFirmwareTitle: @Composable () -> Unit = { Text(text = "Atualizar firmware OpenIPC", style = MaterialTheme.typography.titleMedium) }

internal val yesRestartTextButton: @Composable RowScope.() -> Unit = { Text(text = "Sim, reiniciar") }

internal val cancelRestartTextButton: @Composable RowScope.() -> Unit = { Text(text = "Cancelar") }

internal val restartCameraTitle: @Composable () -> Unit = { Text(text = "Reiniciar câmera", style = MaterialTheme.typography.titleMedium) }

/**
 * The text names the SSH reboot command and the 8-second power-button hold, so it must be kept in
 * step with what the restart action really does.
 */
internal val rebootWarningBody: @Composable () -> Unit = { Text(text = "Esta ação executa o comando reboot via SSH. Após o reinício, conecte-se novamente ao Wi-Fi da câmera e use o botão Reconectar do aplicativo. Se a câmera não possuir interruptor físico, mantenha o botão de ligar pressionado por 8 segundos para religá-la.", style = MaterialTheme.typography.bodyMedium) }

internal val yesClearTextButton: @Composable RowScope.() -> Unit = { Text(text = "Sim, limpar") }

internal val cancelClearTextButton: @Composable RowScope.() -> Unit = { Text(text = "Cancelar") }

internal val clearCameraSettingsTitle: @Composable () -> Unit = { Text(text = "Limpar configurações da câmera", style = MaterialTheme.typography.titleMedium) }

/**
 * The text states that `sysupgrade -n` wipes the current settings, which is why this body asks for
 * confirmation instead of only describing the action.
 */
internal val sysupgradeWarningBody: @Composable () -> Unit = { Text(text = "Esta ação executa sysupgrade -n via SSH. A câmera será reiniciada e perderá as configurações atuais. Deseja continuar?", style = MaterialTheme.typography.bodyMedium) }

internal val ipAddressLabel: @Composable () -> Unit = { Text(text = "Endereço IP") }

internal val osd1Label: @Composable () -> Unit = { Text(text = "OSD 1 (ponto)") }

internal val osd2Label: @Composable () -> Unit = { Text(text = "OSD 2 (câmera)") }

/**
 * The icon's `contentDescription` is null because the `Text` beside it already names the action,
 * so screen readers announce it once. The 4.dp end padding separates the icon from the label
 * inside the button's row.
 */
internal val applySettingsButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Aplicar Configurações")
}

/**
 * There is no `RowScope` receiver here, and no text sits alongside the icon, so the
 * `contentDescription` is the only name accessibility services get for this control.
 */
internal val refreshImageIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Refresh, contentDescription = "Atualizar imagem") }

internal val adminPasswordLabel: @Composable () -> Unit = { Text(text = "Senha de administrador") }

internal val unlockButton: @Composable RowScope.() -> Unit = { Text(text = "Desbloquear") }

internal val lockTextButton: @Composable RowScope.() -> Unit = { Text(text = "Bloquear") }

internal val cameraIpAddressLabel: @Composable () -> Unit = { Text(text = "Endereço IP da câmera") }

internal val wifiTimeLabel: @Composable () -> Unit = { Text(text = "Tempo Wi-Fi (s)") }

internal val applyWifiTimeButton: @Composable RowScope.() -> Unit = { Text(text = "Aplicar tempo Wi-Fi") }

internal val ssidUidLabel: @Composable () -> Unit = { Text(text = "SSID / UID") }

/**
 * Shows only the fixed "FTR-" text, so it works as static content in any slot that takes no
 * receiver.
 */
internal val ftrPrefixLabel: @Composable () -> Unit = { Text(text = "FTR-") }

internal val applySsidButton: @Composable RowScope.() -> Unit = { Text(text = "Aplicar SSID") }

internal val customBitrateLabel: @Composable () -> Unit = { Text(text = "Bitrate personalizado (kbps)") }

internal val applyBitrateButton: @Composable RowScope.() -> Unit = { Text(text = "Aplicar bitrate") }

internal val customFpsLabel: @Composable () -> Unit = { Text(text = "FPS personalizado") }

internal val applyFpsButton: @Composable RowScope.() -> Unit = { Text(text = "Aplicar FPS") }

internal val checkUpdatesButton: @Composable RowScope.() -> Unit = { Text(text = "Verificar atualizações") }

internal val updateNowButton: @Composable RowScope.() -> Unit = { Text(text = "Atualizar agora") }

/**
 * Uses the same pattern as `applySettingsButton`: an undescribed icon, 4.dp of spacing, then the
 * label that carries the meaning.
 */
internal val startFirmwareUpdateButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.SystemUpdateAlt,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Iniciar atualização de firmware")
}

/**
 * The power icon is decorative for the same reason; the "Reiniciar câmera" text names the action.
 */
internal val restartCameraButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.PowerSettingsNew,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Reiniciar câmera")
}

/**
 * This button's label matches `clearCameraSettingsTitle`, so the button and its confirmation
 * dialog read the same.
 */
internal val clearCameraSettingsButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.SettingsBackupRestore,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Limpar configurações da câmera")
}

/**
 * The content is identical to `refreshImageIcon`, but this is a separate lambda instance that
 * callers reference on its own.
 */
internal val refreshImageIcon2: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.Refresh, contentDescription = "Atualizar imagem") }

internal val storeCurrentResultButton: @Composable RowScope.() -> Unit = { Text(text = "Armazenar resultado atual") }

/**
 * The auto-mirrored `ArrowBack` flips to point the other way in right-to-left layouts, so "back"
 * keeps pointing toward the reading start.
 */
internal val backTextButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Voltar",
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Voltar")
}

/**
 * The icon and the text both carry "Atualizar", and the same padding rule as the other
 * icon-plus-label buttons keeps them spaced.
 */
internal val refreshTextButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = "Atualizar",
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Atualizar")
}

/**
 * This is icon-only content, so the `PlayArrow` description is what identifies it as opening a
 * recording.
 */
internal val openRecordingIcon: @Composable () -> Unit = { Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = "Abrir gravação") }

/**
 * The camera icon is decorative, with a null description, because the "Capturar foto" text beside
 * it names the action.
 */
internal val capturePhotoButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.CameraAlt,
        contentDescription = null,
        modifier = Modifier.padding(end = 4.dp)
    )

    Text(text = "Capturar foto")
}
