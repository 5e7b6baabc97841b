package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base of the dialog_confirm binding: the title, the description, the right (positive) button, and
 * the left (negative) button with the container that holds it. It has no binding variables.
 */
public abstract class AlertDialogBase extends ViewDataBinding {

    public final MaterialTextView txtDescription;

    public final MaterialButton btnLeft;

    /**
     * btnLeft sits inside this container.
     */
    public final LinearLayout btnBase;

    public final MaterialButton btnRight;

    public final MaterialTextView txtTitle;

    /**
     * The meaning of this view is not shown here. It is stored as passed, like the other views.
     */
    public final View view;

    /**
     * Every view is stored as passed, with no null check. A view missing from the layout shows up
     * only when its field is used.
     */
    public AlertDialogBase(Object component, View root, MaterialTextView txtDescription, MaterialButton btnLeft, LinearLayout btnBase, MaterialButton btnRight, MaterialTextView txtTitle, View view) {
        // 0 observed fields, so no change listeners are registered.
        super(component, root, 0);
        this.txtDescription = txtDescription;
        this.btnLeft = btnLeft;
        this.btnBase = btnBase;
        this.btnRight = btnRight;
        this.txtTitle = txtTitle;
        this.view = view;
    }
}
