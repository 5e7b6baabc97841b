/*
 * Hosts the timeline as Compose content and routes the view model's LiveData events to small
 * handler classes. onCreateView builds a ComposeView whose content is TimelineComposeContent,
 * given both the fragment and that view. onViewCreated then subscribes one handler per stream, and
 * each emission constructs a fresh handler bound to this fragment and invokes it with the value.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel
import resource.Resource

/**
 * The full community timeline (reached from the home screen's "see all"). The view model's events
 * are handled by the TimelineFragmentSetListeners classes.
 */
class TimelineFragment : BaseFragment() {

    val viewModel: TimelineViewModel by viewModels()
    /**
     * Scoped to the activity, so other fragments of that activity reach the same instance, unlike
     * viewModel, which lives only as long as this fragment.
     */
    val actionsViewModel: ViewLikesViewModel by activityViewModels()

    /**
     * lateinit: reading any of these three before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var toggleState: MutableState<Boolean>
    lateinit var reportActionResponse: MutableState<Resource<Status>?>
    val reportActionEvent = MutableLiveData<Resource<Status>?>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    TimelineComposeContent(this@TimelineFragment, this).Content()
                }
            }
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed when the view is destroyed and a
     * recreated view does not stack duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errorMessages.observe(viewLifecycleOwner) { TimelineFragmentVideoLinkOpener(this).invoke(it) }
        viewModel.createPostClick.observe(viewLifecycleOwner) { TimelineFragmentCreatePostNavigator(this).invoke(it) }
        reportActionEvent.observe(viewLifecycleOwner) { TimelineFragmentReportSuccessToast(this).invoke(it) }
        viewModel.deleteResultLiveData.observe(viewLifecycleOwner) { TimelineFragmentDeleteRefresher(this).invoke(it) }
        viewModel.likesEvents.observe(viewLifecycleOwner) { TimelineFragmentLikesSheetOpener(this).invoke(it) }
    }
}
