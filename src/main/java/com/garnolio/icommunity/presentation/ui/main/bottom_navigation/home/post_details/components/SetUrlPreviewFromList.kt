/*
 * Stores the first URL of a list as the post's preview URL, which RefreshPreviewAction later
 * pushes to the view model.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.components

import java.util.ArrayList

internal class SetUrlPreviewFromList(
    private val itemView: PostDetailsItemView,
) : Function1<ArrayList<String>, Unit> {
    override fun invoke(list: ArrayList<String>) {
            // An empty list or an empty first entry keeps the current preview; later entries are
            // ignored.
            if(list.size>0 && list[0].isNotEmpty()){
                itemView.postItem.urlPreview = list[0]
            }
    }
}
