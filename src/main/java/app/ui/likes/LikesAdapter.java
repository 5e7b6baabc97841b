/*
 * Shows LikesItem rows in a RecyclerView. Each row is a data-bound layout, and binding puts the
 * list item at that position into it; diffing between submitted lists is left to
 * LikesDiffCallback.
 */
package app.ui.likes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LikeItemBaseBinding;

import com.garnolio.icommunity.domain.social.LikesItem;
import com.garnolio.pre.R;

import kotlin.jvm.internal.Intrinsics;

public final class LikesAdapter extends ListAdapter {

    public final class LikesViewHolder extends RecyclerView.ViewHolder {
        public final LikeItemBaseBinding binding;

        public LikesViewHolder(LikeItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public LikesAdapter() {
        super(new LikesDiffCallback());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikesViewHolder vh = (LikesViewHolder) holder;
        // Reads from getCurrentList, the list the ListAdapter has last applied, so the position
        // must be within its size.
        Object obj = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "getItem(...)");
        LikesItem item = (LikesItem) obj;
        vh.binding.setItem(item);
        // Forces the binding to apply now, so a recycled row shows its new item at once rather
        // than on the next frame.
        vh.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        LikeItemBaseBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_action_bottom_sheet,
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new LikesViewHolder(binding);
    }
}
