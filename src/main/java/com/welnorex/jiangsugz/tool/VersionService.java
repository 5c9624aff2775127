/*
 * Runs an app update as a started service: it takes a download URL and message from the start
 * intent, shows them in a separate activity and waits for that activity's reply broadcast. If the
 * user accepts, it downloads the package into the files directory, shows progress in a
 * notification and hands the finished file to the installer. If the user declines, or dismisses
 * the notification, or the download fails, the service stops itself. The notification manager,
 * builder, receivers and file name are shared between the callbacks, and onDestroy nulls them so
 * later download callbacks cancel instead of updating.
 */
package com.welnorex.jiangsugz.tool;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.activity.VersionInfoActivity;
import com.welnorex.jiangsugz.tool.tools.CU_T;

import java.io.File;

import welnorex.api.net.HttpUtils;
import welnorex.api.net.exception.HttpException;
import welnorex.api.net.http.HttpHandler;
import welnorex.api.net.http.ResponseInfo;
import welnorex.api.net.http.callback.RequestCallBack;

/**
 * 版本更新服务
 * ---------
 */
public class VersionService extends Service {

    /**
     * Set from the start intent and read later by the dialog receiver to derive the file name and
     * start the download.
     */
    private String mDownLoadUrl;            //安装包下载地址
    private String mMsg;                    //更新内容提示描述
    private boolean isNeedShowInfo = false; //是否是第一次检查版本 控制是否显示提示信息
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Last path segment of the URL; the download, install and cleanup paths are all built from the
     * files directory plus this name.
     */
    private String downloadFileName = "";

    //广播注册初始化
    private MyBroadcastReceiver myBroadcastReceiver = null;
    private MyDialogBroadcastReceiver myDialogBroadcastReceiver = null;

    public VersionService() {
    }

    /**
     * START_NOT_STICKY means the system will not recreate the service with a null intent after
     * killing it, so a pending update prompt is simply dropped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //获取传入的更新信息
        if (intent != null) {
            mDownLoadUrl = intent.getStringExtra("url");
            mMsg = intent.getStringExtra("msg");
            //显示更新信息
            showUpdateDialog(mMsg);
            Log.e("debug", "版本更新: " + mDownLoadUrl + "," + mMsg);
        }
        return START_NOT_STICKY;
    }


    /**
     * Non-null once a download has started; stopDownload uses it to cancel the transfer.
     */
    private HttpHandler<File> httpHandler;

    //MARK:显示更新对话框
    private void showUpdateDialog(String msg) {
        // The receiver is registered before the activity starts so the user's answer cannot arrive
        // while nothing is listening.
        registerMyDialogBroadcast();
        //跳转到专用页面显示更新信息
        Intent it = new Intent(this, VersionInfoActivity.class);
        // Needed because the activity is launched from a Service context rather than from an
        // activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("msg", msg);
        startActivity(it);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        // Nulling the manager also tells any still-running download callback to stop rather than
        // post to a dismissed notification.
        if (notificationManager != null) {
            notificationManager.cancel(225);
            notificationManager = null;
        }
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        if (myDialogBroadcastReceiver != null) {
            unregisterReceiver(myDialogBroadcastReceiver);
            myDialogBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * MARK:初始化通知
     */
    private void initNotification() {
        // The delete intent built below broadcasts this class name as its action, so the receiver
        // must exist before the notification can be swiped away.
        registerMyBroadcast();
        notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; older versions use the channel-less
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("downloadNotification", "downloadNotification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, "downloadNotification");
        } else
            builder = new NotificationCompat.Builder(this);

        //移除通知时发送广播停止下载
        builder.setTicker("正在下载新版本...")
                .setSmallIcon(R.mipmap.app_logo)
                .setContentTitle("正在下载安装包...")
                .setContentText("已下载：0.00%(移除通知停止下载)")
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent(this.getClass().getName()), 0));
        // ID 225 is the single notification used for progress, completion and cancel throughout
        // the service.
        notificationManager.notify(225, builder.build());
    }

