/*
 * Binds a layout whose root ConstraintLayout holds a nav host, keeping no view fields, and tracks
 * one dirty flag that the ViewDataBinding base class checks to decide whether a rebind is pending;
 * rebinding only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garnolio.pre.R;

/**
 * Binding of activity_authentication (AuthenticationActivity): only the nav host. It has no variables.
 */
public final class ActivityAuthenticationBinding extends ViewDataBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The nav host is mapped to slot 1; the constructor reads only slot 0.
        sViewsWithIds.put(R.id.nav_host_fragment, 1);
    }

    public long mDirtyFlags = -1L;

    public ActivityAuthenticationBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 fits slot 0, the root, and slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityAuthenticationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flag and asks the base class to schedule executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
