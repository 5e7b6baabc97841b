/*
 * Provides the attachments fragment with a component context and injects it exactly once. Each
 * attach callback calls ensureComponent and then injectIfNeeded. injectIfNeeded obtains
 * AttachmentsInjector from generatedComponent() and injects this fragment cast to
 * AttachmentsFragment. getContext returns the cached wrapper, and onGetLayoutInflater clones the
 * inflater onto a fresh wrapper so inflated views reach the component.
 */
package app.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garnolio.icommunity.presentation.base.BaseFragment;
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments.AttachmentsFragment;


// Wraps the fragment's context in a component context and injects the fragment once on attach.
public abstract class AttachmentsFragmentBase extends BaseFragment {
    public ContextWrapper componentContext;
    public boolean isHiltComponentType;
    public boolean injected;

    public AttachmentsFragmentBase() {
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is allowed only if the existing component's activity matches the new
        // one; a different activity fails the state check.
        boolean validateComponent =
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(
                validateComponent,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        // The component must exist before injectIfNeeded() runs, since injection reads the generated
        // component.
        ensureComponent();
        // Safe to reach from both attach overloads, because the injected flag turns any later call
        // into a no-op.
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload skips the activity check and only builds the component and injects.
        ensureComponent();
        injectIfNeeded();
    }

    private void ensureComponent() {
        // The wrapper is built only once, around the host context available at first use, and is
        // never replaced.
        if (componentContext == null) {
            Context parentContext = super.getContext();

            componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            isHiltComponentType = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // The null return happens only when no host context exists and the flag is false. The flag
        // is false until ensureComponent first runs.
        if (super.getContext() == null && !isHiltComponentType) {
            return null;
        }
        ensureComponent();
        return componentContext;
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // Setting the flag first means an exception thrown by inject leaves the fragment
            // marked as injected.
            injected = true;
            AttachmentsInjector injector = (AttachmentsInjector) generatedComponent();
            // This cast succeeds only when the runtime class is AttachmentsFragment or a subclass
            // of it.
            AttachmentsFragment castedFragment = (AttachmentsFragment) this;
            injector.inject(castedFragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made around the base inflater on every call, separate from
        // componentContext.
        LayoutInflater wrappedInflater =
                baseInflater.cloneInContext(
                        FragmentComponentManager.createContextWrapper(baseInflater, this));
        return wrappedInflater;
    }
}
