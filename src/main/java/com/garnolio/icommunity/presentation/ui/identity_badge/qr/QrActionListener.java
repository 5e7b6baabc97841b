/*
 * Reacts to the QR badge countdown on behalf of a QrFragment, reading and writing state through
 * its view model. Each tick publishes a formatted count to the view model's count state. When the
 * countdown expires, the listener spends one retry to request the badge again for the current
 * unit. Once retries are used up, it only raises the loading flag.
 */
package com.garnolio.icommunity.presentation.ui.identity_badge.qr;

import com.garnolio.icommunity.domain.common.PropertyItem;
import com.garnolio.icommunity.domain.identity_badge.IdentityBadgeItem;
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeEvent;
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel;

import app.identitybadge.QrFragmentListener;

public final class QrActionListener implements QrFragmentListener {
    public final QrFragment fragment;

    public QrActionListener(QrFragment qrFragment) {
        this.fragment = qrFragment;
    }

    @Override
    public void onExpired() {
        IdentityBadgeViewModel viewModel = this.fragment.getViewModel();
        int count = viewModel.getRetryCount();
        // With a retry count of 2, the first two expiries each re-request the badge and the third
        // sets loading. The unit id passed is null when there is no current badge or the badge has
        // no unit.
        if (count != 0) {
            viewModel.setRetryCount(count - 1);
            IdentityBadgeEvent.UnitBadgeTarget unitBadgeTarget = IdentityBadgeEvent.UnitBadgeTarget.INSTANCE;
            IdentityBadgeItem identityBadgeItem = viewModel.getCurrentBadge();
            PropertyItem unit;
            viewModel.onTriggerEvent(unitBadgeTarget, (identityBadgeItem == null || (unit = identityBadgeItem.getUnit()) == null) ? null : unit.getUnitId());
            return;
        }
        viewModel.getLoadingEvents().setValue(Boolean.TRUE);
    }

    @Override
    public void onTick(long remaining) {
        IdentityBadgeViewModel viewModel = this.fragment.getViewModel();
        // The seconds left are narrowed to int, so values above Integer.MAX_VALUE wrap around.
        String message = viewModel.formatCount((int) remaining);
        viewModel.getCountState().setValue(message);
    }
}
