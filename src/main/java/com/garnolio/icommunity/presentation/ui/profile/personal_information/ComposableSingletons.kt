/*
 * Exposes each hint and the save button content as a stored composable lambda that delegates to
 * the matching object's invoke, so one instance is shared wherever it is passed as slot content.
 */
package com.garnolio.icommunity.presentation.ui.profile.personal_information

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Built once when the file's properties are initialized; passing it as a field's hint slot draws
 * EmailHintLambda's text.
 */
internal val emailHintLambda: @Composable () -> Unit = { EmailHintLambda() }

internal val emailHintLambdaAlt: @Composable () -> Unit = { EmailHintLambdaAlt() }

internal val phoneHintLambda: @Composable () -> Unit = { PhoneHintLambda() }

internal val phoneExHintLambda: @Composable () -> Unit = { PhoneExHintLambda() }

internal val communityHintLambda: @Composable () -> Unit = { CommunityHintLambda() }

internal val communityHintLambdaAlt: @Composable () -> Unit = { CommunityHintLambdaAlt() }

internal val dateOfBirthHintLambda: @Composable () -> Unit = { DateOfBirthHintLambda() }

internal val dateOfBirthHintLambdaAlt: @Composable () -> Unit = { DateOfBirthHintLambdaAlt() }

// Content of the save OutlinedButton
internal val saveButtonLambda: @Composable RowScope.() -> Unit = { SaveButtonLambda() }
