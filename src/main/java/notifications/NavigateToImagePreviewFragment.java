package notifications;

import android.os.Bundle;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.pre.R;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Navigation action carrying an image array plus share and swipe flags to the image preview
 * screen. The constructor fills a key-to-value map, and getArguments copies that map into a Bundle
 * under the same keys. The typed getters, equals and hashCode all read from the same map.
 */
public final class NavigateToImagePreviewFragment implements NavDirections {
  /**
   * Keyed by the argument names that getArguments also uses as Bundle keys.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public NavigateToImagePreviewFragment(ImagesObject[] imagesObject) {
    // The array must be non-null; an empty array is accepted.
    if (imagesObject == null) {
      throw new IllegalArgumentException("Argument \"imagesObject\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("imagesObject", imagesObject);
    // Both flags start as false, and this class has no setter that changes them.
    this.arguments.put("share", false);
    this.arguments.put("swipe", false);
  }

  /** Packs the arguments into a bundle. */
  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("imagesObject")) {
      ImagesObject[] imagesObject = (ImagesObject[]) arguments.get("imagesObject");
      // The array goes in as a parcelable array, so the receiving side reads it back by the key
      // "imagesObject".
      __result.putParcelableArray("imagesObject", imagesObject);
    }
    if (arguments.containsKey("share")) {
      boolean share = (boolean) arguments.get("share");
      __result.putBoolean("share", share);
    }
    if (arguments.containsKey("swipe")) {
      boolean swipe = (boolean) arguments.get("swipe");
      __result.putBoolean("swipe", swipe);
    }
    return __result;
  }

  /** Navigation action id. */
  @Override
  public int getActionId() {
    return R.id.navigateToImagePreviewFragment;
  }

  @SuppressWarnings("unchecked")
  public ImagesObject[] getImagesObject() {
    return (ImagesObject[]) arguments.get("imagesObject");
  }

  @SuppressWarnings("unchecked")
  public boolean getShare() {
    return (boolean) arguments.get("share");
  }

  @SuppressWarnings("unchecked")
  public boolean getSwipe() {
    return (boolean) arguments.get("swipe");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NavigateToImagePreviewFragment that = (NavigateToImagePreviewFragment) object;
    if (arguments.containsKey("imagesObject") != that.arguments.containsKey("imagesObject")) {
      return false;
    }
    // Compares the arrays with equals, not element by element.
    if (getImagesObject() != null ? !getImagesObject().equals(that.getImagesObject()) : that.getImagesObject() != null) {
      return false;
    }
    if (arguments.containsKey("share") != that.arguments.containsKey("share")) {
      return false;
    }
    if (getShare() != that.getShare()) {
      return false;
    }
    if (arguments.containsKey("swipe") != that.arguments.containsKey("swipe")) {
      return false;
    }
    if (getSwipe() != that.getSwipe()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example with array hash h and both flags false: 1 becomes 31+h, then 31*(31+h), then
    // 31*31*(31+h), and finally that value times 31 plus the action id.
    result = 31 * result + Arrays.hashCode(getImagesObject());
    result = 31 * result + (getShare() ? 1 : 0);
    result = 31 * result + (getSwipe() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "NavigateToImagePreviewFragment(actionId=" + getActionId() + "){"
        + "imagesObject=" + getImagesObject()
        + ", share=" + getShare()
        + ", swipe=" + getSwipe()
        + "}";
  }
}
