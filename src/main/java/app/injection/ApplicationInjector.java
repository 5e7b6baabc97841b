/*
 * Declares member injection into the BaseApplication for the singleton component.
 */
package app.injection;

import com.garnolio.icommunity.presentation.base.BaseApplication;

public interface ApplicationInjector {
    void injectApplication(BaseApplication application);
}
