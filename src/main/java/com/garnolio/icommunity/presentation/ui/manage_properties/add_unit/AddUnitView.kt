/*
 * Renders a screen for entering a unit name and submitting it through AddUnitViewModel.
 * AddUnitItem is not the entry point: the view model must be assigned before AddUnitViewItem is
 * composed, because the composable reads its unit text holder and its isSubmitEnabled flag, which
 * it uses as the error switch. Typing writes straight into the view model's unit holder and clears
 * the error. The keyboard's Done action and the Add button both re-check the trimmed text, and
 * only the button calls addUnitAction, and only for a non-blank name. A constraint layout stacks
 * the title, field, error message and register hint from the top and pins the button to the
 * bottom.
 */
package com.garnolio.icommunity.presentation.ui.manage_properties.add_unit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import theme.AppColors
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R

/**
 * Holds no state of its own besides the view model. Whoever creates it must assign viewModel
 * before composing AddUnitViewItem, or the first read of the lateinit property throws
 * UninitializedPropertyAccessException.
 */
class AddUnitView {
    lateinit var viewModel: AddUnitViewModel

    @Composable
    fun AddUnitViewItem() {
        ICommunityTheme {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // Constraint references for the five children; each is bound once through
                // constrainAs below.
                val (button, title, textField, errorText, registerHint) = createRefs()
                // remember keeps the very holder object the view model exposes, so writes through
                // unitName land in viewModel.unit and later reads of viewModel.unit.value see the
                // typed text. If viewModel is reassigned after the first composition, these
                // remembered holders still point at the old view model's objects.
                val unitName = remember { viewModel.unit }
                val focusRequester = remember { FocusRequester() }
                val focusManager = LocalFocusManager.current
                // The view model's isSubmitEnabled holder serves here as the error flag: true
                // marks the field as in error and shows the required-name message.
                val showError = remember { viewModel.isSubmitEnabled }

                Text(
                    text = stringResource(R.string.add_unit_hint),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )

                // Anchored under the title; its bottom is the anchor for both the error message
                // and the register hint. Each keystroke clears the error before storing the raw,
                // untrimmed text, so the message only reappears on the next Done or Add.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 14.dp, top = 24.dp, end = 14.dp)
                        .constrainAs(textField) {
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .focusRequester(focusRequester),
                    value = unitName.value,
                    shape = RoundedCornerShape(23.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                        // An empty (or blank) unit name shows the error message
                        showError.value = viewModel.unit.value.trim().isEmpty()
                    }),
                    textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                    placeholder = {
                        Text(text = stringResource(R.string.unit_name))
                    },
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = Color.Black,
                        unfocusedBorderColor = AppColors.accent
                    ),
                    singleLine = true,
                    isError = showError.value,
                    onValueChange = {
                        showError.value = false
                        unitName.value = it
                    }
                )

                // Fades in from 40% alpha and fades out over 250 ms whenever showError flips; the
                // message sits 8 dp below the field.
                AnimatedVisibility(
                    visible = showError.value,
                    modifier = Modifier.padding(top = 8.dp).fillMaxWidth()
                        .constrainAs(errorText) {
                            top.linkTo(textField.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    enter = fadeIn(initialAlpha = 0.4f),
                    exit = fadeOut(animationSpec = tween(durationMillis = 250))
                ) {
                    Text(text = stringResource(R.string.unit_name_required))
                }

                // Read through the view model's resource provider instead of stringResource, so the text is
                // not tied to the composition's configuration.
                Text(
                    text = viewModel.resourceProvider.getString(R.string.register_hint),
                    modifier = Modifier
                        .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                        .constrainAs(registerHint) {
                            top.linkTo(textField.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    color = AppColors.accent,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )

                // Pinned to the bottom of the parent, so its position does not depend on the field
                // or messages above it.
                Button(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp, bottom = 16.dp)
                        .constrainAs(button) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                        },
                    border = BorderStroke(0.dp, AppColors.buttonBorder),
                    shape = RoundedCornerShape(23.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppColors.buttonBackground,
                        contentColor = AppColors.buttonContent
                    ),
                    onClick = {
                        showError.value = viewModel.unit.value.trim().isEmpty()
                        if (!showError.value) {
                            // Reached only when the trimmed name is non-empty. For example, "  "
                            // trims to "" and sets the error instead, while "B2 " passes and is
                            // submitted as stored, trailing space included, since only the check
                            // trims.
                            viewModel.addUnitAction()
                        }
                    }
                ) {
                    Text(text = stringResource(R.string.add))
                }
            }
            // Sits outside the ConstraintLayout, as its sibling inside the theme wrapper, with 22
            // dp of top padding.
            Divider(Modifier.padding(top = 22.dp))
        }
    }
}
