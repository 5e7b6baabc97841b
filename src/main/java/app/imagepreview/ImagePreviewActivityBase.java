/*
 * Hilt-style base for ImagePreviewActivity. The constructor registers a listener that injects once
 * when a context becomes available, and generatedComponent lazily builds a single
 * ActivityComponentManager. View models get a factory wrapped by DefaultViewModelFactories.
 */
package app.imagepreview;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ImagePreviewActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so the unlocked null check sees a fully built manager that another thread
     * published.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public ImagePreviewActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ImagePreviewContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized(lock) {
                // Checked again under the lock, so two threads that both pass the first check
                // build only one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
