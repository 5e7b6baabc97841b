/*
 * Composes a bottom-sheet form for entering a utility payment amount. All of its state lives in a
 * view model held in a lateinit field. The text field writes into the view model's amountInput,
 * with a length cap that depends on whether the account is prepaid or postpaid. An animated line
 * shows a message for whatever ValidateInput code the view model holds. The pay button validates
 * the amount, writes a normalized form back into amountInput, and then either fires PayBalance or
 * sets the ValidateInput code that the error line renders.
 */
package com.garnolio.icommunity.presentation.ui.utilities.bottom_sheet

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.icommunity.presentation.ui.utilities.balance.UtilityBalanceViewModel
import com.garnolio.icommunity.utils.ValidateInput
import com.garnolio.pre.R
import event.UtilityBalanceEvent
import theme.ButtonBackground
import theme.ButtonBorder
import theme.ButtonContent
import theme.CardBackground
import theme.CardBorder
import theme.CursorColor
import theme.HintText
import theme.TextFieldBackground
import java.math.BigDecimal
import java.math.RoundingMode

class UtilityPayBottomSheetView {

    /**
     * Must be assigned before the composable first runs, or reading it throws
     * UninitializedPropertyAccessException. The click handler also reads it again at click time.
     */
    lateinit var viewModel: UtilityBalanceViewModel

