/*
 * Navigation directions for R.id.navigateToImagePreviewFragment, carrying a required ImagesObject
 * array and two boolean flags. The constructor rejects a null array and always stores true for
 * share and swipe. The getters read the same public map that getArguments copies into a Bundle. In
 * that Bundle the array becomes a parcelable array and each flag a boolean. equals, hashCode and
 * toString all go through the getters.
 */
package app.imagepreview;

import android.os.Bundle;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.pre.R;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToImagePreviewFragmentArgs implements NavDirections {
    public final HashMap arguments = new HashMap();

    public NavigateToImagePreviewFragmentArgs(ImagesObject[] imagesObject) {
        if (imagesObject == null) {
            throw new IllegalArgumentException("Argument \"imagesObject\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("imagesObject", imagesObject);
        // The only value this class ever stores for share is true, and the same holds for swipe on
        // the next line.
        this.arguments.put("share", true);
        this.arguments.put("swipe", true);
    }

    public final ImagesObject[] getImagesObject() {
        return (ImagesObject[]) arguments.get("imagesObject");
    }

    public final boolean getShare() {
        // The stored value is unboxed here, so a share entry that is missing or null makes this
        // throw NullPointerException.
        return (boolean) arguments.get("share");
    }

    public final boolean getSwipe() {
        return (boolean) arguments.get("swipe");
    }

    @Override
    public final Bundle getArguments() {
        Bundle __result = new Bundle();
        // Each key is copied only if it is present, so a key removed from the map is simply absent
        // from the Bundle.
        if (arguments.containsKey("imagesObject")) {
            ImagesObject[] imagesObject = (ImagesObject[]) arguments.get("imagesObject");
            // The array goes in whole as a parcelable array under the same key name used in the
            // map.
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

    @Override
    public final int getActionId() {
        return R.id.navigateToImagePreviewFragment;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NavigateToImagePreviewFragmentArgs that = (NavigateToImagePreviewFragmentArgs) object;
        // Presence and then value are compared for imagesObject, share and swipe in turn, and the
        // method returns false at the first difference.
        if (arguments.containsKey("imagesObject") != that.arguments.containsKey("imagesObject")) {
            return false;
        }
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
    public final int hashCode() {
        int result = 1;
        // Example with an empty array and both flags true: 31*1 + 1 = 32, then 32*31 + 1 = 993,
        // then 993*31 + 1 = 30784, and last 30784*31 + actionId = 954304 plus the action id.
        result = 31 * result + Arrays.hashCode(getImagesObject());
        result = 31 * result + (getShare() ? 1 : 0);
        result = 31 * result + (getSwipe() ? 1 : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public final String toString() {
        return "NavigateToImagePreviewFragment(actionId=2131362322){"
                + "imagesObject=" + getImagesObject()
                + ", share=" + getShare()
                + ", swipe=" + getSwipe()
                + "}";
    }
}
