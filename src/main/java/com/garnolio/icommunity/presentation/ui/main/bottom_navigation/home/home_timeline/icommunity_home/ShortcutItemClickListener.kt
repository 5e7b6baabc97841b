/*
 * Handles a tap on a multi-fab shortcut by mapping its ShortcutType to a navigation destination
 * and then collapsing the fab. Each handled type calls navigate on the fragment's NavController
 * with only a destination id, passing no arguments or options, and any other type navigates
 * nowhere. The fab is collapsed through the shared MutableState in every case, including types
 * that have no destination.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import com.garnolio.icommunity.presentation.components.multifab.MultiFabState
import com.garnolio.icommunity.utils.ShortcutType
import com.garnolio.pre.R
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.NavHostFragment
import app.shortcut.Shortcut

class ShortcutItemClickListener(
    private val fragment: HomeTimelineFragment,
    private val multiFabState: MutableState<MultiFabState>
) : (Shortcut) -> Unit {
    override fun invoke(fabItem: Shortcut) {
        // with(fragment) makes this@with the HomeTimelineFragment, which findNavController needs
        // to locate its NavHostFragment.
        with(fragment) {
            // Branches differ only in the destination id; a shortcut type with no branch here
            // falls to else, so its taps only collapse the fab.
            when (fabItem.type) {

                ShortcutType.ID_BADGE -> {
                    // findNavController walks up from the fragment to the enclosing
                    // NavHostFragment and throws IllegalStateException if there is none.
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_identity_badge, null, null
                        )
                }

                ShortcutType.REQUESTS_AND_PERMISSIONS -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_requests_and_permissions, null, null
                        )
                }

                ShortcutType.GATE_PASSES -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_gate_passes, null, null
                        )
                }

                ShortcutType.BEACH_PASSES -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_beach_passes, null, null
                        )
                }

                ShortcutType.FINANCIALS -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_financials, null, null
                        )
                }

                ShortcutType.INVOICES -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_invoices, null, null
                        )
                }

                ShortcutType.RESERVATION -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_reservation, null, null
                        )
                }

                ShortcutType.COMMUNITY_INFO -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_community_info, null, null
                        )
                }

                ShortcutType.COMPLAINTS -> {
                    NavHostFragment.findNavController(this@with)
                        .navigate(
                            R.id.navigation_complaints, null, null
                        )
                }

                else -> {}
            }
        }
        // Runs after the when, so the fab collapses even when the type matched no branch.
        multiFabState.value = MultiFabState.COLLAPSED
    }
}
