/*
 * Navigation directions for the action R.id.navigateToQrFragment, carrying one BeachPassInvites
 * value under the key "beachPass". The constructor stores the value in the arguments map, and
 * getArguments copies it into a Bundle for the navigation library. equals and hashCode compare
 * both whether that entry is present and its value.
 */
package beachpass.nav;

import android.os.Bundle;
import android.os.Parcelable;


import com.garnolio.icommunity.domain.beach_pass.BeachPassInvites;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToQrAction implements NavDirections {
    /**
     * Raw map keyed by argument name. Only "beachPass" is ever written, and a null value is still
     * stored as a present key.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public NavigateToQrAction(BeachPassInvites beachPass) {
        arguments.put("beachPass", beachPass);
    }

    public BeachPassInvites getBeachPass() {
        return (BeachPassInvites) arguments.get("beachPass");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("beachPass")) {
            BeachPassInvites beachPass = (BeachPassInvites) arguments.get("beachPass");
            // The check is on the declared class, not the value. A Parcelable class goes through
            // putParcelable, and so does a null value of any class, because casting null always
            // succeeds. Otherwise Serializable is tried.
            if (Parcelable.class.isAssignableFrom(BeachPassInvites.class) || beachPass == null) {
                __result.putParcelable("beachPass", (Parcelable) Parcelable.class.cast(beachPass));
            } else if (Serializable.class.isAssignableFrom(BeachPassInvites.class)) {
                __result.putSerializable("beachPass", (Serializable) Serializable.class.cast(beachPass));
            } else {
                throw new UnsupportedOperationException(BeachPassInvites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.navigateToQrFragment;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NavigateToQrAction that = (NavigateToQrAction) object;
        if (arguments.containsKey("beachPass") != that.arguments.containsKey("beachPass")) {
            return false;
        }
        if (getBeachPass() != null ? !getBeachPass().equals(that.getBeachPass()) : that.getBeachPass() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For a null pass this gives (31 + 0) * 31 + actionId, that is, 961 plus the action id.
        return (31 + (getBeachPass() != null ? getBeachPass().hashCode() : 0)) * 31 + getActionId();
    }

    @Override
    public String toString() {
        return "NavigateToQrFragment(actionId=2131362337){"
                + "beachPass=" + getBeachPass()
                + "}";
    }
}
