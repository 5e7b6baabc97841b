/*
 * Cast target for the likes sheet's component; its injection method takes no fragment argument.
 */
package app.ui.likes;

public interface ViewLikesComponentInjector {
    void injectViewLikesFragment();
}
