/*
 * Injection entry point that AttachmentsFragmentBase obtains from its component.
 */
package app.imagepreview;

import com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments.AttachmentsFragment;

public interface AttachmentsInjector {
    void inject(AttachmentsFragment fragment);
}
