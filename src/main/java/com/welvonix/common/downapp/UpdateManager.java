/*
 * Downloads an APK from a URL into the app's internal files folder while a non-cancelable dialog
 * shows progress, then opens the system installer for it. downloadApk shows the dialog and starts
 * a worker thread. The thread streams the file, writes the shared progress field and posts message
 * codes to mHandler. mHandler then updates the bar, installs the file on completion, or shows an
 * error toast. mSavePath and pkgName are set by the worker and read by installApk, so installing
 * only finds a file after a download has created it.
 */
package com.welvonix.common.downapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welvonix.common.R;
import com.welvonix.common.utils.AppManager;
import com.welvonix.common.utils.LogUtils;
import com.welvonix.common.views.Toasts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
    private Context mContext;
    /**
     * Folder the worker thread created; joined with pkgName it locates the APK for installApk.
     */
    private File mSavePath;
    private String pkgName;

    /* 是否取消更新 */
    private boolean cancelUpdate = false;

    private ProgressBar mProgress;
    /**
     * Percentage written by the worker thread and read by mHandler when a DOWNLOAD message
     * arrives; the message itself carries no value.
     */
    private int progress;


    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    private static final String PATH = "apptg";
    /* 下载地址错误 */
    private static final int DOWN_ERROR_FILE_ERROR = 3;

    private Dialog loadingDialog;

    private int id_2;

    /**
     * The context inflates the dialog, opens the files folder and starts the installer activity,
     * so it must stay usable until installation starts.
     */
    public UpdateManager(Context context) {
        this.mContext = context;
    }


    /**
     * 显示下载进度并开始下载apk
     */
    public void downloadApk(String url) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        loadingDialog = new Dialog(mContext, R.style.myDialogTheme);
        loadingDialog.setCancelable(false);//必须让用户升级
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        // The network read runs off the caller's thread; results come back only as message codes
        // posted to mHandler.
        downloadApkThread downloadThread = new downloadApkThread(url);
        downloadThread.start();
    }


    /**
     * 下载文件的线程
     */
    private class downloadApkThread extends Thread {
        String urls = null;

        public downloadApkThread(String urls) {
            this.urls = urls;
        }

        @Override
        public void run() {
            try {
                URL url = null;

                // An unmounted external storage state is reported with code 0, the code also used
                // for failed downloads, whose handler toasts and exits the app.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                // The app's own files folder, where no other app can replace the package
                File sdpath = mContext.getFilesDir();
                url = new URL(urls);
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                // Creates a single-level zhmc folder and ignores mkdir's result; if the folder is
                // still missing, FileOutputStream throws and the catch below sends code 0.
                mSavePath = new File(sdpath + "/zhmc/");
                if (!mSavePath.exists()) {
                    mSavePath.mkdir();
                }
                // The millisecond timestamp gives each download its own file, zhmc<millis>.apk;
                // the leading slash still resolves inside mSavePath when installApk joins the two.
                pkgName = "/zhmc" + System.currentTimeMillis() + ".apk";
                File apkFile = new File(mSavePath + pkgName);
                FileOutputStream fos = new FileOutputStream(apkFile);

                int count = 0;
                byte[] buffers = new byte[1024];

                // Keeps reading until the stream reports end of data, or until cancelUpdate
                // becomes true.
                while (!cancelUpdate) {
                    int numread = is.read(buffers);
                    // read returns -1 at the end, so Math.max keeps count from dropping on the
                    // last pass; for example, 512000 of 1024000 bytes gives 0.5 * 100 = 50
                    // percent.
                    count += Math.max(numread, 0);
                    // 计算进度条的当前位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度条
                    mHandler.sendEmptyMessage(DOWNLOAD);

                    // 下载完成
                    if (numread <= 0) {
                        loadingDialog.dismiss();
                        // DOWNLOAD_FINISH makes mHandler install the file; the DOWNLOAD sent just
                        // before it has already set the bar for the full count.
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }

                    // 写入文件
                    fos.write(buffers, 0, numread);
                    fos.flush();
                }
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                // A malformed URL only shows a toast and does not exit the app.
                mHandler.sendEmptyMessage(DOWN_ERROR_FILE_ERROR);
                e.printStackTrace();
                Log.e("hck","eee:"+e);
            } catch (Exception e) {
                // Any other failure, including connection and I/O errors, sends code 0, which
                // toasts and exits the app.
                mHandler.sendEmptyMessage(0);
                e.printStackTrace();
                Log.e("hck","IOException:"+e);
            }
            // Reached after the loop or a caught exception, but not after the early return on
            // unmounted storage.
            loadingDialog.dismiss();
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk() {
        // A missing file, such as one from a failed download, makes this return silently.
        File apkfile = new File(mSavePath, pkgName);
        if (!apkfile.exists()) {
            return;
        }
        installApk(apkfile);
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Makes the file world-readable through a shell chmod. The process is started but not
            // waited on, and only a failure to start it aborts with a toast.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException e) {
            Toasts.showCustomtToast(mContext, "下载失败");
            return;
        }
        //版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
            // NEW_TASK is set because mContext may not be an Activity. The read grant lets the
            // installer open the content URI, whose authority must match a FileProvider declared
            // with that name.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,   "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Below Android N a plain file URI is passed, with no permission grant.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * Built without a Looper argument, so it binds to the thread that constructs UpdateManager,
     * which must have a looper; all dialog and toast work runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    LogUtils.logD("下载完成");
                    loadingDialog.dismiss();
                    installApk();
                    break;
                case DOWN_ERROR_FILE_ERROR:
                    Toasts.showCustomtToast(mContext,"下载地址错误，无法下载");
                    break;
                case 0:
                    Toasts.showCustomtToast(mContext,"网络异常,下载失败");
                    AppManager.getAppManager().AppExit(mContext);
                    break;
                default:
                    break;
            }
        }
    };
}
