package com.github.barteksc.pdfviewer.listener;

/** Stand-in (see stubs/pdfviewer/README.md). */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
