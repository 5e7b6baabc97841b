/*
 * Builds a Jetpack Compose form for filing a complaint: a read-only unit number, a control to pick
 * or edit a location, a validated description, a row of picked images with delete badges, and a
 * submit button. The screen keeps no state of its own; every field reads and writes state holders
 * on ComplaintsViewModel, reached through the class's two lateinit properties, which must be
 * assigned before the screen is composed. Typing writes straight into the view model's
 * description. Deleting an image edits the bitmap and image-part lists in place and flips
 * imagesChanged so the row redraws. Submit validates the description, builds an
 * OrderDetailsRequestModel from the view model and the stored location preferences, logs an
 * analytics event and sends a Submit event.
 */
package com.garnolio.icommunity.presentation.ui.complaints.add_complaint

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintState
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.pre.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import theme.ButtonBackground
import theme.ButtonBorder
import theme.ButtonContent
import theme.FieldBorder
import theme.HintGray
import theme.SurfaceLight
import theme.TextDark

class AddComplaintView{

    /**
     * Used by both the pick-location button and the edit link; reading it before assignment throws
     * UninitializedPropertyAccessException, so the host must set it before the screen composes.
     */
    lateinit var navController: NavController

    /**
     * Holds every piece of state the screen reads and writes, plus preferenceHelper,
     * resourceProvider and analytics; like navController it must be assigned before the first
     * composition.
     */
    lateinit var viewModel: ComplaintsViewModel

