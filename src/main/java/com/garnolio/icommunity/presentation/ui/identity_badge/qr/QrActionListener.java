package com.garnolio.icommunity.presentation.ui.identity_badge.qr;

import com.garnolio.icommunity.domain.common.PropertyItem;
import com.garnolio.icommunity.domain.identity_badge.MivoDorItem;
import com.garnolio.icommunity.presentation.ui.identity_badge.AuthenticationRepositoryImpl;
import com.garnolio.icommunity.presentation.ui.identity_badge.MivoDorViewModel;

import listener.QrFragmentListener;

public final class QrActionListener implements QrFragmentListener {
    public final QrFragment fragment;

    public QrActionListener(QrFragment qrFragment) {
        this.fragment = qrFragment;
    }

    @Override
    public void onStepBack() {
        MivoDorViewModel viewModel = this.fragment.getViewModel();
        int count = viewModel.retryCount;
        // While retries remain, each step back uses up one and reloads the badge for the current
        // unit; once the count reaches zero it emits a loading event instead.
        if (count != 0) {
            viewModel.retryCount = count - 1;
            AuthenticationRepositoryImpl.UnitBadgeTarget unitBadgeTarget = AuthenticationRepositoryImpl.UnitBadgeTarget.instance;
            MivoDorItem mivoDorItem = viewModel.currentBadge;
            PropertyItem unit;
            // The unit id is null when there is no current badge or that badge has no unit.
            viewModel.loadBadge(unitBadgeTarget, (mivoDorItem == null || (unit = mivoDorItem.getUnit()) == null) ? null : unit.getUnitId());
            return;
        }
        viewModel.loadingEvents.j(Boolean.TRUE);
    }

    @Override
    public void onUnitIdSelected(long unitId) {
        MivoDorViewModel viewModel = this.fragment.getViewModel();
        // The id is narrowed to int, so values above Integer.MAX_VALUE wrap around.
        String message = viewModel.formatMessage((int) unitId);
        viewModel.messageState.setValue(message);
    }
}
