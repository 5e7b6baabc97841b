/*
 * Checks and requests the audio-recording permissions for an activity. hasAudioPermissions tests
 * RECORD_AUDIO alone from API 31 (Build.VERSION_CODES.S) on, and RECORD_AUDIO plus
 * WRITE_EXTERNAL_STORAGE below it. requestAudioPermissions always asks for both. It may first show
 * a rationale Snackbar whose action re-requests through RecordPermissionClickListener.
 */
package permissions.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.material.snackbar.Snackbar;
import com.garnolio.pre.R;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPermissionHelper {

    public static boolean hasAudioPermissions(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // A null context throws here and never reaches the permission check.
        Intrinsics.checkNotNull(context);
        if (sdkInt >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            int write =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                );
            int record =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.RECORD_AUDIO
                );
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // are granted. For example, granted plus denied gives -1, and the method returns
            // false.
            if (write + record != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestAudioPermissions(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int write =
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        int record =
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            );
        // Same sum test as above; when both are already granted, nothing happens.
        if (write + record != PackageManager.PERMISSION_GRANTED) {
            // If the system says either permission should get an explanation, the user sees an
            // indefinite Snackbar instead of an immediate prompt. Tapping its action makes the
            // same request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {

                Snackbar.make(
                    activity.findViewById(android.R.id.content),
                    activity.getString(R.string.permission_audio),
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction(
                        activity.getString(R.string.enable),
                        new RecordPermissionClickListener(activity)
                    )
                    .show();
            } else {
                // Request code 5 is what the activity's onRequestPermissionsResult receives. The
                // listener uses the same code, so both paths report the same way.
                ActivityCompat.requestPermissions(
                    activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    },
                    5
                );
            }
        }
    }
}
