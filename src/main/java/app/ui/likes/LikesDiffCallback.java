/*
 * Both checks return false for every pair, so DiffUtil matches no old item to any new one and each
 * submitted list replaces all rows through removals and insertions.
 */
package app.ui.likes;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.garnolio.icommunity.domain.social.LikesItem;

public final class LikesDiffCallback extends DiffUtil.ItemCallback<LikesItem> {
@Override  // androidx.recyclerview.widget.DiffUtil$ItemCallback
public boolean areContentsTheSame(@NonNull LikesItem oldItem, @NonNull LikesItem newItem) {
        return false;
        }

@Override  // androidx.recyclerview.widget.DiffUtil$ItemCallback
public boolean areItemsTheSame(@NonNull LikesItem oldItem, @NonNull LikesItem newItem) {
        return false;
        }
        }
