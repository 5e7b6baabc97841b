/*
 * Click handler for the rationale Snackbar that asks the system again for WRITE_EXTERNAL_STORAGE
 * and RECORD_AUDIO with request code 5, matching the direct request made by AudioPermissionHelper.
 */
package permissions.audio;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class RecordPermissionClickListener implements View.OnClickListener {
    public final Activity activity;

    public RecordPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null activity throws here on click, not at construction.
        Intrinsics.checkNotNullParameter(activity, "$activity");
        ActivityCompat.requestPermissions(
            activity,
            new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            },
            5
        );
    }
}
