/*
 * Navigation directions for the navigateToAddNewComplaint action, carrying a complaint category
 * item and a Unit. The constructor rejects nulls and stores both in a map. getArguments turns the
 * map into a Bundle for navigation, and equals and hashCode compare the stored values.
 */
package app.complaints;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.complaints.categories.ComplaintsCategoriesItems;
import com.garnolio.icommunity.domain.service.Unit;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToAddNewComplaintArgs implements NavDirections {
    /**
     * Keyed by the same strings used as Bundle keys; the map is untyped, so each getter casts on
     * read.
     */
    public final HashMap arguments = new HashMap();

    public NavigateToAddNewComplaintArgs(ComplaintsCategoriesItems complaintsCategoriesItems, Unit unit) {
        // The item is checked before the unit, so a null item throws before anything is stored.
        if (complaintsCategoriesItems == null) {
            throw new IllegalArgumentException("Argument \"complaint_item\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("complaint_item", complaintsCategoriesItems);
        if (unit == null) {
            throw new IllegalArgumentException("Argument \"complaint_item_unit\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("complaint_item_unit", unit);
    }

    public final ComplaintsCategoriesItems getComplaintItem() {
        return (ComplaintsCategoriesItems) this.arguments.get("complaint_item");
    }

    public final Unit getComplaintItemUnit() {
        return (Unit) this.arguments.get("complaint_item_unit");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Both keys are put by the constructor, so these containsKey checks are true for any
        // instance.
        if (this.arguments.containsKey("complaint_item")) {
            ComplaintsCategoriesItems complaintsCategoriesItems = (ComplaintsCategoriesItems) this.arguments.get("complaint_item");
            // The storage call is chosen from the declared class, not the runtime object:
            // Parcelable wins over Serializable, and a null value takes the Parcelable path. If
            // the class is neither, the exception surfaces here, when arguments are read, not at
            // construction.
            if (Parcelable.class.isAssignableFrom(ComplaintsCategoriesItems.class) || complaintsCategoriesItems == null) {
                bundle.putParcelable("complaint_item", (Parcelable) Parcelable.class.cast(complaintsCategoriesItems));
            } else if (Serializable.class.isAssignableFrom(ComplaintsCategoriesItems.class)) {
                bundle.putSerializable("complaint_item", (Serializable) Serializable.class.cast(complaintsCategoriesItems));
            } else {
                throw new UnsupportedOperationException(ComplaintsCategoriesItems.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("complaint_item_unit")) {
            Unit unit = (Unit) this.arguments.get("complaint_item_unit");
            // Same choice as for the item: Parcelable first, then Serializable, else
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(Unit.class) || unit == null) {
                bundle.putParcelable("complaint_item_unit", (Parcelable) Parcelable.class.cast(unit));
            } else if (Serializable.class.isAssignableFrom(Unit.class)) {
                bundle.putSerializable("complaint_item_unit", (Serializable) Serializable.class.cast(unit));
            } else {
                throw new UnsupportedOperationException(Unit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        // The navigation action's resource id; it is also folded into hashCode.
        return R.id.navigateToAddNewComplaint;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NavigateToAddNewComplaintArgs navigateToAddNewComplaintArgs = (NavigateToAddNewComplaintArgs) obj;
        // Key presence is compared first, then each value with a null-safe equals, item before
        // unit.
        if (this.arguments.containsKey("complaint_item") != navigateToAddNewComplaintArgs.arguments.containsKey("complaint_item")) {
            return false;
        }
        if (getComplaintItem() != null ? !getComplaintItem().equals(navigateToAddNewComplaintArgs.getComplaintItem()) : navigateToAddNewComplaintArgs.getComplaintItem() != null) {
            return false;
        }
        if (this.arguments.containsKey("complaint_item_unit") != navigateToAddNewComplaintArgs.arguments.containsKey("complaint_item_unit")) {
            return false;
        }
        if (getComplaintItemUnit() != null) {
            return getComplaintItemUnit().equals(navigateToAddNewComplaintArgs.getComplaintItemUnit());
        }
        return navigateToAddNewComplaintArgs.getComplaintItemUnit() == null;
    }

    @Override
    public final int hashCode() {
        // Computes ((h1 + 31) * 31 + h2) * 31 + actionId, where a null value counts as 0. For
        // example, h1 = 1 and h2 = 2 give (32 * 31 + 2) * 31 = 30814, plus the action id. Int
        // overflow wraps silently.
        return ((((getComplaintItem() != null ? getComplaintItem().hashCode() : 0) + 31) * 31
                + (getComplaintItemUnit() != null ? getComplaintItemUnit().hashCode() : 0)) * 31)
                + R.id.navigateToAddNewComplaint;
    }

    @Override
    public final String toString() {
        return "NavigateToAddNewComplaint(actionId=2131362298){complaintItem=" + getComplaintItem() + ", complaintItemUnit=" + getComplaintItemUnit() + "}";
    }
}
