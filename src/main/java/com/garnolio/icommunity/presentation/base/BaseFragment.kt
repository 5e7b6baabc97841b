/*
 * Base fragment that keeps the content view and links touch blocking to statusLiveData. While the
 * status is LOADING, touch is turned off through ToolbarUtils. When the fragment pauses it hides
 * the soft keyboard, and when it resumes it clears focus from Compose content. onViewCreated
 * stores the host activity on BaseApplication and adds a global layout listener for the view.
 * setComposeView must be called while the fragment can act as a LifecycleOwner. Each call adds a
 * further status observer.
 */
package com.garnolio.icommunity.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.ComposeView
import com.garnolio.icommunity.utils.Status
import oh.MutableBooleanLiveData
import oh.ToolbarUtils
import app.injection.FragmentLayoutListener
import injection.InjectableFragment
import javax.inject.Inject

open class BaseFragment : InjectableFragment() {
    @Inject lateinit var baseApplication: BaseApplication
    var attached = false
    @JvmField var contentView: View? = null
    @JvmField var touchDisabled = false
    var isViewCreated = false
    val statusLiveData = MutableBooleanLiveData<Status>()

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun clearFocusRecursively(view: View?) {
            when (view) {
                is ComposeView -> view.clearFocus()
                is ViewGroup -> {
                    for (i in 0 until view.childCount) {
                        clearFocusRecursively(view.getChildAt(i))
                    }
                }
            }
        }
    }

    /**
     * Builds the view from the factory and detaches it from any old parent, because a view that
     * still has a parent cannot be added to a new container. The same instance is then returned.
     */
    fun setComposeView(composeView: () -> ComposeView): View? {
        contentView = composeView()

        val parent = contentView?.parent

        if (parent is ViewGroup) {
            parent.removeView(contentView)
        }

        setDisableTouch()
        return contentView
    }

    fun setDisableTouch() {
        // The fragment itself is the lifecycle owner, so the observer is removed when the fragment
        // is destroyed. Any status other than LOADING, null included, turns touch back on.
        statusLiveData.observe(this) { status ->
            if (status == Status.LOADING) {
                ToolbarUtils.disableTouch(this)
            } else {
                ToolbarUtils.enableTouch(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val inputMethodManager = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the fragment's root view. The flags are 0, so no extra hide
        // conditions apply.
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Called after super so focus is cleared on the view tree as it is once resumed.
     */
    override fun onResume() {
        super.onResume()
        clearFocusRecursively(contentView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        baseApplication.currentActivity = activity
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            FragmentLayoutListener(
                view,
                this
            )
        )
    }
}
