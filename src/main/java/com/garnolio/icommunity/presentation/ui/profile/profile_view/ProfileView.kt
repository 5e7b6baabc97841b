/*
 * Draws the profile screen as one scrolling Compose column with the avatar, name, description, a
 * set of settings buttons and a version caption. The host assigns navController and viewModel, and
 * then calls Content. Content reads its state holders from the view model once, through remember,
 * and reads their values on every composition. Clicks either navigate through
 * ProfileFragmentDirections with arguments taken from the view model, or set the view model's
 * image-dialog flag. The screen itself keeps no state besides those remembered references.
 */
package com.garnolio.icommunity.presentation.ui.profile.profile_view

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.utils.Language
import com.garnolio.pre.R
import theme.AccentColor
import theme.BorderColor
import theme.TextPrimaryColor
import theme.TextSecondaryColor

/**
 * A plain holder for the two dependencies that Content needs. It keeps no Compose state of its
 * own, so everything it shows comes from viewModel on each composition.
 */
class ProfileView {

    /**
     * This is used only inside click handlers, so it must be assigned before the user can tap
     * anything. An unassigned value throws UninitializedPropertyAccessException on the first
     * navigation.
     */
    lateinit var navController: NavController

    /**
     * Declared nullable, but Content force-unwraps it during its first composition. It must
     * therefore be set before Content is first composed, or the remember blocks below throw a
     * NullPointerException.
     */
    var viewModel: ProfileViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun Content(){

        // remember keeps the holder object captured on the first composition. Assigning a
        // different viewModel later does not change which holder this screen reads. Only the
        // holder's value is re-read on each recomposition.
        val resizedImage = remember { viewModel?.resizedProfileImage!! }

        val userName = remember { viewModel?.userName!! }

        val description = remember { viewModel?.description!! }

        val userProperty = remember { viewModel?.userProperty!! }

        // The whole screen is a single lazy item. The list gives scrolling, but it never recycles
        // parts of the content separately.
        LazyColumn( modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)){
            item {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // Padding on every side makes a Spacer twice the given size. Here 8.dp on top
                    // plus 8.dp on the bottom gives a 16.dp gap. The 4.dp spacers give 8.dp, and
                    // the final 16.dp spacer gives 32.dp.
                    Spacer(Modifier.padding(8.dp))

                    // If the image value is null, the avatar is skipped entirely: there is no
                    // placeholder and no clickable area, and the change-image button moves up.
                    resizedImage.value?.let { image ->

                        val modifier = Modifier
                            .size(125.dp)
                            .clip(CircleShape)
                            .border(0.dp, BorderColor, CircleShape)
                            .align(Alignment.CenterHorizontally)
                            .clickable {

                                // Builds a one-element array for the image viewer route. Only
                                // resized_300Url is filled, from image.toString(), and every other
                                // field keeps its ImagesObject default.
                                val profileImage = ImagesObject()
                                profileImage.resized_300Url = image.toString()

                                val list = ArrayList<ImagesObject>()
                                list.add(profileImage)

                                navController.navigate(
                                    ProfileFragmentDirections.showImages(list.toTypedArray())
                                )

                            }
                            val painter = if (image == "https://") {
                                painterResource(id = R.drawable.ic_man)
                            } else {
                                // The async painter is remembered per composition position, so a
                                // changed image string makes it start a new load for the new
                                // model.
                                rememberAsyncImagePainter(
                                    model = image
                                )
                            }
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = modifier,
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Crop
                            )
                    }

                    Spacer(Modifier.padding(4.dp))

                    // Tapping this only sets showImageDialog to true on the view model. If
                    // showImageDialog is null, the safe call skips the assignment and nothing
                    // happens.
                    OutlinedButton(
                        onClick = {

                            viewModel?.showImageDialog?.value = true


                        },
                        shape = RoundedCornerShape(24.dp),
                        border = BorderStroke(0.dp, BorderColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.White,
                            contentColor = AccentColor
                        ),
                        contentPadding = PaddingValues(8.dp),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(start = 4.dp, end = 4.dp)
                    ) {
                        // The button content comes entirely from changeImageLambda, so its label
                        // and icon are set there.
                        changeImageLambda()
                    }

                    Spacer(Modifier.padding(4.dp))

                    // The name and the description are each shown only when non-null. An empty
                    // string still renders an empty h4 Text that takes up a line.
                    userName.value?.let { userName ->
                        Text(
                            text = userName,
                            modifier = Modifier
                                .padding(start = 0.dp, end = 0.dp)
                                .align(Alignment.CenterHorizontally),
                            color = TextPrimaryColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h4
                        )
                    }
                    description.value?.let { description ->
                        Text(
                            text = description,
                            modifier = Modifier
                                .padding(start = 0.dp, end = 0.dp)
                                .align(Alignment.CenterHorizontally),
                            color = TextPrimaryColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h4
                        )
                    }

                    Spacer(Modifier.padding(8.dp))
                    Divider(modifier = Modifier.padding(start = 16.dp, end = 16.dp), thickness = 1.dp)

                    Spacer(Modifier.padding(8.dp))

                    Text(
                        text = stringResource(R.string.profile_settings),
                        modifier = Modifier
                            .padding(start = 16.dp, end = 0.dp)
                            .align(Alignment.Start),
                        color = TextPrimaryColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.h4
                    )

                    Spacer(Modifier.padding(8.dp))

                    // Tapping force-unwraps profileDataModel at click time. A null model throws a
                    // NullPointerException there instead of navigating.
                    OutlinedButton(
                        onClick = {

                            navController.navigate(
                                ProfileFragmentDirections.showProfileData(viewModel?.profileDataModel!!)
                            )

                        },
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        shape = RoundedCornerShape(24.dp),
                        border = BorderStroke(1.dp, AccentColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.White,
                            contentColor = AccentColor
                        )
                    ) {
                        // Inside the button row, weights 0.9 and 0.1 split the width left after
                        // unweighted children between label and arrow in a 9 to 1 ratio. For
                        // example, 300.dp of room gives the label 270.dp and the arrow 30.dp.
                        Text(
                            text = stringResource(R.string.profile_personal_information),
                            modifier = Modifier.weight(0.9f).padding(8.dp),
                            color = TextPrimaryColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.button
                        )
                        // The arrow points right only when the language value equals
                        // Language.ENGLISH. Every other language, and a null viewModel or
                        // language, gets the left arrow. For example, a null language yields
                        // KeyboardArrowLeft.
                        Icon(
                            imageVector = if (viewModel?.language?.value == Language.ENGLISH) {
                                Icons.Filled.KeyboardArrowRight
                            } else {
                                Icons.Filled.KeyboardArrowLeft
                            },
                            contentDescription = null,
                            modifier = Modifier.weight(0.1f),
                            tint = MaterialTheme.colors.primary
                        )
                    }

                    Spacer(Modifier.padding(8.dp))

                    // This route takes no arguments, so it does not depend on profileDataModel
                    // being loaded.
                    OutlinedButton(onClick = {

                        navController.navigate(
                            ProfileFragmentDirections.navigateToChangePasswordFragment()
                        )

                    },
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        shape = RoundedCornerShape(24.dp),
                        border = BorderStroke(1.dp, AccentColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.White,
                            contentColor = AccentColor
                        )) {
                        Text(
                            text = stringResource(R.string.profile_change_password),
                            modifier = Modifier.weight(0.9f).padding(8.dp),
                            color = TextPrimaryColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.button
                        )
                        Icon(
                            imageVector = if (viewModel?.language?.value == Language.ENGLISH) {
                                Icons.Filled.KeyboardArrowRight
                            } else {
                                Icons.Filled.KeyboardArrowLeft
                            },
                            contentDescription = null,
                            modifier = Modifier.weight(0.1f),
                            tint = MaterialTheme.colors.primary
                        )
                    }

                    Spacer(Modifier.padding(8.dp))

                    // Uses the showPersonalInformation direction with profileDataModel, so it has
                    // the same click-time NullPointerException on a null model as the personal
                    // information button.
                    OutlinedButton(onClick = {

                        navController.navigate(
                            ProfileFragmentDirections.showPersonalInformation(viewModel?.profileDataModel!!)
                        )

                    },
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        shape = RoundedCornerShape(24.dp),
                        border = BorderStroke(1.dp, AccentColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.White,
                            contentColor = AccentColor
                        ))
                    {
                        Text(
                            text = stringResource(R.string.profile_manage_properties),
                            modifier = Modifier.weight(0.9f).padding(8.dp),
                            color = TextPrimaryColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.button
                        )
                        Icon(
                            imageVector = if (viewModel?.language?.value == Language.ENGLISH) {
                                Icons.Filled.KeyboardArrowRight
                            } else {
                                Icons.Filled.KeyboardArrowLeft
                            },
                            contentDescription = null,
                            modifier = Modifier.weight(0.1f),
                            tint = MaterialTheme.colors.primary
                        )
                    }

                    // The divider sits between two 16.dp gaps and is inset 16.dp on each side,
                    // which matches the horizontal padding of the buttons above.
                    Spacer(Modifier.padding(8.dp))
                    Divider(modifier = Modifier.padding(start = 16.dp, end = 16.dp), thickness = 1.dp)
                    Spacer(Modifier.padding(8.dp))

                    // Navigates without arguments. Unlike the other settings buttons, this one
                    // adds fillMaxSize before its padding.
                    OutlinedButton(onClick = {

                        navController.navigate(
                            ProfileFragmentDirections.navigateToChangeLanguageFragment()
                        )

                    },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, end = 16.dp),
                        shape = RoundedCornerShape(24.dp),
                        border = BorderStroke(1.dp, AccentColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.White,
                            contentColor = AccentColor
                        ))
                    {
                        Text(
                            text = stringResource(R.string.profile_change_language),
                            modifier = Modifier.weight(0.9f).padding(8.dp),
                            color = TextPrimaryColor,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.button
                        )
                        // The arrow follows the same ENGLISH-only check as the other rows. The
                        // language is read on each composition, so the arrow picks up a new
                        // language value when the screen recomposes.
                        Icon(
                            imageVector = if (viewModel?.language?.value == Language.ENGLISH) {
                                Icons.Filled.KeyboardArrowRight
                            } else {
                                Icons.Filled.KeyboardArrowLeft
                            },
                            contentDescription = null,
                            modifier = Modifier.weight(0.1f),
                            tint = MaterialTheme.colors.primary
                        )
                    }

                    Spacer(Modifier.padding(16.dp))

                    // The label comes from the string resource, but the number after it is a
                    // literal in this code. It is not read from build configuration, so it changes
                    // only when this line is edited.
                    Text(
                        text = stringResource(R.string.profile_version) + " 4.1.6 (416)",
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp)
                            .align(Alignment.CenterHorizontally),
                        color = TextSecondaryColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }

    }

}
