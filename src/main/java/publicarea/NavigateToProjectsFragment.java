/*
 * Navigation action that carries one Projects value to the projects screen. The constructor stores
 * the non-null value in an argument map, and getArguments encodes it as Parcelable or Serializable
 * depending on what the Projects class implements. The getter, equals, hashCode and toString all
 * read from the same map.
 */
package publicarea;

import android.os.Bundle;
import android.os.Parcelable;

import com.garnolio.icommunity.domain.public_area.emaar.Projects;
import com.garnolio.pre.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToProjectsFragment implements NavDirections {
  public final HashMap arguments = new HashMap();

  public NavigateToProjectsFragment(Projects project) {
    // Null is rejected with IllegalArgumentException, so later reads always find a value.
    if (project == null) {
      throw new IllegalArgumentException("Argument \"project\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("project", project);
  }

  /** Packs the arguments into a bundle. */
  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("project")) {
      Projects project = (Projects) arguments.get("project");
      // Parcelable is tried first, so a class that implements both interfaces is stored with
      // putParcelable.
      if (Parcelable.class.isAssignableFrom(Projects.class) || project == null) {
        __result.putParcelable("project", Parcelable.class.cast(project));
      } else if (Serializable.class.isAssignableFrom(Projects.class)) {
        __result.putSerializable("project", Serializable.class.cast(project));
      } else {
        // Thrown when Projects implements neither interface, so such an action can never build its
        // Bundle.
        throw new UnsupportedOperationException(Projects.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /** Navigation action id. */
  @Override
  public int getActionId() {
    return R.id.navigateToProjectsFragment;
  }

  @SuppressWarnings("unchecked")
  public Projects getProject() {
    return (Projects) arguments.get("project");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NavigateToProjectsFragment that = (NavigateToProjectsFragment) object;
    if (arguments.containsKey("project") != that.arguments.containsKey("project")) {
      return false;
    }
    // Two actions are equal when their stored Projects values are equal under Projects.equals.
    if (getProject() != null ? !getProject().equals(that.getProject()) : that.getProject() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example with project hash h: 1 gives 31+h, and the final result is 31*(31+h)+actionId.
    result = 31 * result + (getProject() != null ? getProject().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "NavigateToProjectsFragment(actionId=" + getActionId() + "){"
        + "project=" + getProject()
        + "}";
  }
}
