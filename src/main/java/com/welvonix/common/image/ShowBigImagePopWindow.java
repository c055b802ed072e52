/*
 * Builds a full-screen popup that shows one image in a zoomable PhotoView over a translucent dark
 * backdrop. The constructor inflates the layout and makes taps on either the backdrop view or the
 * picture dismiss the popup. showImage then loads an address through ImageUtils and shows the
 * popup in the window of the given view. One instance can be reused, since each call loads a new
 * image into the same view.
 */
package com.welvonix.common.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.welvonix.common.R;

/**
 *@classDescription:显示大图popwindow
 */
public class ShowBigImagePopWindow {
    PopupWindow mPopupWindow;
    public Button showBigImage;

    public PhotoView mPopupWinImage;

    public ShowBigImagePopWindow(Context context){
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.show_big_image_view, null,
                false);
        showBigImage = (Button) view.findViewById(R.id.showBigImage);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(view);

        mPopupWindow.setOutsideTouchable(true);

        mPopupWinImage = (PhotoView) view.findViewById(R.id.imageView);
        // Minimum, medium and maximum zoom; PhotoView expects them in increasing order, as 0.5 <
        // 1.5 < 5 are.
        mPopupWinImage.setScaleLevels(0.5f , 1.5f , 5f);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Alpha 0x90 (144 of 255, about 56%) over black dims the screen behind the image.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        mPopupWindow.setBackgroundDrawable(dw);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Taps on the picture itself go to this attacher, so they also close the popup.
        PhotoViewAttacher mPhotoViewAttacher = new PhotoViewAttacher(mPopupWinImage);
        mPhotoViewAttacher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Clears the previous image first; with a null or empty address nothing loads and the popup
     * stays hidden. The view only anchors showAtLocation.
     */
    public void showImage(String addr, View view) {
        mPopupWinImage.setImageResource(0);
        if (!TextUtils.isEmpty(addr)) {
            ImageUtils.showImage(mPopupWinImage, addr, ImageUtils.getOptions());
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * The thumbnail is loaded even when addr is empty, but the popup only opens, and the full
     * image only loads, for a non-empty addr.
     */
    public void showImage(String thumbAddr, String addr,View view) {

        ImageUtils.showImage(mPopupWinImage, thumbAddr, ImageUtils.getOptions());
        if (!TextUtils.isEmpty(addr)) {
            ImageUtils.showImage(mPopupWinImage, addr, ImageUtils.getOptions());
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
