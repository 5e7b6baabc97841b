package helpers

import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.domain.social.LikesItem
import com.garnolio.icommunity.utils.AdapterType
import com.garnolio.pre.R

/** The binding adapters the layouts' expressions call: list items for a RecyclerView, and images by URL. */
object ImageBindingAdapter {

    /** Hands [items] to the list adapter of [recyclerView]; a view with no adapter yet keeps nothing. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun setItems(recyclerView: RecyclerView, items: List<*>?, adapterType: AdapterType) {
        // Generic types are erased, so these casts only check that the adapter is a ListAdapter.
        // Wrong item types surface later, when items are bound.
        when (adapterType) {
            AdapterType.COMMUNITY_SWITCH_ADAPTER ->
                (recyclerView.adapter as? ListAdapter<CommunityItem, *>)?.submitList(items as List<CommunityItem>?)
            AdapterType.ACTION_ON_POST_ADAPTER ->
                (recyclerView.adapter as? ListAdapter<LikesItem, *>)?.submitList(items as List<LikesItem>?)
        }
    }

    /** Loads the picture at [url] into [imageView], showing the placeholder until it arrives or when it fails. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        // The same drawable is used for loading and failure, so a failed load looks like one still
        // in progress.
        imageView.load(url) {
            placeholder(R.drawable.place_holder)
            error(R.drawable.place_holder)
        }
    }
}
