/*
 * Navigation action that passes one LatestLaunches value to the target screen. The constructor
 * rejects null and stores the value in a map. getArguments chooses a Bundle encoding by checking
 * at runtime whether LatestLaunches is Parcelable or Serializable. equals and hashCode compare the
 * stored value and include the action id.
 */
package publicarea;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.public_area.emaar.LatestLaunches;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToLatestLaunchesFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  public NavigateToLatestLaunchesFragment(LatestLaunches latestLaunches) {
    // Throws IllegalArgumentException on null, so the stored value is always non-null.
    if (latestLaunches == null) {
      throw new IllegalArgumentException("Argument \"latestLaunches\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("latestLaunches", latestLaunches);
  }

  /** Packs the arguments into a bundle. */
  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("latestLaunches")) {
      LatestLaunches latestLaunches = (LatestLaunches) arguments.get("latestLaunches");
      // The check is on the class itself, so the branch is the same for every instance. For
      // example, a class that implements only Serializable skips this branch and takes the
      // putSerializable path.
      if (Parcelable.class.isAssignableFrom(LatestLaunches.class) || latestLaunches == null) {
        __result.putParcelable("latestLaunches", Parcelable.class.cast(latestLaunches));
      } else if (Serializable.class.isAssignableFrom(LatestLaunches.class)) {
        __result.putSerializable("latestLaunches", Serializable.class.cast(latestLaunches));
      } else {
        // Reached only if LatestLaunches implements neither interface, and then every call to
        // getArguments throws.
        throw new UnsupportedOperationException(LatestLaunches.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /** Navigation action id. */
  @Override
  public int getActionId() {
    return R.id.navigateToLatestLaunchesFragment;
  }

  @SuppressWarnings("unchecked")
  public LatestLaunches getLatestLaunches() {
    return (LatestLaunches) arguments.get("latestLaunches");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NavigateToLatestLaunchesFragment that = (NavigateToLatestLaunchesFragment) object;
    if (arguments.containsKey("latestLaunches") !=
        that.arguments.containsKey("latestLaunches")) {
      return false;
    }
    // Uses the value's own equals, so two actions are equal when their LatestLaunches values are
    // equal.
    if (getLatestLaunches() != null ? !getLatestLaunches().equals(that.getLatestLaunches()) : that.getLatestLaunches() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With value hash h the result is 31*(31+h)+actionId, since result starts at 1.
    result = 31 * result + (getLatestLaunches() != null ? getLatestLaunches().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "NavigateToLatestLaunchesFragment(actionId=" + getActionId() + "){"
        + "latestLaunches=" + getLatestLaunches()
        + "}";
  }
}
