// Stand-in for TakePhoto (com.jph.takephoto.model.TImage): the paths of a taken picture.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** null when the picture was not compressed. */
    public String getCompressPath() {
        return compressPath;
    }
}
