/*
 * Supplies the application Context stored in ApplicationContextHolder and fails with an exception
 * instead of handing out null; the static get lets a caller resolve it from a holder without
 * building a provider.
 */
package app.di;

import appcontext.ApplicationContextHolder;
import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    private final ApplicationContextHolder holder;

    public ContextProvider(ApplicationContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public Context get() {
        return get(holder);
    }

    public static Context get(ApplicationContextHolder holder) {
        Context context = holder.context;
        Preconditions.checkNotNullFromProvides(context);
        return context;
    }
}
