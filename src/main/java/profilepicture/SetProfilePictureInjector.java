/*
 * Contract that InjectableProfilePictureFragment casts its generated component to, used to fill in
 * a SetProfilePictureFragment's dependencies.
 */
package profilepicture;

import com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture.SetProfilePictureFragment;

public interface SetProfilePictureInjector {

    void injectSetProfilePicture(SetProfilePictureFragment setProfilePictureFragment);
}
