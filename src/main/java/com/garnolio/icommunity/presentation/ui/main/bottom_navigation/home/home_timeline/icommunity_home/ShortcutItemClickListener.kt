package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.icommunity_home

import com.garnolio.icommunity.presentation.components.multifab.MultiFabState
import com.garnolio.icommunity.utils.ShortcutType
import com.garnolio.pre.R
import j1.o0_2
import navigation.FragmentNavigation
import app.shortcut.Shortcut

/**
 * Opens the screen for the chosen shortcut type and then closes the floating menu.
 */
class ShortcutItemClickListener(
    private val fragment: HomeTimelineFragment,
    private val multiFabState: o0_2<MultiFabState>
) : (Shortcut) -> Unit {
    override fun invoke(fabItem: Shortcut) {
        // Navigation is resolved from the fragment, so it must be attached to a navigation host.
        with(fragment) {
            // Each case navigates to a fixed destination without arguments or navigation options.
            when (fabItem.type) {

                ShortcutType.ID_BADGE -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_identity_badge, null, null
                        )
                }

                ShortcutType.PERMISSIONS -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_requests_and_permissions, null, null
                        )
                }

                ShortcutType.GATE_PASSES -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_gate_passes, null, null
                        )
                }

                ShortcutType.BEACH_PASSES -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_beach_passes, null, null
                        )
                }

                ShortcutType.FINANCIALS -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_financials, null, null
                        )
                }

                ShortcutType.INVOICES -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_invoices, null, null
                        )
                }

                ShortcutType.RESERVATION -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_reservation, null, null
                        )
                }

                ShortcutType.COMMUNITY_INFO -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_community_info, null, null
                        )
                }

                ShortcutType.COMPLAINTS -> {
                    FragmentNavigation.findNavController(this@with)
                        .navigate(
                            R.id.navigation_complaints, null, null
                        )
                }

                else -> {}
            }
        }
        // Runs after every click, including unhandled types, so the menu never stays open after a
        // selection.
        multiFabState.value = MultiFabState.COLLAPSED
    }
}
