/*
 * The constructor registers a listener that injects the activity through its component the first
 * time a context arrives. The component manager is created on first use and then reused. Injection
 * casts the component to ActivityInjector and the activity to BaseActivity, so a subclass that is
 * not a BaseActivity fails there with a ClassCastException.
 */
package injection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.injection.ActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Gives each activity its activity-level component, injects it once as soon as a Context is
 * available, and lets view models come from the component.
 */
public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        super();
        this.addOnContextAvailableListener(context -> injectIfNeeded());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field creates at most one manager, even when
        // threads race.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a repeated context callback injects nothing.
            this.injected = true;
            ((ActivityInjector) this.generatedComponent()).injectActivity((BaseActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
