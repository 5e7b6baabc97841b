/*
 * Opens the shared bottom sheet with the users going to the selected event. It copies each going
 * entry into a LikesItem and publishes the list, paired with the going title, through
 * bottomSheetData.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.pre.R

class GoingListAction(private val view: PostDetailsItemView) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when going is null or goingCount is not positive, so a tap on an empty
        // count opens no sheet.
        if (view.viewModel.selectedPostItem.value.going != null && view.viewModel.selectedPostItem.value.goingCount > 0) {
            // The going users are shown in the same bottom sheet as likes
            val goingItems = ArrayList<LikesItem>()
            view.viewModel.selectedPostItem.value.going?.forEach { item ->
                goingItems.add(
                    LikesItem(
                        item.posId,
                        item.user_id,
                        item.user_email,
                        item.userName,
                        item.memberType,
                        item.imagesObject
                    )
                )
            }
            // Assigning a new pair to bottomSheetData is what the sheet observes, so the list must
            // be fully built before this line.
            view.viewModel.bottomSheetData.value =
                goingItems to view.viewModel.resourceProvider.getString(R.string.bottom_sheet_dialog_going)
        }
    }

}
