/*
 * Abstract binding base for a like row: holds the row's ConstraintLayout root, user name text and
 * circular user image, plus a LikesItem variable that subclasses set through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.icommunity.domain.social.LikesItem;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LikeItemBaseBinding extends ViewDataBinding {

    public static final int allFlags = 0;

    /**
     * Public and mutable; setItem in LikeItemBinding also marks the binding dirty.
     */
    public LikesItem item;

    public final ConstraintLayout root;

    public final TextView userName;

    public final CircleImageView userImage;

    public LikeItemBaseBinding(Object component, View view, ConstraintLayout root, TextView userName, CircleImageView userImage) {
        super(component, view, 0);
        this.root = root;
        this.userName = userName;
        this.userImage = userImage;
    }

    public abstract void setItem(LikesItem item);
}
