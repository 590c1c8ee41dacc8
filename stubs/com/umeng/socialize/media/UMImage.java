// Stand-in for Umeng share SDK (can't run here: closed SDK): an image given by url or local file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    public final String url;
    public final File file;
    public UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The local file path, or else the url. */
    public String location() {
        return file != null ? file.getAbsolutePath() : url;
    }
}
