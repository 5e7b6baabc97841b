/*
 * Navigation action that carries one optional gate pass to the QR destination. The constructor
 * stores the pass in an argument map under "gatePass". `getArguments` turns that map into a
 * `Bundle`, choosing parcelable or serializable storage by the pass's class. `equals`, `hashCode`
 * and `toString` compare and print the action by the pass alone, plus the fixed action id.
 */
package app.gatepass;

import android.os.Bundle;
import android.os.Parcelable;


import com.garnolio.icommunity.domain.gate_pass.GatePass;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToQrAction implements NavDirections {
    public final HashMap arguments;

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // The constructor always puts the key, so the pass (even null) is always written.
        if (hashMap.containsKey("gatePass")) {
            GatePass gatePass = (GatePass) hashMap.get("gatePass");
            // A null pass takes the parcelable branch whatever the class, and is stored as a null
            // Parcelable.
            if (Parcelable.class.isAssignableFrom(GatePass.class) || gatePass == null) {
                bundle.putParcelable("gatePass", (Parcelable) Parcelable.class.cast(gatePass));
            } else {
                // If the class is neither parcelable nor serializable, building the bundle throws.
                if (!Serializable.class.isAssignableFrom(GatePass.class)) {
                    throw new UnsupportedOperationException(GatePass.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("gatePass", (Serializable) Serializable.class.cast(gatePass));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.navigateToQrFragment;
    }

    public final GatePass getGatePass() {
        return (GatePass) this.arguments.get("gatePass");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                NavigateToQrAction navigateToQrAction = (NavigateToQrAction) obj;
                // Two actions differ if only one holds the key. Otherwise they are equal when both
                // passes are null or the passes are equal.
                if (this.arguments.containsKey("gatePass") != navigateToQrAction.arguments.containsKey("gatePass")) {
                    return false;
                }
                if (getGatePass() != null) {
                    if (!getGatePass().equals(navigateToQrAction.getGatePass())) {
                        return false;
                    }
                } else if (navigateToQrAction.getGatePass() != null) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Worked case: with a null pass the result is (31 + 0) * 31 + id = 961 + id.
        return (31 + (getGatePass() != null ? getGatePass().hashCode() : 0)) * 31 + R.id.navigateToQrFragment;
    }

    @Override
    public final String toString() {
        // The action id appears here as a fixed literal rather than read from the resource.
        return "NavigateToQrFragment(actionId=2131362337){gatePass=" + getGatePass() + "}";
    }

    public NavigateToQrAction(GatePass gatePass) {
        // A null pass is still put into the map, so the key is always present.
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.put("gatePass", gatePass);
    }
}
