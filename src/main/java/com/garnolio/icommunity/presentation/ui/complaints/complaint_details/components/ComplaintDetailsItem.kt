package com.garnolio.icommunity.presentation.ui.complaints.complaint_details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import datetime.DateAndTimeUtils
import com.garnolio.icommunity.domain.complaints.all_complaints.ComplaintsItem
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.utils.Language
import directions.OpenImagesDirection
import theme.AppColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garnolio.pre.R

// Content of the delete entry in the complaint's dropdown menu.
internal val deleteItemLambda: @Composable() (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.complaint_detail_delete_dialog),
    )
}

/**
 * A complaint card. [ComplaintDetailsContent] is the row of the my-complaints list (a click opens
 * its details); [DetailsItemView] is the header of the details screen, with a menu offering
 * delete while the complaint is still open.
 * Set viewModel, navController and item (list) or complaintsItem (details) before composing.
 */
class ComplaintDetailsItem {
    lateinit var viewModel: ComplaintsViewModel
    lateinit var navController: NavController
    lateinit var item: ComplaintsItem
    lateinit var complaintsItem: ComplaintsItem

    private fun ComplaintsItem.categoryTitle(): String =
        if (viewModel.language.value == Language.ENGLISH) category ?: title.orEmpty()
        else categoryAr ?: category ?: title.orEmpty()

    @Composable
    private fun StatusText(status: String?) {
        val color = when (status?.lowercase()) {
            "closed" -> AppColors.Resolved
            "in progress" -> AppColors.Warning
            else -> AppColors.Accent
        }
        Text(text = status.orEmpty(), color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
    }

    @Composable
    fun ComplaintDetailsContent() {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .clickable {
                    viewModel.selectedComplaint.value = item
                    navController.navigate(
                        R.id.navigateToComplaintDetailsFragment,
                        bundleOf("item_id" to item.id, "is_form_notification" to false)
                    )
                },
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(0.5.dp, AppColors.CardBorder),
            elevation = 0.dp,
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = item.categoryTitle(),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle1,
                    )
                    StatusText(item.status)
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = item.description.orEmpty(),
                    color = MaterialTheme.colors.onSurface,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(Modifier.height(4.dp))
                Text(text = DateAndTimeUtils(viewModel.preferenceHelper).formatDate(item.requestTime ?: item.ts, true).orEmpty(), color = AppColors.Muted, style = MaterialTheme.typography.caption)
            }
        }
    }

    @Composable
    fun DetailsItemView() {
        var menuExpanded by remember { mutableStateOf(false) }
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = complaintsItem.categoryTitle(),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6,
                )
                StatusText(complaintsItem.status)
                if (complaintsItem.status.equals("open", true)) {
                    Box {
                        IconButton(onClick = { menuExpanded = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null)
                        }
                        DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                            DropdownMenuItem(
                                onClick = {
                                    menuExpanded = false
                                    viewModel.showDeleteDialog.value = true
                                },
                                content = deleteItemLambda,
                            )
                        }
                    }
                }
            }
            Text(
                text = complaintsItem.unit?.unitName.orEmpty(),
                color = AppColors.Muted,
                style = MaterialTheme.typography.caption,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = complaintsItem.description.orEmpty(),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1,
            )
            val images = complaintsItem.images.orEmpty()
            if (images.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                LazyRow {
                    items(images.size) { index ->
                        Image(
                            painter = rememberAsyncImagePainter(images[index].resized_300Url ?: images[index].original),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(90.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .clickable {
                                    navController.navigate(OpenImagesDirection(images.toTypedArray()))
                                },
                        )
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = DateAndTimeUtils(viewModel.preferenceHelper).formatDate(complaintsItem.requestTime ?: complaintsItem.ts, true).orEmpty(),
                color = AppColors.Muted,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
