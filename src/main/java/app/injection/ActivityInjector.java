/*
 * Declares member injection into a BaseActivity for the activity component.
 */
package app.injection;

import com.garnolio.icommunity.presentation.base.BaseActivity;

public interface ActivityInjector {
    void injectActivity(BaseActivity activity);

}
