/*
 * A Hilt-provided view model for the authentication screens that holds no state. Its injected
 * constructor accepts the preference and resource helpers without keeping either.
 */
package com.garnolio.icommunity.presentation.ui.authentication;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;

import javax.inject.Inject;

@HiltViewModel
public final class AuthenticationViewModel extends ViewModel
{

    @Inject
    public AuthenticationViewModel(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider)  {
    }
}
