package com.github.barteksc.pdfviewer.listener;

/** Stand-in (see stubs/pdfviewer/README.md). */
public interface OnErrorListener {
    void onError(Throwable t);
}
