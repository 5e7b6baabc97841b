/*
 * Navigation action to the request categories screen, carrying a service unit and a service
 * vendor. The constructor rejects a null for either one and stores both in a map under their
 * argument names. getArguments turns each value into a Bundle entry, as a parcel when its type is
 * Parcelable, or else as a serializable value. The getters, equals, hashCode and toString all read
 * back from that same map.
 */
package ui.requests.services;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.service.ServicesItem;
import com.garnolio.icommunity.domain.service.Unit;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToRequestsCategoriesAction implements NavDirections {
  /**
   * Always holds both keys after construction, because the constructor throws before returning if
   * either value is missing.
   */
  public final HashMap arguments = new HashMap();

  public NavigateToRequestsCategoriesAction(Unit serviceUnit, ServicesItem serviceVendor) {
    // The unit is checked and stored before the vendor is checked, but a null vendor still throws,
    // so no half-built action escapes.
    if (serviceUnit == null) {
      throw new IllegalArgumentException("Argument \"service_unit\" is marked as non-null but was passed a null value.");
    }
    arguments.put("service_unit", serviceUnit);
    if (serviceVendor == null) {
      throw new IllegalArgumentException("Argument \"service_vendor\" is marked as non-null but was passed a null value.");
    }
    arguments.put("service_vendor", serviceVendor);
  }

  @Override
  public final Bundle getArguments() {
    Bundle result = new Bundle();
    // Always true for actions built here; the guard only matters if entries are removed from the
    // public map.
    if (arguments.containsKey("service_unit")) {
      Unit serviceUnit = (Unit) arguments.get("service_unit");
      // A null value takes the parcel branch whatever the type, because casting null succeeds.
      if (Parcelable.class.isAssignableFrom(Unit.class) || serviceUnit == null) {
        result.putParcelable("service_unit", (Parcelable) Parcelable.class.cast(serviceUnit));
      } else if (Serializable.class.isAssignableFrom(Unit.class)) {
        result.putSerializable("service_unit", (Serializable) Serializable.class.cast(serviceUnit));
      } else {
        // Fails only when getArguments is called, not at construction, if the unit type is neither
        // Parcelable nor Serializable.
        throw new UnsupportedOperationException(Unit.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("service_vendor")) {
      ServicesItem serviceVendor = (ServicesItem) arguments.get("service_vendor");
      // Same choice as for the unit: parcel first, serializable second, exception otherwise.
      if (Parcelable.class.isAssignableFrom(ServicesItem.class) || serviceVendor == null) {
        result.putParcelable("service_vendor", (Parcelable) Parcelable.class.cast(serviceVendor));
      } else if (Serializable.class.isAssignableFrom(ServicesItem.class)) {
        result.putSerializable("service_vendor", (Serializable) Serializable.class.cast(serviceVendor));
      } else {
        throw new UnsupportedOperationException(ServicesItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return result;
  }

  @Override
  public final int getActionId() {
    // Both equals and hashCode include this id, so two actions with equal arguments match only
    // because they share this one action id.
    return R.id.navigateToRequestsCategoriesFragment;
  }

  @SuppressWarnings("unchecked")
  public final Unit getServiceUnit() {
    return (Unit) arguments.get("service_unit");
  }

  @SuppressWarnings("unchecked")
  public final ServicesItem getServiceVendor() {
    return (ServicesItem) arguments.get("service_vendor");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NavigateToRequestsCategoriesAction that = (NavigateToRequestsCategoriesAction) object;
    // Each argument is checked for key presence and then for value equality, in declaration order;
    // the first mismatch returns false.
    if (arguments.containsKey("service_unit") != that.arguments.containsKey("service_unit")) {
      return false;
    }
    if (getServiceUnit() != null ? !getServiceUnit().equals(that.getServiceUnit()) : that.getServiceUnit() != null) {
      return false;
    }
    if (arguments.containsKey("service_vendor") != that.arguments.containsKey("service_vendor")) {
      return false;
    }
    if (getServiceVendor() != null ? !getServiceVendor().equals(that.getServiceVendor()) : that.getServiceVendor() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // With unit hash u, vendor hash v and action id a, the result is 29791 + 961u + 31v + a,
    // wrapping on int overflow.
    result = 31 * result + (getServiceUnit() != null ? getServiceUnit().hashCode() : 0);
    result = 31 * result + (getServiceVendor() != null ? getServiceVendor().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public final String toString() {
    // Prints null for a missing argument instead of throwing.
    return "NavigateToRequestsCategoriesFragment(actionId=" + getActionId() + "){"
        + "serviceUnit=" + getServiceUnit()
        + ", serviceVendor=" + getServiceVendor()
        + "}";
  }
}
