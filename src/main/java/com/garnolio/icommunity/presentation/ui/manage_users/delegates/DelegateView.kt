/*
 * Renders the delegate-selection screen as one lazy list. Its first item is a header with a
 * subtitle, the read-only unit name, and either an active-users heading or a no-users caption,
 * followed by one row per owner. All data is read from the view model set on viewModel before
 * Content is composed. Tapping a row writes the chosen user and several flags back into that view
 * model and picks the confirmation message.
 */
package com.garnolio.icommunity.presentation.ui.manage_users.delegates

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garnolio.icommunity.presentation.ui.manage_users.components.UserSelectionItem
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import theme.AppColors

class DelegateView {
    /**
     * Assigned by the caller before Content runs; Content reads every screen value from it.
     */
    var viewModel: DelegateViewModel? = null

    @SuppressLint("NotConstructor")
    @Composable
    fun Content() {
        // remember keeps the owners holder that viewModel gave at first composition, so it is not
        // looked up again if viewModel changes later. Later reads still go through its value.
        val owners = remember { viewModel?.owners }
        val state = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state
        ) {
            item {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.manage_users_gate_invitation_setting_sub_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle1
                    )
                    // The unit-name field appears only when the property item and its unit name
                    // are both non-null. It is disabled and read-only, so onValueChange does
                    // nothing.
                    viewModel?.propertyItem?.value?.unitName?.let {
                        OutlinedTextField(
                            value = it,
                            onValueChange = {},
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, top = 16.dp, end = 8.dp),
                            textStyle = TextStyle(Color.Black, textAlign = TextAlign.Center),
                            enabled = false,
                            readOnly = true,
                            shape = RoundedCornerShape(18),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                backgroundColor = Color.White,
                                focusedBorderColor = AppColors.Border,
                                unfocusedBorderColor = AppColors.Border
                            )
                        )
                    }
                    // Both visibility checks compare against true, so neither the heading nor the
                    // caption shows while owners or its value is null. Both are also hidden while
                    // status is LOADING.
                    AnimatedVisibility(
                        visible = (viewModel?.status?.value != Status.LOADING &&
                                    owners?.value?.isNotEmpty() == true),
                        content = activeUsersTitle,
                        modifier = Modifier
                            .padding(start = 14.dp, end = 14.dp)
                            .align(Alignment.Start)
                    )
                    AnimatedVisibility(
                        visible = (viewModel?.status?.value != Status.LOADING &&
                                owners?.value?.isEmpty() == true),
                        content = noUsersTitle,
                        modifier = Modifier.fillMaxSize()
                            .padding(start = 14.dp, end = 14.dp)
                    )
                }
            }
            // Rows are added only once status is not LOADING. At that point owners and its value
            // must be non-null, because the !! below throws otherwise.
            if (viewModel?.status?.value != Status.LOADING) {
                itemsIndexed(owners?.value!!) { _, owner ->
                    val userSelectionItem = UserSelectionItem().apply {
                        user = owner
                    }
                    viewModel?.propertyItem?.value?.unitId
                    // The click handler receives the tapped user. Its steps run in order because
                    // isUpdating is derived from selectedItem, and the message choice reads
                    // isUpdating.
                    userSelectionItem.UserSelectionItem({
                        viewModel?.selectedItem?.value = it
                        viewModel?.isBusy?.value = true
                        // This is true only when the tapped user's id equals delegateUserId,
                        // meaning the tap targets the current delegate.
                        viewModel?.isUpdating?.value = viewModel?.selectedItem?.value?.id == viewModel?.delegateUserId?.value
                        // For example, if hasDelegate is true and a different user is tapped,
                        // isUpdating is false and the there-is-delegate message is chosen. Tapping
                        // the delegate itself skips that branch; the un-assign message is then
                        // picked if its delegateGate is true, and the assign message otherwise.
                        // With no delegate, delegateGate alone decides.
                        viewModel?.errorMessage?.value =
                            if (viewModel?.hasDelegate?.value == true && viewModel?.isUpdating?.value != true) {
                                viewModel?.resourceProvider?.getString(R.string.manage_users_delegate_there_is_delegate)
                            }
                            else if (viewModel?.selectedItem?.value?.delegateGate == true) {
                                viewModel?.resourceProvider?.getString(R.string.manage_users_delegate_user_un_assign)
                            } else {
                                viewModel?.resourceProvider?.getString(R.string.manage_users_delegate_user_assign)
                            }
                    })
                }
            }
        }
    }
}
