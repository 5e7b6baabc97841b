/*
 * Binds one community row, a MaterialTextView title inside a clickable ConstraintLayout, from
 * three variables: a CommunityItem, a PreferenceHelper and a CommunityItemAction. Each setter
 * stores its value, sets its dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock, and recomputes the title text, colour and background when the
 * item or helper changed. A row is selected when its community id equals the helper's, and the
 * helper's language picks the English or Arabic name. Clicks come back through ViewClickListener
 * to _internalCallbackOnClick, which passes the current item to the action.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.garnolio.icommunity.domain.common.CommunityItem;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.utils.Language;
import com.garnolio.pre.R;

import utils.CommunityItemAction;
import callback.ViewClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class CommunityItemBindingImpl extends CommunityItemBaseBinding implements ViewClickListener.Listener {

    /**
     * Dirty bits: 0x1 item, 0x2 helper, 0x8 user action, 0x10 initial or forced full bind.
     * executeBindings adds 0x20 to 0x400 to its local copy only, to record which branch each pass
     * took.
     */
    public long mDirtyValues = -1L;
    public final ViewClickListener mboundView0;

    public CommunityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private CommunityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialTextView) bindings[1], (ConstraintLayout) bindings[0]);
        this.title.setTag(null);
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Only the root gets this listener, so _internalCallbackOnClick can ignore the source id 1
        // it reports.
        mboundView0 = new ViewClickListener(this, 1);
        synchronized (this) {
            // 0x10 is inside the 0x13 mask, so the first pass sets text, colour and background as
            // well as the click listener.
            mDirtyValues = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // The item and action are read when the click fires, not at bind time, so a click uses
        // whatever was set last; a null item is handed to the action as is.
        CommunityItemAction userItem = this.mUserItem;
        CommunityItem communityItem = this.mCommunityItem;
        if (userItem != null) {
            userItem.action.invoke(communityItem);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyValues;
        // Copying and clearing the bits under the lock means a setter that runs during this pass
        // keeps its bit set for the next pass.
        synchronized (this) {
            dirtyValues = this.mDirtyValues;
            this.mDirtyValues = 0L;
        }
        CommunityItem communityItem = this.mCommunityItem;
        PreferenceHelper preferenceHelper = this.mPreferenceHelper;
        // 0x13 covers item, helper and the full-bind bit; a change to the user action alone (0x8)
        // touches no view.
        long itemOrPreferenceDirty = dirtyValues & 0x13L;
        int titleTextColor;
        Drawable rootBackground;
        boolean preferenceHelperSelectedLanguageEnglishBoolean;
        if (itemOrPreferenceDirty != 0L) {
            Language language = Language.ARABIC;
            String modelCommunityId = null;
            if (communityItem != null) {
                modelCommunityId = communityItem.getCommunity_id();
            }
            String preferenceHelperUserCommunityId = null;
            Language preferenceHelperSelectedLanguage = null;
            if (preferenceHelper != null) {
                preferenceHelperUserCommunityId = preferenceHelper.getCommunityId();
                preferenceHelperSelectedLanguage = preferenceHelper.getSelectedLanguage();
            }
            // A null item, a null community id or a null helper all leave the row unselected,
            // since String.equals returns false for a null argument. Example: item id "12" with
            // helper id "12" is selected; with helper id "7" it is not.
            boolean selectedCommunity = false;
            if (modelCommunityId != null) {
                selectedCommunity = modelCommunityId.equals(preferenceHelperUserCommunityId);
            }
            if (itemOrPreferenceDirty != 0L) {
                dirtyValues |= selectedCommunity ? 0x40L : 0x20L;
                dirtyValues |= selectedCommunity ? 0x100L : 0x80L;
            }
            String preferenceHelperSelectedLanguageCode =
                    preferenceHelperSelectedLanguage != null ? preferenceHelperSelectedLanguage.getCode() : null;
            // Selected rows get white text on the filled round border; all others get black text
            // on the plain round border.
            titleTextColor = ViewDataBinding.getColorFromResource(this.title, selectedCommunity ? R.color.white : R.color.black);
            Context context;
            int backgroundRes;
            if (selectedCommunity) {
                context = this.root.getContext();
                backgroundRes = R.drawable.bg_round_border_filled;
            } else {
                context = this.root.getContext();
                backgroundRes = R.drawable.bg_round_border;
            }
            rootBackground = AppCompatResources.getDrawable(context, backgroundRes);
            preferenceHelperSelectedLanguageEnglishBoolean = preferenceHelperSelectedLanguageCode == "en";
            // 0x400: show the English name, 0x200: show the Arabic name
            if ((dirtyValues & 0x13L) != 0L) {
                // This branch bit decides which of the two name getters below runs, so each pass
                // reads only one name.
                dirtyValues |= preferenceHelperSelectedLanguageEnglishBoolean ? 0x400L : 0x200L;
            }
        } else {
            titleTextColor = 0;
            rootBackground = null;
            preferenceHelperSelectedLanguageEnglishBoolean = false;
        }
        // With a null item both names stay null and the title is cleared.
        String communityItemCommunityName =
                (dirtyValues & 0x400L) != 0L && communityItem != null ? communityItem.getCommunity_name() : null;
        String communityItemCommunityNameAr =
                (dirtyValues & 0x200L) != 0L && communityItem != null ? communityItem.getCommunity_name_ar() : null;
        long titleDirty = dirtyValues & 0x13L;
        String titleText = titleDirty != 0L
                ? (preferenceHelperSelectedLanguageEnglishBoolean ? communityItemCommunityName : communityItemCommunityNameAr)
                : null;
        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(this.title, titleText);
            this.title.setTextColor(titleTextColor);
            this.root.setBackground(rootBackground);
        }
        // The listener is attached only on a full bind, from the constructor or invalidateAll, not
        // on each variable change.
        if ((dirtyValues & 0x10L) != 0L) {
            this.root.setOnClickListener(mboundView0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyValues != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setUserItem(CommunityItemAction userItem) {
        this.mUserItem = userItem;
        synchronized (this) {
            // No executeBindings mask tests 0x8, because the action is only read when a click
            // fires.
            mDirtyValues |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setCommunityItem(CommunityItem communityItem) {
        this.mCommunityItem = communityItem;
        synchronized (this) {
            mDirtyValues |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setPreferenceHelper(PreferenceHelper preferenceHelper) {
        this.mPreferenceHelper = preferenceHelper;
        synchronized (this) {
            mDirtyValues |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The next pass rewrites the title, colour, background and listener, because 0x10 is
            // in both masks executeBindings tests.
            mDirtyValues = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters notify: 1 userItem, 3 communityItem, 5 preferenceHelper.
        if (variableId == 1) {
            setUserItem((CommunityItemAction) variable);
        } else if (variableId == 3) {
            setCommunityItem((CommunityItem) variable);
        } else if (variableId == 5) {
            setPreferenceHelper((PreferenceHelper) variable);
        } else {
            return false;
        }
        return true;
    }
}
