package valtato.nav;

import android.os.Bundle;
import android.os.Parcelable;


import com.garnolio.icommunity.domain.beach_pass.ValtaToInvites;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation action to the QR screen that carries one beach pass argument.
 */
public final class NavigateToQrAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public NavigateToQrAction(ValtaToInvites valtaTo) {
        arguments.put("valtaTo", valtaTo);
    }

    public ValtaToInvites getValtaTo() {
        return (ValtaToInvites) arguments.get("valtaTo");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("valtaTo")) {
            ValtaToInvites valtaTo = (ValtaToInvites) arguments.get("valtaTo");
            // A null pass goes into the bundle as a null Parcelable, whatever type
            // ValtaToInvites is.
            if (Parcelable.class.isAssignableFrom(ValtaToInvites.class) || valtaTo == null) {
                __result.putParcelable("valtaTo", (Parcelable) Parcelable.class.cast(valtaTo));
            } else if (Serializable.class.isAssignableFrom(ValtaToInvites.class)) {
                __result.putSerializable("valtaTo", (Serializable) Serializable.class.cast(valtaTo));
            } else {
                // Reached only if ValtaToInvites is neither Parcelable nor Serializable.
                throw new UnsupportedOperationException(ValtaToInvites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        // Equality is decided by the argument key and value; every instance shares the same action
        // ID.
        if (arguments.containsKey("valtaTo") != that.arguments.containsKey("valtaTo")) {
            return false;
        }
        if (getValtaTo() != null ? !getValtaTo().equals(that.getValtaTo()) : that.getValtaTo() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: equal passes give equal hashes.
        return (31 + (getValtaTo() != null ? getValtaTo().hashCode() : 0)) * 31 + getActionId();
    }

    @Override
    public String toString() {
        // The action ID is fixed text and must be kept in step with getActionId by hand.
        return "NavigateToQrFragment(actionId=2131362337){"
                + "valtaTo=" + getValtaTo()
                + "}";
    }
}
