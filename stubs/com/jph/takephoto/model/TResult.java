// Stand-in for TakePhoto (com.jph.takephoto.model.TResult): the outcome of one take, holding its picture.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    /** null when no picture was taken. */
    public TImage getImage() {
        return image;
    }
}
