package com.downloader;

/** Stand-in (see stubs/prdownloader/README.md): the state of one download. */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
