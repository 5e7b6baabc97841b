/*
 * Two overloads of TechnicalSupportView draw the technical support form. The no-argument overload
 * builds a fixed layout inside a Scaffold: each field label and the button text is a composable
 * lambda that reads a string resource, and these lambdas are passed as slot content to five
 * TextFields and an OutlinedButton stacked in a Column. The overload that takes a
 * TechnicalSupportViewModel keeps no state of its own. It gathers the view model's state objects
 * and the current focus manager, then passes them all, together with the view model, to
 * TechnicalSupportViewContent inside one LazyColumn item.
 */
package com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garnolio.pre.R
import theme.AppColors

/**
 * Label lambdas are declared once and handed to the fields below as slots. Each field composes its
 * own label, and the labels share the overline style and primary color.
 */
@Composable
internal fun TechnicalSupportView() {
    val nameLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.contact_us_name),
            style = MaterialTheme.typography.overline,
            color = AppColors.Primary
        )
    }

    val registerUnitLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_unit),
            style = MaterialTheme.typography.overline,
            color = AppColors.Primary
        )
    }

    val emailPlaceholderLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.register_owner_email_placeholder),
            style = MaterialTheme.typography.overline,
            color = AppColors.Primary
        )
    }

    val contactNumberLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.contact_us_contact_number),
            style = MaterialTheme.typography.overline,
            color = AppColors.Primary
        )
    }

    // fillMaxSize makes this label take all the space the description field gives its label slot,
    // unlike the other four labels.
    val descriptionLambda: @Composable () -> Unit = {
        Text(
            modifier = Modifier.fillMaxSize(),
            text = stringResource(id = R.string.contact_us_description),
            style = MaterialTheme.typography.overline,
            color = AppColors.Primary
        )
    }

    // The RowScope receiver matches the content parameter of OutlinedButton. The 8dp padding adds
    // space around the text inside the button.
    val submitLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(id = R.string.submit),
            style = MaterialTheme.typography.button,
            color = AppColors.OnPrimary
        )
    }

    // The padding that Scaffold hands to its content is applied to the Column, so the form stays
    // clear of any space the Scaffold reserves. spacedBy puts 16dp between each pair of children.
    Scaffold { padding ->
        Column(
            modifier = Modifier
                .padding(padding),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // IntrinsicSize.Max sizes the field to its content's maximum intrinsic height. The
            // rounded 20dp background is then drawn over that measured size, because the
            // background modifier comes after height.
            TextField(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .background(
                        color = AppColors.OnPrimary,
                        shape = RoundedCornerShape(20.dp)
                    ),
                value = "",
                onValueChange = { },
                label = nameLambda
            )

            // The fields appear in the order name, contact number, register unit, email and
            // description, which differs from the order the label lambdas are declared in.
            TextField(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .background(
                        color = AppColors.OnPrimary,
                        shape = RoundedCornerShape(20.dp)
                    ),
                value = "",
                onValueChange = { },
                label = contactNumberLambda
            )

            TextField(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .background(
                        color = AppColors.OnPrimary,
                        shape = RoundedCornerShape(20.dp)
                    ),
                value = "",
                onValueChange = { },
                label = registerUnitLambda
            )

            TextField(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .background(
                        color = AppColors.OnPrimary,
                        shape = RoundedCornerShape(20.dp)
                    ),
                value = "",
                onValueChange = { },
                label = emailPlaceholderLambda
            )

            // This field has no height modifier. Both indicator colors are transparent, so no
            // underline shows whether it is focused or not, leaving only the rounded background as
            // its outline.
            TextField(
                modifier = Modifier
                    .background(
                        color = AppColors.OnPrimary,
                        shape = RoundedCornerShape(20.dp)
                    ),
                value = "",
                onValueChange = { },
                colors = TextFieldDefaults.textFieldColors(
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent
                ),
                label = descriptionLambda
            )

            // The button uses the same 20dp corners as the fields. Its primary background pairs
            // with the OnPrimary text color set in submitLambda.
            OutlinedButton(
                onClick = { },
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = AppColors.Primary
                ),
                content = submitLambda
            )
        }
    }
}

/**
 * The technical support form of the screen: the view model's field, selection and error states are
 * handed to the form content as one scrolling item.
 */
@Composable
internal fun TechnicalSupportView(viewModel: TechnicalSupportViewModel) {
    // The focus manager is read from the composition local here and passed to the content
    // unchanged.
    val focusManager = LocalFocusManager.current
    // remember keeps the view model's own state objects, so what is typed outlives recomposition.
    val isSubmitted = remember { viewModel.isSubmitted }
    // These remember calls have no keys, so each value is read from the view model once, on first
    // composition, and kept while this call stays in the composition. The viewModel argument
    // itself is passed below as given on each recomposition.
    val name = remember { viewModel.name }
    val nameError = remember { viewModel.nameError }
    val isDistrictSelected = remember { viewModel.isDistrictSelected }
    val selectedDistrictIndex = remember { viewModel.selectedDistrictIndex }
    val isCommunitySelected = remember { viewModel.isCommunitySelected }
    val selectedCommunityIndex = remember { viewModel.selectedCommunityIndex }
    val unit = remember { viewModel.unit }
    val unitError = remember { viewModel.unitError }
    val email = remember { viewModel.email }
    val emailError = remember { viewModel.emailError }
    val phone = remember { viewModel.phone }
    val phoneError = remember { viewModel.phoneError }
    val message = remember { viewModel.message }
    val districtName = remember { viewModel.communityNameInput }
    val communityName = remember { viewModel.addressInput }
    val isUnitOwner = remember { viewModel.isUnitOwner }

    // With a single item, the whole form scrolls as one unit. It is composed in full rather than
    // split into lazily loaded rows.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            // Each remembered value goes in under the content function's own parameter name. For
            // example, isSubmitted is passed as showFirstField, unit as communityState, and email
            // as addressState.
            TechnicalSupportViewContent(
                showFirstField = isSubmitted,
                nameState = name,
                nameErrorState = nameError,
                dropdownExpandedState = isDistrictSelected,
                selectedIndexState = selectedDistrictIndex,
                viewModel = viewModel,
                districtSelectedState = isCommunitySelected,
                selectedSubIndexState = selectedCommunityIndex,
                communityState = unit,
                communityErrorState = unitError,
                addressState = email,
                addressErrorState = emailError,
                phoneState = phone,
                phoneErrorState = phoneError,
                messageState = message,
                focusManager = focusManager,
                districtNameState = districtName,
                selectedLabelState = communityName,
                unitOwnerState = isUnitOwner
            )
        }
    }
}
