/*
 * Navigation directions for the action R.id.navigateToQrFragment, carrying one required GatePass.
 * The constructor rejects null and stores the pass under the key gatePass. getArguments turns the
 * map into a Bundle, choosing Parcelable or Serializable from the GatePass class. equals and
 * hashCode depend only on the pass and the fixed action id.
 */
package app.gatepass;

import android.os.Bundle;
import android.os.Parcelable;


import com.garnolio.icommunity.domain.gate_pass.GatePass;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToQrFragmentArgs implements NavDirections {
    /**
     * This map is keyed by argument name, and gatePass is the only key the class writes or reads.
     */
    public final HashMap arguments = new HashMap();

    public NavigateToQrFragmentArgs(GatePass gatePass) {
        // A null pass is refused here with IllegalArgumentException, before anything is stored.
        if (gatePass == null) {
            throw new IllegalArgumentException("Argument \"gatePass\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("gatePass", gatePass);
    }

    @Override
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("gatePass")) {
            GatePass gatePass = (GatePass) arguments.get("gatePass");
            // The test is made on the declared class, not on the instance. If GatePass implements
            // Parcelable, the pass is written as a parcelable, and a null value also takes this
            // branch as a null parcelable. Otherwise Serializable is tried, and a class that is
            // neither throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(GatePass.class) || gatePass == null) {
                __result.putParcelable("gatePass", (Parcelable) Parcelable.class.cast(gatePass));
            } else if (Serializable.class.isAssignableFrom(GatePass.class)) {
                __result.putSerializable("gatePass", (Serializable) Serializable.class.cast(gatePass));
            } else {
                throw new UnsupportedOperationException(GatePass.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public final int getActionId() {
        // This is the action id a NavController uses when it navigates with these directions.
        return R.id.navigateToQrFragment;
    }

    public final GatePass getGatePass() {
        return (GatePass) arguments.get("gatePass");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NavigateToQrFragmentArgs that = (NavigateToQrFragmentArgs) object;
        // Key presence is compared before the values, so a missing key and a key holding null are
        // treated as different.
        if (arguments.containsKey("gatePass") != that.arguments.containsKey("gatePass")) {
            return false;
        }
        if (getGatePass() != null ? !getGatePass().equals(that.getGatePass()) : that.getGatePass() != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with a null pass this is (31 + 0) * 31 + actionId, which is 961 plus the action
        // id.
        return (31 + (getGatePass() != null ? getGatePass().hashCode() : 0)) * 31 + R.id.navigateToQrFragment;
    }

    @Override
    public final String toString() {
        return "NavigateToQrFragment(actionId=2131362337){"
                + "gatePass=" + getGatePass()
                + "}";
    }
}
