/*
 * Entry point the base fragment reaches by casting its generated component, to inject an
 * ImagePreviewFragment.
 */
package imagepreview;

import com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewFragment;

public interface ImagePreviewFragmentInjector {

  void injectImagePreviewFragment(ImagePreviewFragment fragment);
}
