/*
 * Shows a LikesItem in a row. setItem stores the item, sets dirty bit 0x1 and schedules a rebind;
 * executeBindings then reads the user name and the 160 image URL and pushes them to the text view
 * and the image loader. Bit 0x2 stands for a full pass and is set at construction and by
 * invalidateAll. Flags are swapped out under a lock, so a setItem during a pass is kept for the
 * next one.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.domain.social.LikesItem;
import com.garnolio.pre.R;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.ImageBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LikeItemBinding extends LikeItemBaseBinding {

    public long dirtyFlags = -1L;

    public LikeItemBinding(DataBindingComponent component, View root) {
        // Three slots, with no include layouts and no id map.
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private LikeItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (ConstraintLayout) bindings[0], (TextView) bindings[2], (CircleImageView) bindings[1]);
        // this.root is the field from slot 0; the bare root below is the constructor's View
        // argument.
        this.root.setTag(null);
        this.userName.setTag(null);
        this.userImage.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LikesItem item = this.item;
        java.lang.String itemUserName = null;
        // Masks both bits, so either a new item (0x1) or a full pass (0x2) rebinds both views; for
        // example, flags 0x2 give 0x2 & 0x3 = 2, which is non-zero.
        long dirtyFlagsAndItem = dirtyFlags & 0x3L;
        java.lang.String itemImagesObject160jpgUrl = null;
        ImagesObject itemImagesObject = null;

        if (dirtyFlagsAndItem != 0) {

            // A null item leaves the name and URL null, and a null imagesObject leaves the URL
            // null; those nulls are still passed to the adapters.
            if (item != null) {
                // read item.imagesObject
                itemImagesObject = item.getImagesObject();
                // read item.userName
                itemUserName = item.getUserName();
            }

            if (itemImagesObject != null) {
                // read item.imagesObject.resized_160Url
                itemImagesObject160jpgUrl = itemImagesObject.getResized_160Url();
            }
        }
        if (dirtyFlagsAndItem != 0) {
            TextViewBindingAdapter.setText(this.userName, itemUserName);
            ImageBindingAdapter.loadImage(this.userImage, itemImagesObject160jpgUrl);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setItem(LikesItem variable) {
        this.item = variable;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so a pending full pass (0x2) is not lost.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 6 is the item variable (userLikes).
        if (variableId == 6) {
            setItem((LikesItem) variable);
            return true;
        }
        return false;
    }
}
