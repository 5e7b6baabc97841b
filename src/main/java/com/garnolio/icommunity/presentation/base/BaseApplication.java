/*
 * Application class that applies the saved locale before anything else uses the app context, and
 * gives CameraX the default Camera2 configuration. In attachBaseContext, the preferred locale code
 * is read from LanguagePreferences and kept in a Compose snapshot state so composables can observe
 * it. That code is then used to build a localized context, which becomes the application's base
 * context. The PreferenceHelper field is filled by injection.
 */
package com.garnolio.icommunity.presentation.base;

import android.app.Activity;
import android.content.Context;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import injection.InjectionApplication;

import androidx.compose.runtime.SnapshotStateKt;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.locale.LanguagePreferences;
import com.garnolio.icommunity.manager.locale.LocaleUtil;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class BaseApplication extends InjectionApplication implements CameraXConfig.Provider {
    public Activity currentActivity;
    /**
     * Starts null and is set in attachBaseContext, which runs before onCreate, so it already holds
     * a code when onCreate runs.
     */
    public final ParcelableSnapshotMutableState localeState =
            (ParcelableSnapshotMutableState) SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    @Inject
    public PreferenceHelper preferenceHelper;

    public BaseApplication() {
        SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Object[] args = {"com.garnolio.pre"};
        AppLogger.log(args);
    }

    @Override
    public final void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "base");
        // Uses the context argument directly, because the application's own base context is not
        // attached yet at this point.
        this.localeState.setValue(new LanguagePreferences(context).getPreferredLocale());
        LocaleUtil.Companion companion = LocaleUtil.Companion;
        Object value = this.localeState.getValue();
        // getPreferredLocale never returns null, so this check passes after the assignment above.
        Intrinsics.checkNotNull(value);
        super.attachBaseContext(companion.getLocalizedContext(context, (String) value));
    }
}
