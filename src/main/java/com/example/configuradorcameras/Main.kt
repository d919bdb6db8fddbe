/*
 * Opens one window, titled with the build's version name, that shows the configuration screen in
 * the Material theme and ends the application when closed.
 */
package com.example.configuradorcameras

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/** The start: on the desktop a window stands in for the phone's screen. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Configurador de Câmeras ${BuildConfig.VERSION_NAME}") {
        MaterialTheme { CameraConfigScreen() }
    }
}