    /**
     * MARK:开始异步任务 下载安装包
     *
     * @param url        下载地址
     * @param path       储存地址
     * @param filesNames 保存名称
     */
    private void downloadFileWithProgress(String url, String path, String filesNames) {
        initNotification();
        //下载提示
        httpHandler = new HttpUtils().download(url, path + "/" + filesNames, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                // A null builder or manager means onDestroy has already run, so the transfer is
                // cancelled instead of updated.
                if (builder == null || notificationManager == null) {
                    stopDownload();
                } else {
                    builder.setContentText("已下载：0.00%(移除通知停止下载)");
                    notificationManager.notify(225, builder.build());
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (builder == null || notificationManager == null) {
                    stopDownload();
                } else {
                    // Progress is current/total scaled to a percentage and formatted to two
                    // decimals, e.g. 512 of 2048 bytes gives "25.00".
                    builder.setContentText("已下载:" + CU_T.getInstance().getTrim(((float) current / total) * 100, "0.00") + "%(移除通知停止下载)");
                    notificationManager.notify(225, builder.build());
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (builder == null || notificationManager == null) {
                    stopSelf();
                } else {
                    builder.setContentTitle("");
                    builder.setContentText("下载完成");
                    notificationManager.notify(225, builder.build());
                    //执行安装
                    CU_T.getInstance().installAPK(VersionService.this, CU_T.getInstance().getFilesDir(VersionService.this).getAbsolutePath() + "/" + downloadFileName);
                    stopSelf();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CU_T.getInstance().showToast(VersionService.this, "很抱歉,网络不稳定,下载失败了");
                stopSelf();
            }
        });
    }


    /**
     * 这个广播主要用来接收通知栏删除时的操作
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Fired by the notification's delete intent; clears the notification and cancels the
         * download, which also stops the service.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                notificationManager.cancel(225);
                stopDownload();
            }

        }
    }

    /**
     * MARK:注册广播
     * ---------
     */
    public void registerMyBroadcast() {
        // Unregistering any earlier instance keeps repeated calls from leaving several receivers
        // registered for the same action.
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.getClass().getName());
        registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * MARK:注册来自于Dialog的广播
     * ---------
     */
    public void registerMyDialogBroadcast() {
        if (myDialogBroadcastReceiver != null) {
            unregisterReceiver(myDialogBroadcastReceiver);
            myDialogBroadcastReceiver = null;
        }
        myDialogBroadcastReceiver = new MyDialogBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The "DIALOG" suffix keeps the update activity's reply separate from the
        // notification-delete action handled by the other receiver.
        filter.addAction(this.getClass().getName() + "DIALOG");
        registerReceiver(myDialogBroadcastReceiver, filter);
    }

    private class MyDialogBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The extra defaults to true, so a reply without it is treated as a cancel and
                // stops the service.
                boolean isCancel = intent.getBooleanExtra("cancel", true);
                if (isCancel) {
                    stopSelf();
                } else {
                    //开始下载apk包
                    int lastIndexOf = mDownLoadUrl.lastIndexOf("/");
                    downloadFileName = mDownLoadUrl.substring(lastIndexOf + 1);
                    File mFile = new File(CU_T.getInstance().getFilesDir(VersionService.this).getAbsolutePath() + "/" + downloadFileName);
                    // A leftover file from an earlier attempt is removed so the new download
                    // starts from an empty target.
                    if (mFile.exists()) {
                        //删除缓存文件
                        mFile.delete();
                    }
                    downloadFileWithProgress(mDownLoadUrl, CU_T.getInstance().getFilesDir(VersionService.this).getAbsolutePath(), downloadFileName);
                }

            }
        }
    }

    private void stopDownload() {
        //停止下载
        if (httpHandler != null) {
            // The toast and cancel happen only when a download was actually started.
            CU_T.getInstance().showToast(this, "已取消下载");
            httpHandler.cancel();
        }

        File mFile = new File(CU_T.getInstance().getFilesDir(VersionService.this).getAbsolutePath() + "/" + downloadFileName);
        // The isFile check keeps a directory path from being deleted when no file name was ever
        // set.
        if (mFile.exists() && mFile.isFile()) {
            //删除缓存文件
            mFile.delete();
        }
        stopSelf();
    }
}
