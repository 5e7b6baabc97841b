/*
 * Base binding for the navigation header card: a community title, a user subtitle, a round avatar
 * and two plain views, plus the MainViewModel that feeds them. bind attaches this binding to an
 * already inflated header view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.garnolio.icommunity.presentation.ui.main.MainViewModel;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileCardBinding extends ViewDataBinding {
    public static final int includeVersion = 0;

    public final CircleImageView avatarView;
    public final TextView subtitleView;
    public final TextView titleView;
    public MainViewModel mViewModel;
    public final View dividerView;
    public final View spacerView;

    public ProfileCardBinding(Object bindingComponent, View root_view, TextView titleView, TextView subtitleView, CircleImageView avatarView, View dividerView, View spacerView) {
        // Three observable slots, matching the three LiveData registrations 0 to 2 made in
        // ProfileCardBindingImpl.
        super(bindingComponent, root_view, 3);
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
    }

    public abstract void setViewModel(MainViewModel viewModel);

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public static ProfileCardBinding bind(View view) {
        // Binds an existing view as the nav_header_main layout using the default component; the
        // cast relies on that layout producing a ProfileCardBinding.
        return (ProfileCardBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.garnolio.pre.R.layout.nav_header_main);
    }
}
