/*
 * Pairs a local File with a list row type. Both setters return this so an instance can be built by
 * chaining; viewType defaults to 0 here, not 3 as in Status.
 */
package com.draravex.video.status.downloader.model;

import java.io.File;

public class StatusWhatsapp {
    private File file;
    private int viewType;

    public File getFile() {
        return file;
    }

    public StatusWhatsapp setFile(File file) {
        this.file = file;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public StatusWhatsapp setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

}
