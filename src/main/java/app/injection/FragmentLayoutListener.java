package app.injection;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garnolio.icommunity.presentation.base.BaseFragment;

/**
 * Tracks the soft keyboard on each layout pass by comparing the root view height with the visible
 * window frame.
 */
public final class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public final BaseFragment fragment;

    public FragmentLayoutListener(View view, BaseFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int defaultFlag = BaseFragment.DEFAULT_FLAG;
        View $view = this.view;
        BaseFragment fragment = this.fragment;
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        $view.getWindowVisibleDisplayFrame(r);
        // Example: a root 2000 px tall with 1200 px visible gives a difference of 800, above the
        // 500 threshold.
        int heightDiff = $view.getRootView().getHeight() - (r.bottom - r.top);
        if (heightDiff > 500) { // a large height difference usually means the soft keyboard is shown
            // Touch stays disabled while the keyboard is taken to be open.
            fragment.touchDisabled = true;
        } else if (fragment.touchDisabled) {
            fragment.touchDisabled = false;
            BaseFragment.clearFocusRecursively(fragment.contentView);
        }
    }
}
