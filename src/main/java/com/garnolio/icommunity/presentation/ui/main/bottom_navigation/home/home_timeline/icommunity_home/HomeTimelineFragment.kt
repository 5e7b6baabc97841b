/*
 * Hosts the home timeline screen as a Compose view inside a fragment and connects the timeline
 * view model to per-event listener objects. onCreateView subscribes to the RxBus stream of social
 * actions from post details, patches the matching post in timelineViewModel.posts, and returns a
 * ComposeView; onDestroy disposes that subscription. onViewCreated fetches the activity-scoped
 * ViewLikesViewModel and routes each LiveData to a listener built with this fragment.
 * buildShortcutItems turns the view model's three shortcut slots into multi-fab items, and
 * onResume reloads a timeline that is back at the first page.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.manager.rx.RxBus
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineViewModel
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.lifecycleScope
import com.garnolio.icommunity.presentation.ui.main.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import resource.Resource
import app.shortcut.Shortcut
import oh.ToolbarUtils

class HomeTimelineFragment:BaseFragment() {

    companion object {
        const val START_INDEX = 0
    }


    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes but is not
     * shared with other fragments; viewModel only exposes it.
     */
    private val timelineViewModel by viewModels<TimelineViewModel>()
    val viewModel: TimelineViewModel get() = timelineViewModel
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is the instance
     * shared with other fragments of the same activity; reading it or actionsViewModel before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewLikesViewModel:ViewLikesViewModel
    val actionsViewModel: ViewLikesViewModel get() = viewLikesViewModel
    /**
     * Held so onDestroy can dispose the RxBus subscription created in onCreateView.
     */
    private var socialActionsObserver: LambdaObserver<PostItem>? = null

    /**
     * These lateinit states are not assigned in this class; reading one before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var applicationInformationResponse: MutableState<Resource<AppInformation>?>
    lateinit var reportActionResponse: MutableState<Resource<Status>?>
    lateinit var showUpdateDialog: MutableState<Boolean>
    lateinit var scaffoldState: ScaffoldState
    lateinit var visibilityState: MutableState<Boolean>
    val appInformationLiveData =
        MutableLiveData<Resource<AppInformation>?>()
    val reportStatusLiveData = MutableLiveData<Resource<Status>?>()
    /**
     * Built at construction with the fragment's lifecycleScope, so any coroutine launched in that
     * scope is cancelled when the fragment is destroyed.
     */
    val snackBarController = SnackBarController(lifecycleScope)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Subscribed on the io scheduler and delivered on the main thread, so the handler mutates
        // posts and sets deletedPostState on the UI thread.
        socialActionsObserver = RxBus.getSocialActionsFromPostDetailsState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Matches the event's postId against each post's referenceId; posts.value must be
                // non-null here or the !! throws inside the subscriber.
                val index = timelineViewModel.posts.value!!.indexOfFirst { post ->
                    post.referenceId == it.postId
                }
                // Events for posts that are not in the list are ignored
                if (index == -1) return@subscribe
                val position = if (index == -1) START_INDEX else index
                val currentList = timelineViewModel.posts.value!!

                val currentItem =
                    if (index == -1) {
                        currentList[START_INDEX]
                    } else currentList[index]

                // Only the like, comment, going and event-status fields are copied; the post's
                // other fields keep their values, and the item is changed in place before being
                // written back.
                currentItem.likes = it.likes
                currentItem.likeCount = it.likeCount
                currentItem.likeFlag = it.likeFlag
                currentItem.comments = it.comments
                currentItem.commentsCount = it.commentsCount
                currentItem.going = it.going
                currentItem.goingCount = it.goingCount
                currentItem.eventStatus = it.eventStatus

                currentList[if (index == -1) START_INDEX else index] = currentItem



                // Publishes the index together with the updated item, e.g. an event for the post
                // at index 3 sets Pair(3, post), so observers can tell which entry changed.
                timelineViewModel.deletedPostState.value = Pair(position, currentItem)

            } as LambdaObserver<PostItem>

        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // Builds the content object from this fragment and the hosting ComposeView and
                    // invokes it as the composable body.
                    HomeTimelineThemeContent(this@HomeTimelineFragment, this@apply)()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops further RxBus events from reaching the view model once the fragment
        // is destroyed.
        if (socialActionsObserver != null)
            socialActionsObserver!!.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Toolbar and menu are reapplied on every resume, not only when the view is first created.
        ToolbarUtils.showHomeToolbar(this)
        ToolbarUtils.showHomeMenu(this)
        // "0" means the cursor is at the first page, so a timeline already shown is loaded from
        // scratch (the view model loads the first one itself); a null cursor throws.
        val isStart = timelineViewModel.cursorStart.value?.equals("0")!!
        if (isStart && timelineViewModel.posts.value.isNotEmpty()) {
            timelineViewModel.refreshTimeline()
        }

    }

    /**
     * Builds the list in the order third, second, first, skipping a slot whose icon is -1 or whose
     * title is null. count tracks how many were added so each later slot goes after them: with
     * only second and first set, second lands at index 0 and first at 1.
     */
    internal fun buildShortcutItems(): java.util.ArrayList<Shortcut> {
        var count = 0
        val multiFabItems = arrayListOf<Shortcut>()

        val shortcutThirdIcon = timelineViewModel.thirdShortcutIcon.value
        val shortcutThirdType = timelineViewModel.thirdShortcutType
        val shortcutThirdTitle = timelineViewModel.thirdShortcutTitle.value
        if (shortcutThirdIcon != -1 && shortcutThirdTitle != null) {
            val icon = context?.let {
                ContextCompat.getDrawable(
                    it,
                    timelineViewModel.thirdShortcutIcon.value!!
                )
            }
            // The drawable is rendered at half its intrinsic size, e.g. a 48x48 icon becomes a
            // 24x24 bitmap; a null context or drawable makes icon!! throw.
            val bitmap = Bitmap.createBitmap(
                icon!!.intrinsicWidth / 2,
                icon.intrinsicHeight / 2,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            icon.setBounds(0, 0, canvas.width, canvas.height)
            icon.draw(canvas)
            // Inserted at START_INDEX because it is the first candidate; its type must be non-null
            // or the !! throws.
            multiFabItems.add(
                START_INDEX,
                Shortcut(
                    shortcutThirdType!!,
                    bitmap.asImageBitmap(),
                    "${shortcutThirdTitle}"
                )
            )
            count++
        }

        val shortcutSecondIcon = timelineViewModel.secondShortcutIcon.value

        if (shortcutSecondIcon != -1) {
            val shortcutSecondTitle = timelineViewModel.secondShortcutTitle.value
            if (shortcutSecondTitle != null) {
                val shortcutSecondType = timelineViewModel.secondShortcutType
                val icon = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        timelineViewModel.secondShortcutIcon.value!!
                    )
                }
                val bitmap = Bitmap.createBitmap(
                    icon!!.intrinsicWidth / 2,
                    icon.intrinsicHeight / 2,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                icon.setBounds(0, 0, canvas.width, canvas.height)
                icon.draw(canvas)
                // Inserted at count, which is 1 if the third slot was added and 0 otherwise.
                multiFabItems.add(
                    count,
                    Shortcut(
                        shortcutSecondType!!,
                        bitmap.asImageBitmap(),
                        "${shortcutSecondTitle}"
                    )
                )
                count++
            }
        }

        val shortcutFirstIcon = timelineViewModel.firstShortcutIcon.value

        if (shortcutFirstIcon != -1) {
            val shortcutFirstTitle = timelineViewModel.firstShortcutTitle.value

            if (shortcutFirstTitle != null) {
                val shortcutFirstType = timelineViewModel.firstShortcutType
                val icon = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        timelineViewModel.firstShortcutIcon.value!!
                    )
                }
                val bitmap = Bitmap.createBitmap(
                    icon!!.intrinsicWidth / 2,
                    icon.intrinsicHeight / 2,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                icon.setBounds(0, 0, canvas.width, canvas.height)
                icon.draw(canvas)
                // No count++ follows because this is the last slot.
                multiFabItems.add(
                    count,
                    Shortcut(
                        shortcutFirstType!!,
                        bitmap.asImageBitmap(),
                        "${shortcutFirstTitle}"
                    )
                )
            }
        }
        return multiFabItems
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!attached)
            attached = true

        viewLikesViewModel = ViewModelProvider(requireActivity()).get(ViewLikesViewModel::class.java)

        // Observers are registered once per view.
        timelineViewModel.errorMessages.observe(viewLifecycleOwner) {
            // Each emission builds a fresh VideoPreviewListener wrapping this fragment and passes
            // it the error.
            VideoPreviewListener(this).invoke(it)

        }

        timelineViewModel.hasNotifications.observe(viewLifecycleOwner) {
            // Only a true value shows the counter; false or null leave its visibility as it is,
            // and the safe cast skips it when the activity is not a MainActivity.
            if (it == true)
                (requireActivity() as? MainActivity)?.notificationCounter?.visibility = View.VISIBLE
        }

        reportStatusLiveData.observe(viewLifecycleOwner) { ReportSuccessListener(this).invoke(it) }

        timelineViewModel.deleteResultLiveData.observe(viewLifecycleOwner) { ReportResultListener(this).invoke(it) }
        timelineViewModel.likesEvents.observe(viewLifecycleOwner) {
            LikeResultListener(this).invoke(it)
        }
        appInformationLiveData.observe(viewLifecycleOwner) { AppInformationListener(this).invoke(it) }
        timelineViewModel.createPostClick.observe(viewLifecycleOwner) { PostCreateListener(this).invoke(it) }
    }

}
