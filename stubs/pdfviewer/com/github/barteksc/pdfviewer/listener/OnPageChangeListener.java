package com.github.barteksc.pdfviewer.listener;

/** Stand-in (see stubs/pdfviewer/README.md). */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
