/*
 * Navigation action that carries one beach-pass invite to the QR screen. The constructor stores
 * the invite in a map. getArguments copies it into a Bundle, choosing the parcel or serializable
 * form.
 */
package ui.beachpass;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.beach_pass.BeachPassInvites;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToQrFragmentAction implements NavDirections {
    /**
     * Keyed by argument name; the constructor always puts "beachPass", even when the value is
     * null.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Takes null without complaint, unlike the two-argument action, which rejects null.
     */
    public NavigateToQrFragmentAction(BeachPassInvites beachPass) {
        this.arguments.put("beachPass", beachPass);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("beachPass")) {
            BeachPassInvites beachPass = (BeachPassInvites) this.arguments.get("beachPass");
            // A null value takes the parcel branch whatever the type, because casting null
            // succeeds; a non-null value takes it only when the type is Parcelable.
            if (Parcelable.class.isAssignableFrom(BeachPassInvites.class) || beachPass == null) {
                result.putParcelable("beachPass", (Parcelable) Parcelable.class.cast(beachPass));
            } else if (Serializable.class.isAssignableFrom(BeachPassInvites.class)) {
                result.putSerializable("beachPass", (Serializable) Serializable.class.cast(beachPass));
            } else {
                // Reached only when the type is neither Parcelable nor Serializable, so a bad
                // argument type fails on getArguments, not on construction.
                throw new UnsupportedOperationException(((BeachPassInvites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.")));
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.navigateToQrFragment;
    }

    @SuppressWarnings("unchecked")
    public final BeachPassInvites getBeachPass() {
        return (BeachPassInvites) this.arguments.get("beachPass");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NavigateToQrFragmentAction that = (NavigateToQrFragmentAction) object;
        // Key presence is compared first, so an action missing the key never equals one that holds
        // a null value.
        if (this.arguments.containsKey("beachPass") != that.arguments.containsKey("beachPass")) {
            return false;
        }
        if (getBeachPass() != null ? !getBeachPass().equals(that.getBeachPass()) : that.getBeachPass() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // With a null invite this gives 31, and the next step gives 961 plus the action id.
        result = 31 * result + (getBeachPass() != null ? getBeachPass().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public final String toString() {
        return "NavigateToQrFragment(actionId=" + getActionId() + "){"
                + "beachPass=" + getBeachPass()
                + "}";
    }
}