    /**
     * Emits a spacer, then a column holding the amount card, the error line, a hint and the pay
     * button. The lint suppression covers a function that shares its class's name.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun UtilityPayBottomSheetView(){
        // remember keeps the same state object across recompositions. Because that object is the
        // view model's amountInput, typing updates it directly, and the button's rewrite of
        // viewModel.amountInput shows up in the field, as long as amountInput stays the same
        // object.
        val number = remember {
            viewModel.amountInput
        }
        //check if pre or postpaid
        val isPrepaid = viewModel.isPrepaid.value
        //dynamically assign maxLength of Textfeild
        //5 for 5digitInput
        //as per balance for postpaid
        var numberallowed = when(isPrepaid){
            // Prepaid amounts are capped at five characters, so typing alone can reach at most
            // 99999.
            true -> {
                5
            }else -> {
                // For postpaid, the cap is the length of the balance's text, so a balance whose
                // text is 1234.5 allows six characters, counting the decimal point. The cap is
                // recomputed on every recomposition.
                viewModel.balanceState.value?.actualBalance.toString().length
            }
        }
        // The controller can be null where none is available, which is why onDone uses a safe
        // call.
        val keyboardController = LocalSoftwareKeyboardController.current

        // This spacer is emitted into the caller's layout, not the column. Padding of 8dp on every
        // side makes it 16dp square.
        Spacer(modifier = Modifier.padding(8.dp))
        Column(
            Modifier
                .wrapContentHeight()
                .padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24),
                backgroundColor = CardBackground,
                border = BorderStroke(1.dp, CardBorder),
                elevation = 0.dp
            ) {
                ConstraintLayout {
                    val (textField, currency) = createRefs()
                    // A change is accepted if the new text fits the cap or is shorter than the
                    // current text, so deletions always pass. For example, after the button turns
                    // prepaid "12345" into "12345.0" (seven characters), typing an eighth
                    // character is rejected, but deleting down to six is allowed.
                    TextField(
                        value = number.value,
                        onValueChange = {
                            if (it.length <= numberallowed || it.length < number.value.length) {
                                number.value = it
                            }
                        },
                        modifier = Modifier
                            .padding(start = 3.dp, top = 3.dp)
                            .constrainAs(textField) {
                                start.linkTo(parent.start, 0.dp)
                                end.linkTo(currency.start, 0.dp)
                                top.linkTo(parent.top, 0.dp)
                                bottom.linkTo(parent.bottom, 0.dp)
                                // fillToConstraints makes the field take the width between the
                                // parent's start and the currency label. The label keeps its
                                // wrapped width and the field shrinks instead.
                                width = Dimension.fillToConstraints
                            },
                        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                        placeholder = {
                            Text(
                                text = viewModel.resourceProvider.getString(R.string.utilities_pay_amount_hint),
                                modifier = Modifier.padding(start = 3.dp, top = 3.dp),
                                color = HintText,
                                style = MaterialTheme.typography.overline
                            )
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                            }
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = TextFieldBackground,
                            cursorColor = CursorColor,
                            focusedIndicatorColor = CardBackground,
                            unfocusedIndicatorColor = CardBackground,
                            disabledIndicatorColor = CardBackground,
                        )
                    )
                    // The currency label is pinned 20dp from the card's end and centred vertically
                    // with the field.
                    Text(
                        text = stringResource(id = R.string.utilities_pay_currency),
                        modifier = Modifier
                            .padding(4.dp)
                            .constrainAs(currency) {
                                start.linkTo(textField.end, 0.dp)
                                end.linkTo(parent.end, 20.dp)
                                top.linkTo(parent.top, 0.dp)
                                bottom.linkTo(parent.bottom, 0.dp)
                                width = Dimension.wrapContent
                            },
                        color = HintText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // The error line below is shown whenever validateInput holds anything but DEFAULT. It
            // fades in from 0.4 alpha and fades out over 250 ms.
            Spacer(modifier = Modifier.padding(4.dp))
            //Error Message
            AnimatedVisibility(
                visible = !viewModel.validateInput.value.equals(ValidateInput.DEFAULT),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                enter = fadeIn(initialAlpha = 0.4f),
                exit = fadeOut(animationSpec = tween(250))
            ) {
                // The code is read inside the animated content, so once it returns to DEFAULT the
                // text is already empty while the fade-out runs.
                val error = viewModel.validateInput.value
                // Values the utilities sheet never sets show no message.
                val validateMessage = when (error) {
                    ValidateInput.IS_EMPTY -> stringResource(id = R.string.utilities_pay_amount_error_required)
                    ValidateInput.IS_INVALID -> stringResource(id = R.string.utilities_pay_amount_error)
                    ValidateInput.IS_LESS_THAN_AMOUNT -> stringResource(id = R.string.utilities_pay_amount_min_amount)
                    ValidateInput.DEFAULT -> ""
                    ValidateInput.MAX_LIMIT -> stringResource(id = R.string.utilities_pay_amount_max_amount)
                    ValidateInput.IS_NOT_VALID_ACCOUNT -> ""
                    else -> ""
                }

                // Full width with 16dp side padding, so long messages wrap centred under the card.
                Text(
                    text = validateMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
            Spacer(modifier = Modifier.padding(4.dp))
            // A fixed hint shown between the error line and the button.
            Text(
                stringResource(id = R.string.utilities_pay_hint),
                modifier = Modifier.padding(8.dp),
                color = HintText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // The branch uses isPrepaid as it is at click time, not the value captured during
            // composition. Neither branch sets DEFAULT again, and each failure only sets a
            // ValidateInput code without sending anything.
            Button(
                onClick = {
                    when(viewModel.isPrepaid.value){
                        true -> {
                            val input = viewModel.amountInput.value
                            when(input.isNotEmpty()){
                                true -> {
                                    val amount = input.toDoubleOrNull() ?: run {
                                        viewModel.validateInput.value = ValidateInput.IS_INVALID
                                        // return@Button leaves only the click lambda, so
                                        // unparsable text stays in the field unchanged.
                                        return@Button
                                    }
                                    val amountFormated = run {
                                        // A whole number keeps Double's text form, so "150"
                                        // becomes "150.0" and "-3" becomes "-3.0". Otherwise,
                                        // rounding to two places with HALF_EVEN is done on a
                                        // BigDecimal built from the typed text, not the double, so
                                        // "12.345" gives "12.34" and "12.355" gives "12.36".
                                        if((amount - amount.toInt()) <= 0.0){
                                            amount.toString()
                                        }else BigDecimal(input).setScale(2, RoundingMode.HALF_EVEN).toString()
                                    }
                                    // The normalized text is written back before the range checks,
                                    // so the field shows it even when the amount is then rejected,
                                    // and it may exceed the typing cap.
                                    viewModel.amountInput.value = amountFormated
                                    // The lower bound is inclusive, so "0" reaches PayBalance,
                                    // while "-3.0" sets IS_LESS_THAN_AMOUNT.
                                    when(amountFormated.toDouble() >= 0.0){
                                        true -> {
                                            // The upper bound of 50000 is inclusive. A five-digit
                                            // prepaid entry such as "60000" becomes "60000.0" and
                                            // sets MAX_LIMIT.
                                            when(amountFormated.toDouble() <=50000.0){
                                                true -> {
                                                    //Make Order
                                                    viewModel.onTriggerEvent(UtilityBalanceEvent.PayBalance)
                                                }
                                                else -> {
                                                    viewModel.validateInput.value = ValidateInput.MAX_LIMIT
                                                }
                                            }
                                        }else -> {
                                            viewModel.validateInput.value = ValidateInput.IS_LESS_THAN_AMOUNT
                                        }
                                    }
                                }else -> {
                                    // Empty input sets IS_EMPTY, and PayBalance is not triggered.
                                    viewModel.validateInput.value = ValidateInput.IS_EMPTY
                                }
                            }
                        }else -> {
                            //validate data and make order as per data
                            val amount = viewModel.amountInput.value
                            when(amount.isNotEmpty()){
                                true -> {
                                    // The raw, unrounded input is compared with the balance.
                                    // Something like 100.004 against a balance of 100.00 therefore
                                    // fails here, even though it would round to 100.00. A balance
                                    // that is not loaded, or an amount that does not parse, also
                                    // fails the check.
                                    val balance = viewModel.balanceState.value?.actualBalance?.toString()?.toDoubleOrNull()
                                    // The comparison with true turns a null result from an
                                    // unparsable amount into false, so that case takes the else
                                    // branch.
                                    when(amount.toDoubleOrNull()?.let { balance != null && it <= balance } == true){
                                        true -> {
                                            val amount = viewModel.amountInput.value.toDouble()
                                            val amountFormated = run {
                                                if((amount - amount.toInt()) <= 0.0){
                                                    amount.toString()
                                                }else BigDecimal(viewModel.amountInput.value).setScale(2, RoundingMode.HALF_EVEN).toString()
                                            }
                                            // Same normalization as the prepaid branch, written
                                            // back before the range checks.
                                            viewModel.amountInput.value = amountFormated
                                            //Make sure its is above 0.0
                                            when(amountFormated.toDouble() >= 0.0){
                                                true -> {
                                                    //and less than max allowed
                                                    when(amountFormated.toDouble() <=50000.0){
                                                        true -> {
                                                            // Make Order
                                                            viewModel.onTriggerEvent(UtilityBalanceEvent.PayBalance)
                                                        }
                                                        else -> {
                                                            viewModel.validateInput.value = ValidateInput.MAX_LIMIT
                                                        }
                                                    }
                                                }else -> {
                                                    viewModel.validateInput.value = ValidateInput.IS_LESS_THAN_AMOUNT
                                                }
                                            }
                                        } else -> {
                                            // IS_INVALID is used here for an amount above the
                                            // current balance, a malformed amount or an unloaded balance.
                                            viewModel.validateInput.value = ValidateInput.IS_INVALID
                                        }
                                    }
                                } else -> {
                                    // Empty input sets IS_EMPTY, and PayBalance is not triggered.
                                    viewModel.validateInput.value = ValidateInput.IS_EMPTY
                                }
                            }
                        }
                    }
                },
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(26),
                border = BorderStroke(0.dp, ButtonBorder),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ButtonBackground,
                    contentColor = ButtonContent
                )
            ) {
                // The label comes from resources, so it follows the device locale.
                Text(text = stringResource(id = R.string.utilities_pay_button))
            }
        }
    }
}
