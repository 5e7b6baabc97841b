package app.home;

import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a PostDetailsActivity.
 */
public interface HomeActivityInjector {

    /**
     * One method per injectable activity type. Another activity needs its own method.
     */
    void injectPostDetailsActivity(PostDetailsActivity activity);
}
