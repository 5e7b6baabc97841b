package com.github.barteksc.pdfviewer.util;

/** Stand-in (see stubs/pdfviewer/README.md): how a page is fitted into the view. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
