/*
 * Shows communities as data-bound rows and diffs each list passed to submitList against the
 * previous one with DIFF. Every row is inflated from item_community_switch; binding hands it the
 * community, the shared tap action and preferenceHelper, and the layout's bindings use them.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommunityItemBaseBinding
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.pre.R
import utils.CommunityItemAction

/** The communities of the switch sheet, one row each; a tap hands the community to [action]. */
class CommunityListAdapter(
    private val action: CommunityItemAction<CommunityItem>,
    private val preferenceHelper: PreferenceHelper
) : ListAdapter<CommunityItem, CommunityListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: CommunityItemBaseBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<CommunityItemBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_community_switch,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // All three variables are set on every bind, so a recycled holder never keeps an earlier
        // row's community.
        holder.binding.setCommunityItem(getItem(position))
        holder.binding.setUserItem(action)
        holder.binding.setPreferenceHelper(preferenceHelper)
        // Applies the bindings now rather than on the next frame, so the row is filled before it
        // is measured.
        holder.binding.executePendingBindings()
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CommunityItem>() {
            // Rows are matched by community_id, so a community whose other fields change is
            // rebound in place rather than removed and added again; contents are compared with
            // equals.
            override fun areItemsTheSame(oldItem: CommunityItem, newItem: CommunityItem) =
                oldItem.community_id == newItem.community_id

            override fun areContentsTheSame(oldItem: CommunityItem, newItem: CommunityItem) =
                oldItem == newItem
        }
    }
}
