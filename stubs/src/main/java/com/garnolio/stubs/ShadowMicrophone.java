/*
 * Stand-in for the microphone, which the host (Robolectric) does not have: Robolectric's own
 * MediaRecorder shadow steps through the recorder's states but never writes the output file. This
 * shadow of the real android.media.MediaRecorder, registered in
 * src/test/resources/robolectric.properties, keeps that shadow's states and, when a recording
 * stops, leaves at the output path what the recorder would: a 3GPP file (its "ftyp" box and one
 * empty media box), so the app's own code finds a recorded voice note there.
 */
package com.garnolio.stubs;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    static final byte[] RECORDING = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4', 0, 0, 0, 0, 'i', 's', 'o', 'm', '3', 'g', 'p', '4',
            0, 0, 0, 8, 'm', 'd', 'a', 't'};

    private String path;

    @Override
    @Implementation
    protected void setOutputFile(String path) {
        super.setOutputFile(path);
        this.path = path;
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        if (path == null) return;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The same fixed bytes every time, with no audio, however long the recording ran.
            out.write(RECORDING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
