package ui.valtato;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.beach_pass.ValtaToInvites;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation action that carries one beach pass to the QR screen under the key "valtaTo".
 */
public final class NavigateToQrFragmentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public NavigateToQrFragmentAction(ValtaToInvites valtaTo) {
        // The constructor always stores the key, even for a null pass, so getArguments always
        // writes it.
        this.arguments.put("valtaTo", valtaTo);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("valtaTo")) {
            ValtaToInvites valtaTo = (ValtaToInvites) this.arguments.get("valtaTo");
            // A null pass is written as a null Parcelable, since a null value fits either branch.
            if (Parcelable.class.isAssignableFrom(ValtaToInvites.class) || valtaTo == null) {
                result.putParcelable("valtaTo", (Parcelable) Parcelable.class.cast(valtaTo));
            } else if (Serializable.class.isAssignableFrom(ValtaToInvites.class)) {
                result.putSerializable("valtaTo", (Serializable) Serializable.class.cast(valtaTo));
            } else {
                // Reached only when ValtaToInvites is neither Parcelable nor Serializable, which
                // is a fixed property of the type.
                throw new UnsupportedOperationException(((ValtaToInvites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.")));
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.navigateToQrFragment;
    }

    @SuppressWarnings("unchecked")
    public final ValtaToInvites getValtaTo() {
        return (ValtaToInvites) this.arguments.get("valtaTo");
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
        // Key presence is compared first, so a missing key and a stored null stay distinct.
        if (this.arguments.containsKey("valtaTo") != that.arguments.containsKey("valtaTo")) {
            return false;
        }
        if (getValtaTo() != null ? !getValtaTo().equals(that.getValtaTo()) : that.getValtaTo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Hash combines the pass and the action id with the usual 31 multiplier, matching the
        // fields equals compares.
        result = 31 * result + (getValtaTo() != null ? getValtaTo().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public final String toString() {
        return "NavigateToQrFragment(actionId=" + getActionId() + "){"
                + "valtaTo=" + getValtaTo()
                + "}";
    }
}
