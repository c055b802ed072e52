/*
 * Shows the logged-in user's profile from UserCacheData and lets the user replace the avatar.
 * Tapping the avatar asks for storage permission, then picks a gallery image with a square crop
 * into a new temp file. TakePhoto compresses the image and calls takeSuccess or takeFail.
 * takeSuccess opens a loading dialog, and uploadByPosition uploads the file through QiNiuUtil. On
 * success, toServer posts the uploaded path and updates the cached user, the IM avatar and the
 * shown image. The dialog is closed wherever this chain stops. Two rows open the follow and fan
 * lists.
 */
package com.welvonix.apptg.ui.user.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvonix.apptg.R;
import com.welvonix.apptg.bean.ImageRsponseBean;
import com.welvonix.apptg.bean.User;
import com.welvonix.apptg.data.AuthState;
import com.welvonix.apptg.data.MainHost;
import com.welvonix.apptg.data.UserCacheData;
import com.welvonix.apptg.interfaces.RequestCallBack;
import com.welvonix.apptg.net.HttpRequest;
import com.welvonix.apptg.net.OnHttpCallBackListener;
import com.welvonix.apptg.ui.login.LoginActivity;
import com.welvonix.apptg.ui.user.MyFensiActivity;
import com.welvonix.apptg.ui.user.MyGuanZhuActivity;
import com.welvonix.apptg.util.ImageUtil;
import com.welvonix.apptg.util.ViewUtils;
import com.welvonix.common.data.HttpRequestParam;
import com.welvonix.common.utils.permission.com.tools.permission.interfaces.IPermissionCallback;
import com.welvonix.common.utils.permission.com.tools.permission.utils.PermissionUtil;
import com.welvonix.common.views.LoadingDialog;
import com.welvonix.common.views.TitleView;
import com.welvonix.common.views.Toasts;
import com.welvonix.im.ImManger;
import com.welvonix.model.apptg.qiniu.utils.QiNiuUtil;
import com.welvonix.model.apptg.qiniu.utils.UploadType;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.Set;

/**
 * 个人信息
 */

public class UserInfoActivity  extends TakePhotoActivity {

    /**
     * Set once in initData; updateTxImage and the crop settings rely on it being ready before the
     * avatar can be tapped.
     */
    private TakePhoto takePhoto;
    /**
     * A new file URI per pick, so each crop writes to its own file.
     */
    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;


