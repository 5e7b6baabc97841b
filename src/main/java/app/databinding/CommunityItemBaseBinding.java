/*
 * Abstract binding base for a community item row. It holds the row's title text view and root
 * ConstraintLayout, plus three public variable fields and an abstract setter for each one.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.garnolio.icommunity.domain.common.CommunityItem;
import com.garnolio.icommunity.manager.local.PreferenceHelper;

import utils.CommunityItemAction;
import androidx.databinding.ViewDataBinding;

public abstract class CommunityItemBaseBinding extends ViewDataBinding {

    public static final int allFlags = 0;

    public PreferenceHelper mPreferenceHelper;

    public CommunityItemAction mUserItem;

    public CommunityItem mCommunityItem;

    public final MaterialTextView title;

    /**
     * This root field is the ConstraintLayout passed in; the binding's own root view is the
     * constructor's view argument.
     */
    public final ConstraintLayout root;

    public CommunityItemBaseBinding(Object component, View view, MaterialTextView title, ConstraintLayout root) {
        super(component, view, 0);
        this.title = title;
        this.root = root;
    }

    public abstract void setUserItem(CommunityItemAction userItem);
    public abstract void setCommunityItem(CommunityItem communityItem);
    public abstract void setPreferenceHelper(PreferenceHelper preferenceHelper);
}
