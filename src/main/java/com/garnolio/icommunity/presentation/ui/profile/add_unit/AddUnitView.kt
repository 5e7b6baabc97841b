/*
 * Renders a form for entering a unit: a title, a single-line text field bound to the model's unit
 * value, a fading warning row, a hint line and a Save button. The Done key and the Save button
 * both trim the entered text and set the model's dialogVisible flag to true when the result is
 * empty. Any edit to the field sets the flag back to false. Save calls addUnitAction on the model
 * only when the flag ends up false. Because unit, dialogVisible and resourceProvider are read
 * through the model with !!, the model must be set before the composable runs.
 */
package com.garnolio.icommunity.presentation.ui.profile.add_unit

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.garnolio.pre.R
import theme.ButtonBackgroundColor
import theme.ButtonBorderColor
import theme.ButtonContentColor
import theme.FieldBorderColor
import theme.HintTextColor
import theme.TitleTextColor

class AddUnitView {
    /**
     * Assigned from outside before AddUnitView is composed. If it is null, the !! reads of unit,
     * dialogVisible and resourceProvider below throw NullPointerException.
     */
    var model: AddUnitViewModel? = null

    /**
     * The composable has the same name as its class, which the NotConstructor lint check reports,
     * so that warning is suppressed here.
     */
    @SuppressLint("NotConstructor")
    @Composable
    fun AddUnitView() {
        // remember captures the model's unit holder on the first composition only. If model is
        // reassigned later, the field still reads and writes the holder captured here.
        val addUnit = remember { model?.unit }
        // Error flag shared by the field border, the warning row and the Save check. True shows
        // the error state and false hides it.
        val dialogVisible = remember { model?.dialogVisible }
        // Attached to the text field through its modifier. Nothing in this file calls requestFocus
        // on it.
        val mFocusRequester = remember { FocusRequester() }
        // Used by the Done action to clear focus from the field before the check runs.
        val focusManager = LocalFocusManager.current

        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            Spacer(modifier = Modifier.padding(8.dp))

            Text(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.Start),
                text = stringResource(id = R.string.add_unit_hint),
                color = TitleTextColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )

            Spacer(modifier = Modifier.padding(16.dp))

            // Shows addUnit's value and writes each edit straight back to it, clearing the error
            // flag so the warning hides as soon as the user types. The Done action reads
            // model?.unit rather than addUnit. These are the same holder unless model was replaced
            // after the first composition.
            OutlinedTextField(

                value = addUnit?.value!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .focusRequester(mFocusRequester),
                shape = RoundedCornerShape(23),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    // Flag an error when the entered unit is blank
                    dialogVisible?.value = model?.unit?.value?.trim()?.isEmpty()!!
                }),
                textStyle = TextStyle(color = MaterialTheme.colors.surface),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.White,
                    focusedBorderColor = FieldBorderColor,
                    unfocusedBorderColor = FieldBorderColor
                ),
                isError = dialogVisible?.value!!,
                onValueChange = {
                    dialogVisible?.value = false
                    addUnit.value = it

                },
                placeholder = {
                    Text(text = stringResource(id = R.string.add_unit_hint))
                },
                singleLine = true,

                )

            // Visibility follows the same flag as isError. The row fades in starting from 40%
            // opacity and fades out over 250 ms.
            AnimatedVisibility(

                visible = dialogVisible.value,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),

                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(durationMillis = 250))
            ) {
                Row(modifier = Modifier.padding(6.dp)) {
                    Image(Icons.Default.Warning, "")
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(

                        text = stringResource(id = R.string.hint_empty_unit),
                        color = Color.Red,
                        overflow = TextOverflow.Clip,
                        fontSize = 12.sp
                    )

                }


            }

            Spacer(modifier = Modifier.padding(16.dp))

            // Unlike the other texts, this string comes from the model's resourceProvider, so both
            // the model and its resourceProvider must be non-null during composition.
            Text(

              modifier = Modifier.padding(start = 16.dp, top = 16.dp),

                text = model?.resourceProvider!!.getString(R.string.register_hint),
                color = HintTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption

                )

            // A single constrained child: the button column is linked 8 dp from the parent's start
            // and top edges and 16 dp from its end edge.
            ConstraintLayout {
                val button = createRef()

                Column(
                    modifier = Modifier.constrainAs(button) {
                        start.linkTo(parent.start, 8.dp)
                        top.linkTo(parent.top, 8.dp)
                        end.linkTo(parent.end, 16.dp)
                    }
                ) {
                    // Save repeats the Done check before acting. For the input "  ", trimming
                    // gives "", so the flag becomes true, the warning shows, and addUnitAction is
                    // skipped. For " kg ", trimming gives "kg", so the flag stays false and the
                    // action runs. Only the check uses the trimmed text; the stored value keeps
                    // its spaces.
                    Button(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        onClick = {
                            dialogVisible.value = model?.unit?.value?.trim()?.isEmpty()!!
                            if (!dialogVisible.value)
                                model?.addUnitAction()

                        },
                        shape = RoundedCornerShape(18),
                        border = BorderStroke(0.dp, ButtonBorderColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ButtonBackgroundColor,
                            contentColor = ButtonContentColor
                        )
                    ) {
                        Text(text = stringResource(id = R.string.save_hint))
                    }
                }
            }



        }


    }

}
