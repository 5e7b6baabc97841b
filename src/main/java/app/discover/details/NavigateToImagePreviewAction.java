/*
 * Navigation directions for the image preview destination. The constructor stores the images in a
 * keyed map with share and swipe both set to true, getArguments copies each present entry into a
 * Bundle under the same key, and getActionId names the target action. The getters, equals,
 * hashCode and toString all read that same map, so a change to it shows up in every one of them.
 */
package app.discover.details;

import android.os.Bundle;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.pre.R;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class NavigateToImagePreviewAction implements NavDirections {

    /**
     * Keys are "imagesObject", "share" and "swipe"; the constructor puts all three, and
     * imagesObject may be null.
     */
    public final HashMap arguments;

    public NavigateToImagePreviewAction(ImagesObject[] imagesObject) {
        this.arguments = new HashMap();
        this.arguments.put("imagesObject", imagesObject);
        this.arguments.put("share", true);
        this.arguments.put("swipe", true);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap arguments = this.arguments;
        if (arguments.containsKey("imagesObject")) {
            ImagesObject[] images = (ImagesObject[]) arguments.get("imagesObject");
            // putParcelableArray accepts a null array, so a null imagesObject is still written
            // under its key.
            bundle.putParcelableArray("imagesObject", images);
        }

        if (arguments.containsKey("share")) {
            boolean share = (Boolean) arguments.get("share");
            bundle.putBoolean("share", share);
        }

        if (arguments.containsKey("swipe")) {
            boolean swipe = (Boolean) arguments.get("swipe");
            bundle.putBoolean("swipe", swipe);
        }

        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.navigateToImagePreviewFragment;
    }

    public final ImagesObject[] getImagesObject() {
        return (ImagesObject[]) this.arguments.get("imagesObject");
    }

    public final boolean getShare() {
        // Unboxing throws NullPointerException if the "share" key has been removed from the public
        // map; getSwipe behaves the same way for "swipe".
        return (Boolean) this.arguments.get("share");
    }

    public final boolean getSwipe() {
        return (Boolean) this.arguments.get("swipe");
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;

        HashMap arguments;
        HashMap otherArguments;
        if (this == other) {
            return result;
        } else if (other != null) {
            Class otherClass = other.getClass();
            // Exact class comparison rather than instanceof; since the class is final, the two
            // give the same answer here.
            if (NavigateToImagePreviewAction.class == otherClass) {
                NavigateToImagePreviewAction action = (NavigateToImagePreviewAction) other;
                arguments = this.arguments;
                otherArguments = action.arguments;
                if (arguments.containsKey("imagesObject")
                        != otherArguments.containsKey("imagesObject")) {
                    return false;
                }

                // the arrays are compared by reference
                if (this.getImagesObject() != null
                        ? !this.getImagesObject().equals(action.getImagesObject())
                        : action.getImagesObject() != null) {
                    return false;
                }

                if (arguments.containsKey("share") != otherArguments.containsKey("share")) {
                    return false;
                }

                if (this.getShare() != action.getShare()) {
                    return false;
                }

                if (arguments.containsKey("swipe") != otherArguments.containsKey("swipe")) {
                    return false;
                }

                if (this.getSwipe() != action.getSwipe()) {
                    return false;
                }

                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        // Example with a null array and share and swipe both true: Arrays.hashCode(null) is 0, so
        // hash is 31 and withShare is (31*31+1)*31 = 29822. The result is then (29822+1)*31 =
        // 924513 plus the action id. Int arithmetic wraps on overflow.
        int hash = Arrays.hashCode(this.getImagesObject()) + 31;
        int withShare = (hash * 31 + (this.getShare() ? 1 : 0)) * 31;
        int swipe = this.getSwipe() ? 1 : 0;
        return (withShare + swipe) * 31 + getActionId();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Concatenating the array uses its default Object.toString, so the text shows the array
        // type and identity hash, not its elements; a null array prints as "null".
        String prefix = "NavigateToImagePreviewFragment(actionId=2131362322){imagesObject=" + this.getImagesObject() + ", share=";
        builder.append(prefix + this.getShare() + ", swipe="
                + this.getSwipe() + "}");
        return builder.toString();
    }
}
