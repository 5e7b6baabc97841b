/*
 * No-argument injection contract that the activity's generated component is cast to.
 */
package app.imagepreview;

public interface ImagePreviewInjector {
    void inject();
}
