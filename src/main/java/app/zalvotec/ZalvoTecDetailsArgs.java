/*
 * Navigation directions for the action navigateToBusinessDetailsFragment, carrying one
 * ZalvoTecData in a map under the key "zalvoTecData". getArguments turns that map entry into a
 * Bundle for the navigation component. equals compares only that entry, while hashCode mixes it
 * with the action id.
 */
package app.zalvotec;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.discover.ZalvoTecData;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ZalvoTecDetailsArgs implements NavDirections {
    /**
     * Keyed by argument name; the constructor stores the data even when it is null, so the key is
     * present after construction.
     */
    public final HashMap<String, Object> values = new HashMap();

    public ZalvoTecDetailsArgs(ZalvoTecData zalvoTecData) {
        this.values.put("zalvoTecData", zalvoTecData);
    }


    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        HashMap args = this.values;
        if (args.containsKey("zalvoTecData")) {


            final ZalvoTecData zalvoTecData = (ZalvoTecData)args.get("zalvoTecData");


            // The type check uses the declared class, so the branch is fixed for a given build; a
            // null value goes through putParcelable, since null casts to any type.
            if (Parcelable.class.isAssignableFrom(ZalvoTecData.class) || zalvoTecData == null) {
                result.putParcelable("zalvoTecData", (Parcelable)Parcelable.class.cast(zalvoTecData));
            } else if (Serializable.class.isAssignableFrom(ZalvoTecData.class)) {
                result.putSerializable("zalvoTecData", (Serializable)Serializable.class.cast(zalvoTecData));
            } else {
                // Reached only when ZalvoTecData is neither Parcelable nor Serializable and the
                // value is non-null.
                throw new UnsupportedOperationException(ZalvoTecData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.navigateToBusinessDetailsFragment;
    }

    public final ZalvoTecData getZalvoTecData() {
        return (ZalvoTecData)this.values.get("zalvoTecData");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ZalvoTecDetailsArgs.class == other.getClass()) {
            ZalvoTecDetailsArgs that = (ZalvoTecDetailsArgs)other;
            // If the key is present on one side only, the objects are unequal even when both
            // values would read as null.
            if (this.values.containsKey("zalvoTecData") != that.values.containsKey("zalvoTecData")) {
                return false;
            }

            if (this.getZalvoTecData() != null) {
                if (!this.getZalvoTecData().equals(that.getZalvoTecData())) {
                    return false;
                }
            } else if (that.getZalvoTecData() != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result;
        int resultData;
        int actionId = R.id.navigateToBusinessDetailsFragment;
        if (this.getZalvoTecData() != null) {
            resultData = this.getZalvoTecData().hashCode();
        } else {
            resultData = 0;
        }

        // For example, with null data resultData is 0, which gives 31 * 31 + actionId, that is,
        // 961 plus the resource id.
        result = 31 * (31 + resultData) + actionId;
        return result;
    }

    @Override
    public final String toString() {
        return "NavigateToBusinessDetailsFragment(actionId=2131362306){zalvoTecData=" + this.getZalvoTecData() + "}";
    }
}
