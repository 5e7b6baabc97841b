/*
 * Hosts the post details screen as Compose content and turns the view model's one-shot results
 * into UI through listener objects. The view model comes from createViewModelLazy, with store,
 * extras and factory producers that all read one lazily resolved ViewModelStoreOwner. The delete
 * confirmations keep a (shown, item) pair in the view model. The on*Confirmed methods start the
 * deletion and then close the dialog, while the dismiss and cancel methods only close it.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.social.PostItem
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel

/**
 * Shows one post or event with its comments (opened from the timeline or a notification, with the
 * "item_id" and "item_type" arguments). The view model's results are handled by the listener
 * classes of this package.
 */
class PostDetailsFragment : BaseFragment() {

    /**
     * NONE mode does no locking; the owner is computed once on first read and then shared by all
     * three producers below.
     */
    private val ownerLazy: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(FragmentProvider(this)))
    val viewModel: PostDetailsViewModel by createViewModelLazy(
        PostDetailsViewModel::class,
        ViewModelStoreProvider(ownerLazy),
        CreationExtrasProvider(ownerLazy),
        ViewModelFactoryProvider(this, ownerLazy)
    )
    /** Shared with the likes sheet, which reads the likes from the activity's instance. */
    val actionsViewModel: ViewLikesViewModel
        get() = ViewModelProvider(requireActivity()).get(ViewLikesViewModel::class.java)

    lateinit var scaffoldState: ScaffoldState
    /**
     * lateinit: PostDetailsScaffoldContent reads it in the send button's enabled check, so it must
     * be assigned before that content composes.
     */
    lateinit var isProcessing: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent { PostDetailsTheme(this@PostDetailsFragment, this).invoke() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bottomSheetData.observe(viewLifecycleOwner) { LikeAddedListener(this).invoke(it) }
        viewModel.reportResult.observe(viewLifecycleOwner) { ReportPostListener(this).invoke(it) }
        viewModel.deleteResult.observe(viewLifecycleOwner) { ReportResultListener(this).invoke(it) }
        viewModel.commentError.observe(viewLifecycleOwner) { CommentErrorListener(this).invoke(it) }
        // Null URLs are dropped here, so the listener only ever gets a non-null string.
        viewModel.previewUrl.observe(viewLifecycleOwner) { url -> url?.let { VideoPreviewListener(this).invoke(it) } }
    }

    /**
     * deletePost reads its target from postDialogState, so it must run before the reset; with the
     * steps swapped, it would receive the empty PostItem().
     */
    fun onDeletePostConfirmed() {
        viewModel.deletePost()
        viewModel.postDialogState.value = Pair(false, PostItem())
    }

    fun onDeletePostDismissed(postDialogState: MutableState<Pair<Boolean, PostItem>>) {
        postDialogState.value = Pair(false, PostItem())
    }

    fun onDeletePostCancelled() {
        viewModel.postDialogState.value = Pair(false, PostItem())
    }

    /**
     * Same order as for posts: deleteComment reads commentDialogState's item before that item is
     * replaced by the empty CommentsItem().
     */
    fun onDeleteCommentConfirmed() {
        viewModel.deleteComment()
        viewModel.commentDialogState.value = Pair(false, CommentsItem())
    }

    fun onDeleteCommentDismissed(commentDialogState: MutableState<Pair<Boolean, CommentsItem>>) {
        commentDialogState.value = Pair(false, CommentsItem())
    }

    fun onDeleteCommentCancelled() {
        viewModel.commentDialogState.value = Pair(false, CommentsItem())
    }
}
