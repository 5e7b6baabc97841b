/*
 * Binds the alert dialog layout, whose root is a CardView, without any variables or observed
 * fields. The public constructor maps the views once and passes the typed title, message, button
 * row, both buttons and a plain View to AlertDialogBase. It then registers itself on the root and
 * marks one bind as pending. executeBindings() only clears that mark, and invalidateAll() sets it
 * again and asks for another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.garnolio.pre.R;

public final class AlertDialogBinding extends AlertDialogBase {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * ids start at 1 and the array size passed below is 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nonzero means a bind is pending. It starts with every bit set, and the constructor narrows
     * it to 1 once the views are wired.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_textview, 1);
        sViewsWithIds.put(R.id.message_textview, 2);
        sViewsWithIds.put(R.id.negative_layout, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.negative_button, 5);
        sViewsWithIds.put(R.id.positive_button, 6);
    }

    public AlertDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The views are looked up once here. The private constructor then casts each slot to its
        // widget type, so a layout edit that changes a view's type fails with ClassCastException
        // at this point.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // The views are mapped once and shared by the super call and the rest of the setup
    private AlertDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (MaterialTextView) bindings[2],
                (MaterialButton) bindings[5],
                (LinearLayout) bindings[3],
                (MaterialButton) bindings[6],
                (MaterialTextView) bindings[1],
                (View) bindings[4]);
        ((CardView) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, so
        // DataBindingUtil.getBinding(root) can return it later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound in this layout, so clearing the flag is the whole pass. Afterwards
        // hasPendingBindings() reports false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field is registered and so no change can trigger a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
