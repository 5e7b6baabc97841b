package pdf.layout;

import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.util.Size;

import geometry.FloatSize;

/**
 * Derives the on-screen size of the widest and tallest pages from the view size and fit policy;
 * the ratios scale every other page the same way.
 */
public final class PageSizeCalculator {

    public final FitPolicy fitPolicy;

    /**
     * The Max width page size.
     */
    public FloatSize maxWidthPageSize;
    /**
     * The Max height page size.
     */
    public FloatSize maxHeightPageSize;

    /**
     * The Width ratio.
     */
    public float widthRatio;
    /**
     * The Height ratio.
     */
    public float heightRatio;

    public final Size viewSize;
    public final boolean vertical;

    /**
     * Instantiates a new Page size calculator.
     *
     * @param fitPolicy the fit policy
     * @param originalMaxWidthPageSize the original max width page size
     * @param originalMaxHeightPageSize the original max height page size
     * @param viewSize the view size
     * @param vertical the vertical
     */
    public PageSizeCalculator(final FitPolicy fitPolicy, Size originalMaxWidthPageSize, Size originalMaxHeightPageSize, Size viewSize, boolean vertical) {
        this.fitPolicy = fitPolicy;
        this.viewSize = viewSize;
        this.vertical = vertical;

        // Only the ratios the chosen policy computes are set: HEIGHT leaves widthRatio at 0 and
        // WIDTH leaves heightRatio at 0.
        switch (fitPolicy) {
            case HEIGHT: {
                maxHeightPageSize = sizeForHeight(originalMaxHeightPageSize, viewSize.getHeight());
                heightRatio = maxHeightPageSize.height / originalMaxHeightPageSize.getHeight();
                // Scaling the widest page by the same height ratio keeps every page at one zoom.
                // Example: tallest page 1000 high, view 2000 high gives ratio 2, so a widest page
                // of 800 high becomes 1600 high.
                maxWidthPageSize = sizeForHeight(originalMaxWidthPageSize, originalMaxWidthPageSize.getHeight() * heightRatio);

                break;
            }
            case WIDTH: {
                maxWidthPageSize = sizeForWidth(originalMaxWidthPageSize, viewSize.getWidth());
                widthRatio = maxWidthPageSize.width / originalMaxWidthPageSize.getWidth();
                maxHeightPageSize = sizeForWidth(originalMaxHeightPageSize, originalMaxHeightPageSize.getWidth() * widthRatio);
                break;
            }
            case BOTH: {
                float viewWidth = (float) viewSize.getWidth();
                float viewHeight = (float) viewSize.getHeight();
                // BOTH works in three passes: fit the widest page, use its ratio to fit the
                // tallest page to the view height, then refit the widest page with the tallest
                // page's ratio so both share one scale that fits.
                FloatSize localMaxWidthPageSize = fitWithinBounds(originalMaxWidthPageSize, viewWidth, viewHeight);
                float localWidthRatio = localMaxWidthPageSize.width / originalMaxWidthPageSize.getWidth();
                maxHeightPageSize = fitWithinBounds(originalMaxHeightPageSize, originalMaxHeightPageSize.getWidth() * localWidthRatio, viewHeight);
                heightRatio = maxHeightPageSize.height / originalMaxHeightPageSize.getHeight();
                maxWidthPageSize = fitWithinBounds(originalMaxWidthPageSize, viewWidth, originalMaxWidthPageSize.getHeight() * heightRatio);
                widthRatio = maxWidthPageSize.width / originalMaxWidthPageSize.getWidth();
                break;
            }
        }
    }

    /**
     * Scales the page to fit inside the given bounds while keeping its aspect ratio.
     */
    public static FloatSize fitWithinBounds(Size pageSize, float maxWidth, float maxHeight) {
        // A page with zero height gives an infinite or NaN ratio, and every size derived from it
        // follows.
        float ratio = (float) pageSize.getWidth() / pageSize.getHeight();
        // Floor keeps the result whole and never above the bound, so the fitted page cannot
        // overflow the view by a fraction of a pixel.
        float height = (float) Math.floor(maxWidth / ratio);
        // If the width-limited height is too tall, height becomes the limit and the width is
        // recomputed from it instead.
        if (height > maxHeight) {
            maxWidth = (float) Math.floor(ratio * maxHeight);
        } else {
            maxHeight = height;
        }
        return new FloatSize(maxWidth, maxHeight);
    }

    /**
     * Scales the page to the given height while keeping its aspect ratio.
     */
    public static FloatSize sizeForHeight(Size pageSize, float maxHeight) {
        float pageWidth = pageSize.getWidth();
        // Example: a 600x800 page at height 400 gives 400 / (800/600) = 300.
        float width = (float) Math.floor(maxHeight / (pageSize.getHeight() / pageWidth));
        return new FloatSize(width, maxHeight);
    }

    /**
     * Scales the page to the given width while keeping its aspect ratio.
     */
    public static FloatSize sizeForWidth(Size pageSize, float maxWidth) {
        // Example: a 600x800 page at width 300 gives 300 / 0.75 = 400.
        float height = (float) Math.floor(maxWidth / ((float) pageSize.getWidth() / pageSize.getHeight()));
        return new FloatSize(maxWidth, height);
    }
}
