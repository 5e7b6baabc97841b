package com.garnolio.icommunity.domain.version

/**
 * The version answer of the server. appResult is null when the server sent no version data.
 */
data class AppInformation(
    var message: String? = null,
    var appResult: AppResult? = null
)

/**
 * Both versions are plain numbers written as text ("416"); the screens compare them with the
 * running version 416.
 */
data class AppResult(
    var minSupportedAppVersion: String? = null,
    var currentPlayStoreVersion: String? = null
)
