// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoViewAttacher): attaches to an ImageView and passes its clicks on.
package com.github.chrisbanes.photoview;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /** A tap on the image calls the listener. */
    public void setOnClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }
}
