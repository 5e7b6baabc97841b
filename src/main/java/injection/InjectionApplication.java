/*
 * The application's singleton component is built through Hilt's ApplicationComponentManager from
 * the supplier below, and generatedComponent() reads it through componentManager(). onCreate casts
 * that component to ApplicationInjector and injects the application before calling super.onCreate,
 * so subclass code run there already sees its injected fields.
 */
package injection;

import android.app.Application;

import app.injection.ApplicationInjector;
import app.injection.SingletonComponentImpl;

import com.garnolio.icommunity.presentation.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Holds the app-wide component, created on first use, and injects the application once before
 * its own onCreate runs.
 */
public abstract class InjectionApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so a repeated onCreate never injects twice.
     */
    public boolean injected = false;

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    // Throws ClassCastException unless the concrete application extends
                    // BaseApplication.
                    return new SingletonComponentImpl((BaseApplication) InjectionApplication.this);
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) this.generatedComponent()).injectApplication((BaseApplication) this);
        }
        // Must stay after the injection; calling it first would run subclass start-up code with
        // empty injected fields.
        super.onCreate();
    }
}
