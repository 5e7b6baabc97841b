package app.imagepreview;

import androidx.lifecycle.ViewModelProvider;

/**
 * Lazily creates its component manager and gives it to the injection listener registered in the
 * constructor.
 */
public abstract class ImagePreviewActivityBase extends g.c_2 implements ci.b_2 {
    public volatile zh.a_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public ImagePreviewActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Registering here guarantees injection happens before the first context-dependent work.
        this.addOnContextAvailableListener(new ImagePreviewContextListener(this));
    }

    @Override
    public final Object e() {
        // Double-checked creation; the volatile field makes the unsynchronized first read valid
        // across threads.
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = new zh.a_2(this);
                }
            }
        }

        return componentManager.e();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be supplied by the component.
        return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