    @BindView(R.id.titleBar)
    TitleView titleBar;
    @BindView(R.id.txImage)
    ImageView txImage;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.userKindTv)
    TextView userKindTv;
    @BindView(R.id.authTv)
    TextView authTv;
    @BindView(R.id.qiyeAuthTv)
    TextView qiyeAuthTv;
    @BindView(R.id.dengjiTv)
    TextView dengjiTv;
    @BindView(R.id.myfensi)
    TextView myfensi;
    @BindView(R.id.myGuanzhu)
    TextView myGuanzhu;
    @BindView(R.id.showGuanzhu)
    RelativeLayout showGuanzhu;
    @BindView(R.id.showfensi)
    RelativeLayout showfensi;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_user_info);
        // initData touches no bound views, so it may run before bind; showView must come after
        // bind because it fills the bound views.
        initData();

        ButterKnife.bind(this);
        showView();

    }

    private void showView() {
        titleBar.setCenterTvText("用户信息");
        ImageUtil.showTxImage(txImage, UserCacheData.getUserTx());
        userNameTv.setText(UserCacheData.getUserName());
        // Level text is derived from the cached user's points by ViewUtils.getDengJi.
        dengjiTv.setText(ViewUtils.getDengJi(UserCacheData.getUser().getJifen()));
        userKindTv.setText(UserCacheData.isHuiYuan() ? "会员" : "普通用户");
        authTv.setText(AuthState.getKey(UserCacheData.getUser().getIsauth()));
        User user = UserCacheData.getUser();
        myGuanzhu.setText("关注"+user.getGuanzhu()+"人");
        myfensi.setText(user.getFensi()+"个粉丝");

    }

    @OnClick(R.id.showGuanzhu)
    public void showGz(){
        Intent intent = new Intent();
        intent.setClass(this, MyGuanZhuActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.showfensi)
    public void showfensi(){
        Intent intent = new Intent();
        intent.setClass(this, MyFensiActivity.class);
        startActivity(intent);
    }
    /**
     * Runs once from onCreate. The crop is forced to a 1:1 ratio, and the compression cap is 50 *
     * 1024 = 51200 with an 800 pixel maximum side.
     */
    private void initData() {
        //获取TakePhoto实例
        takePhoto = getTakePhoto();
        //创建CropOptions对象，参数是裁剪的宽高
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //创建CompressConfig对象
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        //设置压缩配置，最大宽高，以及是否显示压缩进度条
        takePhoto.onEnableCompress(compressConfig, true);

    }
    @OnClick(R.id.txImage)
    public void updateTxImage(){

        // The permission callback decides the flow: when granted, a gallery pick with crop starts;
        // when denied, only a toast is shown. The forever-denied set is not read.
        PermissionUtil.applyFileStorePermission(this, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean permissionGranted, Set<String> deniedPermissionForeverSet) {
                if(permissionGranted){
                    //确定文件存储的位置
                    imageUri = getImageCropUri();
                    //从相册中选择
                    takePhoto.onPickFromGalleryWithCrop(imageUri,cropOptions);
                }else {
                    Toasts.showCustomtToast("请打开存储权限");
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The dialog opens before the null check, so each early return below must close it.
        LoadingDialog.showLodingDialog(this);
        if(result == null ||result.getImage() == null){
            LoadingDialog.hiddenDialog();
            return;
        }

        String compressPath = result.getImage().getCompressPath();
        // Prefers the compressed file; an empty compress path falls back to the original path.
        uploadByPosition(TextUtils.isEmpty(compressPath)?result.getImage().getOriginalPath():compressPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
       // Only a toast here: no loading dialog was opened on this path.
       Toasts.showCustomtToast("上传图片失败");
    }

    public void uploadByPosition(String path) {
        // An empty path stops the chain with a toast and closes the dialog that takeSuccess
        // opened.
        if(TextUtils.isEmpty(path)){
            Toasts.showCustomtToast("裁剪图片失败");
            LoadingDialog.hiddenDialog();
            return;
        }
        QiNiuUtil.uploadImag(new File(path), UploadType.TX.getValue(), new RequestCallBack<String>() {
            @Override
            public void onFailure(int status, String message) {
                LoadingDialog.hiddenDialog();
                Toasts.showCustomtToast(message);
                // Status 401 also sends the user to the login screen, started with the application
                // context.
                if(status==401){
                    LoginActivity.startAct(getApplication());
                }
            }
            @Override
            public void onSuccess(int status, final String upPath) {
                // The dialog stays open into toServer and is closed in that request's onFinish.
                toServer(upPath);
            }
        });

    }

    private void toServer(final String upPath) {


        RequestParams requestParams = new RequestParams();
        // Sends the upload path as tx together with the cached user id.
        requestParams.put("tx",upPath);
        requestParams.put("USER_ID", UserCacheData.getUserId());
        HttpRequest.sendPost(this, ImageRsponseBean.class,  MainHost.updateUserTx, requestParams, new OnHttpCallBackListener<ImageRsponseBean>() {
            @Override
            public void onSuccess(ImageRsponseBean imageRsponseBean, HttpRequestParam httpRequestParam) {
                Toasts.showCustomtToast("修改成功");
                User user = UserCacheData.getUser();
                // The cache stores the path returned by the server, while the IM profile below
                // gets the upload path.
                user.setTx(imageRsponseBean.getImagePath());
                // Writing the user back makes the getUserTx call below, and later screens, see the
                // new avatar.
                UserCacheData.setUser(user);
                ImManger.updateUserTx(upPath);
                ImageUtil.showTxImage(txImage,UserCacheData.getUserTx());
            }

            @Override
            public void onFinish() {
                // Closes the dialog when the request finishes.
                LoadingDialog.hiddenDialog();
            }
        });
    }

    private Uri getImageCropUri() {
        // The file name comes from the current time in milliseconds, under temp in external
        // storage, so repeated picks get different files.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the crop has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }
}
