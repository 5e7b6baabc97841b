/*
 * Shows a bottom sheet that lists likes. onCreateView inflates the data-bound layout and binds it
 * to a ViewModel scoped to the hosting activity. onViewCreated attaches a LikesAdapter and pushes
 * the current likes list into it whenever userImages reports success. onCreateView must run first,
 * because onViewCreated reads the lateinit fields it sets.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import app.databinding.ViewLikesBaseBinding
import app.ui.likes.BaseLikesBottomSheet
import app.ui.likes.LikesAdapter
import oh.ToolbarUtils

class ViewLikesFragment : BaseLikesBottomSheet() {

    private lateinit var binding: ViewLikesBaseBinding
    private lateinit var viewModel: ViewLikesViewModel
    private lateinit var adapter: LikesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ToolbarUtils.setupWindow(this)

        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_actions_bottom_sheet,
            null,
            false
        )
        // This lets LiveData expressions in the layout update for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        // With activity scope, the sheet gets the same ViewModel instance as any other
        // ViewModelProvider(requireActivity()) lookup in that activity, and the instance survives
        // reopening the sheet.
        viewModel = ViewModelProvider(requireActivity()).get(ViewLikesViewModel::class.java)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ToolbarUtils.applyStatusBarPadding(
            binding.coordinatorLayout,
            statusbarMultiplyValue = 1.6f
        )

        adapter = LikesAdapter()

        binding.recyclerView.adapter = adapter

        // The userImages status only decides when to refresh, while the list itself comes from
        // likes. Non-success states are ignored, and nothing is submitted while likes has no
        // value.
        viewModel.userImages.observe(viewLifecycleOwner) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    viewModel.likes.value?.let { likesItems ->
                        adapter.submitList(likesItems)
                        // Forces a full redraw in addition to the update from submitList.
                        adapter.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        }
    }


    companion object {
        val DEFAULT_FLAGS: Int = 0
    }
}