    /**
     * The lint suppressions cover reading StateFlow-style .value directly during composition and a
     * function that shares its enclosing class's name.
     */
    @SuppressLint("StateFlowValueCalledInComposition", "NotConstructor")
    @Composable
    fun AddComplaintView() {
        // remember keeps a reference to the view model's own state holder rather than a copy, so
        // writes through descriptionInput in onValueChange are the same value that the submit
        // handler later reads as model.description.
        val descriptionInput = remember { viewModel.description }
        // Same holder as viewModel.showGeneralError; typing non-empty text sets it back to false,
        // which fades the general error out.
        val showValidationError = remember { viewModel.showGeneralError }
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        // Points at the same holder that ImagePlaceHolder mutates, so the image row and the delete
        // badge always work on one list.
        val imagePicked = remember { viewModel.pickedBitmaps }
        // A Pair whose first item drives the description field's error outline and whether the
        // message shows, and whose second item is the message text; Pair(false, "") means no
        // error.
        val errorList = remember { viewModel.descriptionError }
        // A single item wraps the whole form, so the full column scrolls as one block when the
        // 250dp description field and the image row exceed the screen height.
        LazyColumn (modifier = Modifier.fillMaxSize()) {
            item {
                Column(modifier = Modifier.fillMaxSize()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 8.dp, end = 8.dp)
                    ) {
                        Spacer(modifier = Modifier.padding(8.dp))
                        //show general error
                        AnimatedVisibility(
                            visible = showValidationError.value,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            enter = fadeIn(initialAlpha = 0.4f),
                            exit = fadeOut(animationSpec = tween(durationMillis = 250))
                        ) {
                            Text(
                                text = stringResource(R.string.register_owner_info_general_error),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, end = 16.dp)
                                    .align(Alignment.CenterHorizontally),
                                color = MaterialTheme.colors.error,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.caption
                            )
                        }
                        Spacer(modifier = Modifier.padding(8.dp))
                        //show unit number
                        OutlinedTextField(
                            value = viewModel.selectedUnit.value.unitNo.orEmpty(),
                            onValueChange = {},
                            modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                            enabled = true,
                            readOnly = true,
                            textStyle = TextStyle(color = Color.Blue, textAlign = TextAlign.Center),
                            shape = RoundedCornerShape(18.dp),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = Color.Transparent,
                                focusedBorderColor = FieldBorder,
                                unfocusedBorderColor = FieldBorder
                            )
                        )
                        Spacer(modifier = Modifier.padding(8.dp))

                        // no stored coordinates means the location still has to be picked
                        val isLocationMissing = remember {
                            // remember evaluates this once when the form first composes, so a
                            // location stored later appears only when the screen is composed
                            // afresh, for example after returning from the picker. A latitude of
                            // exactly 0.0, or one whose text is "null", counts as missing.
                            viewModel.preferenceHelper.getComplainTempLocationLat() == 0.0 ||
                                    viewModel.preferenceHelper.getComplainTempLocationLat().toString() == "null"
                        }
                        //show pick location button
                        AnimatedVisibility(
                            visible = isLocationMissing,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp)
                        ) {
                            OutlinedButton(
                                onClick = {
                                    navController.navigate(R.id.navigateToAddComplaintFragment, Bundle(), null)
                                },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = true,
                                shape = RoundedCornerShape(16.dp),
                                border = BorderStroke(1.dp, ButtonBorder),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = ButtonBackground,
                                    contentColor = ButtonContent
                                )
                            ) {
                                // Reuses the delivery-details location string as the button label.
                                Text(text = stringResource(R.string.services_delivery_details_location))
                            }
                        }
                        //show picked location with edit action
                        AnimatedVisibility(
                            visible = !isLocationMissing,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp)
                        ) {
                            Spacer(modifier = Modifier.padding(8.dp))
                            // Pins the location label to the start edge and the Edit link to the
                            // end edge on the same vertical centre, so the two stay apart at any
                            // width.
                            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                                // Exactly two references are destructured, one for each
                                // constrained child.
                                val (locationRow, editButton) = createRefs()
                                Row(
                                    modifier = Modifier.constrainAs(locationRow) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(parent.start)
                                    }
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.LocationOn,
                                        contentDescription = null,
                                        tint = MaterialTheme.colors.onSurface
                                    )
                                    Text(
                                        text = stringResource(R.string.services_delivery_details_location),
                                        modifier = Modifier.padding(start = 8.dp),
                                        color = MaterialTheme.colors.onSecondary,
                                        style = MaterialTheme.typography.body1
                                    )
                                }
                                Text(
                                    text = stringResource(R.string.edit),
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .constrainAs(editButton) {
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            end.linkTo(parent.end)
                                        }
                                        .clickable {
                                            // Goes to the same destination as the pick-location
                                            // button, so editing means picking again.
                                            navController.navigate(R.id.navigateToAddComplaintFragment, Bundle(), null)
                                        },
                                    color = MaterialTheme.colors.onSurface,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.body1
                                )
                            }
                        }
                        Spacer(modifier = Modifier.padding(12.dp))
                        Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
                        Spacer(modifier = Modifier.padding(12.dp))
                        //show description
                        OutlinedTextField(
                            value = descriptionInput.value,
                            onValueChange = {
                                descriptionInput.value = it
                                if (it.isNotEmpty()) {
                                    viewModel.showGeneralError.value = false
                                    viewModel.descriptionError.value = Pair(false, "")
                                }
                            },
                            modifier = Modifier
                                .height(250.dp)
                                .padding(start = 8.dp, end = 8.dp)
                                .focusRequester(focusRequester),
                            textStyle = TextStyle(
                                color = MaterialTheme.colors.onSecondary,
                                textAlign = TextAlign.Start
                            ),
                            placeholder = { Text("Description") },
                            isError = errorList.value.first,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            shape = RoundedCornerShape(16.dp),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = Color.Transparent,
                                focusedBorderColor = FieldBorder,
                                unfocusedBorderColor = FieldBorder
                            )
                        )
                        //show description error
                        AnimatedVisibility(
                            visible = errorList.value.first,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Start),
                            enter = fadeIn(initialAlpha = 0.4f),
                            exit = fadeOut(animationSpec = tween(durationMillis = 250))
                        ) {
                            Text(
                                text = errorList.value.second,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 16.dp, end = 16.dp)
                                    .align(Alignment.CenterHorizontally),
                                color = MaterialTheme.colors.error,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.caption
                            )
                        }

                        Spacer(modifier = Modifier.padding(12.dp))
                        Divider(modifier = Modifier.padding(start = 8.dp, end = 8.dp))
                        Spacer(modifier = Modifier.padding(12.dp))

                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            //show add image button
                            OutlinedButton(
                                onClick = {
                                    if (!viewModel.isMaxImagesReached.value) {
                                        // Only raises the dialog flag on the view model; the
                                        // images picked through it arrive back in pickedBitmaps
                                        // and imageParts.
                                        viewModel.showImageDialog.value = true
                                    }
                                },
                                modifier = Modifier
                                    .padding(start = 12.dp, end = 12.dp, bottom = 0.dp)
                                    .fillMaxWidth(),
                                enabled = !viewModel.isMaxImagesReached.value,
                                shape = RoundedCornerShape(16.dp),
                                border = BorderStroke(0.dp, HintGray),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = SurfaceLight,
                                    contentColor = ButtonContent
                                )
                            ) {
                                Text(
                                    text = viewModel.resourceProvider.getString(R.string.post_create_image_btn),
                                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                                    color = if (viewModel.isMaxImagesReached.value) HintGray else TextDark,
                                    style = MaterialTheme.typography.button
                                )
                            }
                            //show maximum image indicator
                            Text(
                                text = viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 12.dp)
                                    .align(Alignment.CenterHorizontally),
                                color = HintGray,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.caption
                            )
                            Spacer(modifier = Modifier.padding(top = 8.dp))

                            // All thumbnails are emitted inside one lazy item, so the row lays
                            // them out as a single block rather than lazily one per image.
                            LazyRow(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                item {
                                    // Read so that in-place changes of the image lists recompose the row.
                                    viewModel.imagesChanged.value
                                    // Size is read once and each position is passed down, so the
                                    // delete badge can remove the matching entry from both lists
                                    // by index.
                                    val size = imagePicked.value.size
                                    for (i in 0 until size) {
                                        ImagePlaceHolder(bitmap = imagePicked.value[i], index = i)
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.padding(8.dp))
                        //show submit button
                        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                            // Only the submit button is constrained, pinned to the bottom with
                            // 16dp insets on the start, end and bottom.
                            val (submitButton) = createRefs()
                            OutlinedButton(
                                onClick = {
                                    focusManager.clearFocus()
                                    val model = viewModel
                                    val validationErrors = model.validationErrors
                                    validationErrors.clear()
                                    val description = model.description
                                    val resourceProvider = model.resourceProvider
                                    // description is required and needs at least 5 characters
                                    model.descriptionError.value = if (description.value.isEmpty()) {
                                        Pair(
                                            true,
                                            resourceProvider.getString(R.string.services_delivery_details_extra_details_required)
                                        )
                                    } else if (description.value.length < 5) {
                                        Pair(
                                            true,
                                            resourceProvider.getString(R.string.services_delivery_details_extra_details_min)
                                        )
                                    } else {
                                        Pair(false, "")
                                    }
                                    validationErrors.add(model.descriptionError.value.first)
                                    val preferenceHelper = model.preferenceHelper
                                    val hasLocation = preferenceHelper.getComplainTempLocationLat() != null
                                    if (validationErrors.none { it }) {
                                        val category = model.selectedCategory.value
                                        val unit = model.selectedUnit.value
                                        // Every text part is a text/plain request body; safe calls
                                        // leave title, titleAr, category, categoryId, unit_name
                                        // and unit_id null when no category or unit is selected,
                                        // and title and category carry the same category title.
                                        // The request is stored on the view model before the
                                        // Submit event is sent, not passed with the event.
                                        model.orderDetailsRequest = OrderDetailsRequestModel(
                                            images = model.imageParts.value,
                                            title = category?.title?.toRequestBody("text/plain".toMediaType()),
                                            titleAr = category?.titleAr?.toRequestBody("text/plain".toMediaType()),
                                            description = description.value.toRequestBody("text/plain".toMediaType()),
                                            privacy = "private".toRequestBody("text/plain".toMediaType()),
                                            category = category?.title?.toRequestBody("text/plain".toMediaType()),
                                            categoryId = category?.id?.toRequestBody("text/plain".toMediaType()),
                                            unit_name = unit?.unitNo?.toRequestBody("text/plain".toMediaType()),
                                            unit_id = unit?.id?.toRequestBody("text/plain".toMediaType()),
                                            latitude = preferenceHelper.getComplainTempLocationLat().toString()
                                                .toRequestBody("text/plain".toMediaType()),
                                            longitude = preferenceHelper.getComplainTempLocationLong().toString()
                                                .toRequestBody("text/plain".toMediaType()),
                                            priority = "unspecified".toRequestBody("text/plain".toMediaType()),
                                            location_flag = hasLocation.toString().toRequestBody("text/plain".toMediaType())
                                        )
                                        // The event name contains the category title through a
                                        // string template, so a null category gives "New Issue
                                        // null".
                                        model.analytics.logEvent("New Issue ${category?.title}", "Issues")
                                        // Sent only when validation passes; on failure the handler
                                        // only updates descriptionError, which shows the message
                                        // under the field.
                                        model.onEvent(ComplaintState.Submit.instance)
                                    }
                                },
                                modifier = Modifier
                                    .padding(start = 16.dp, end = 16.dp)
                                    .fillMaxWidth()
                                    .constrainAs(submitButton) {
                                        start.linkTo(parent.start, 16.dp)
                                        end.linkTo(parent.end, 16.dp)
                                        bottom.linkTo(parent.bottom, 16.dp)
                                    },
                                shape = RoundedCornerShape(26.dp),
                                border = BorderStroke(0.dp, ButtonBorder),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = ButtonBackground,
                                    contentColor = ButtonContent
                                )
                            ) {
                                // A literal label, unlike the resource-based labels elsewhere on
                                // the form.
                                Text(text = "Submit")
                            }
                        }
                        Spacer(modifier = Modifier.padding(8.dp))
                    }
                }
            }
        }

    }

    /**
     * Draws one picked image with a round delete badge; index must be a valid position in both
     * pickedBitmaps and imageParts, because the badge removes that position from each.
     */
    @Composable
    private fun ImagePlaceHolder(bitmap: Bitmap, index: Int){
        // The outer box is 95dp by 75dp, so the image's 90dp preferred height is held to the 75dp
        // this box allows.
        Box(
            modifier = Modifier
                .size(95.dp, 75.dp)
                .padding(start = 0.dp)
        ) {
            // The 8dp start padding on each thumbnail is the only gap between images in the row,
            // since the row adds no spacing of its own.
            Box(modifier = Modifier.padding(start = 8.dp)) {
                //load image to view
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "picked image",
                    modifier = Modifier
                        .width(70.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.Center)
                )
            }
            // load button to delete image
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .border(1.dp, SurfaceLight, CircleShape)
                    .background(SurfaceLight, CircleShape)
                    .padding(bottom = 0.dp)
                    .clickable {
                        // Both lists are changed in place, so their holders keep the same object
                        // and see no new value; flipping imagesChanged is what makes the image row
                        // read fresh data and redraw.
                        val model = viewModel
                        // remove takes an element, not a position, so it drops the first entry
                        // equal to the bitmap at index.
                        model.pickedBitmaps.value.remove(model.pickedBitmaps.value[index])
                        // The matching upload part is removed by the same index, which keeps
                        // imageParts at the same positions as the bitmaps sent with the request.
                        model.imageParts.value.remove(model.imageParts.value[index])
                        // Any deletion re-enables the add-image button and its normal text colour,
                        // since both read this flag.
                        model.isMaxImagesReached.value = false
                        model.imagesChanged.value = !model.imagesChanged.value
                    }
            ) {
                // The close icon is 20dp with 4dp padding, which leaves a 12dp glyph inside the
                // round badge at the thumbnail's top end.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_24),
                    contentDescription = "delete button",
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                        .padding(4.dp),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
    }

}
