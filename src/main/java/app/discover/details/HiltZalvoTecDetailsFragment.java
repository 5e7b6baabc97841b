/*
 * Base fragment that, on attach, lazily builds one ContextWrapper through
 * FragmentComponentManager, returns that wrapper from getContext and wraps the layout inflater
 * with it. It then casts the component from generatedComponent() to ZalvoTecDetailsInjector and
 * injects itself once. Both onAttach overloads run the same two steps in the same order, so the
 * wrapper exists before injection. The injected flag, the wrapper and needsContextWrapper are the
 * state these methods share.
 */
package app.discover.details;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.discover.details.ZalvoTecDetailsFragment;


public abstract class HiltZalvoTecDetailsFragment extends BaseFragment {
    public boolean injected = false;
    public ContextWrapper componentManager;
    public boolean needsContextWrapper;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper manager = this.componentManager;
        // Preconditions.checkState throws IllegalStateException when a wrapper from an earlier
        // attach leads to a different activity than this one; a first attach passes because the
        // wrapper is still null.
        Preconditions.checkState(manager == null || FragmentComponentManager.findActivity(manager) == activity,
                                "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained."
        );
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }

    private void ensureComponentManager() {
        if (this.componentManager == null) {
            // super.getContext() is used rather than the override, because the override calls this
            // method and would recurse.
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.needsContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.needsContextWrapper) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void injectIfNeeded() {
        // injects only once
        if (!this.injected) {
            // The flag is set before injecting, so a second attach call, or an injection that
            // throws, never runs injection again.
            this.injected = true;
            ZalvoTecDetailsInjector injector = (ZalvoTecDetailsInjector) generatedComponent();
            injector.injectZalvoTecDetailsFragment((ZalvoTecDetailsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        LayoutInflater wrappedInflater = inflater.cloneInContext(wrapper);
        return wrappedInflater;
    }
}
