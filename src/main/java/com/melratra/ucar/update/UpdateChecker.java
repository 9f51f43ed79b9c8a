/*
 * Checks a server for a newer app version and, if one exists, downloads and installs it.
 * checkForUpdates creates a Handler and then starts a thread that runs getVersion. getVersion
 * posts the installed versionCode as JSON and passes any returned VersionBean to the handler as
 * message 1. The handler compares version codes and shows either a forced dialog or an optional
 * one. downLoadApk starts DownloadService with a DownloadReceiver, which tracks progress, verifies
 * the APK's signatures and opens the installer. Paths that end without a new version, or that end
 * in an error or an ignore, report through callBack.isUpdate.
 */
package com.melratra.ucar.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;

import com.melratra.ucar.bean.VersionBean;
import com.melratra.ucar.bean.VersionResponse;
import com.melratra.ucar.dialog.ColorDialog;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private Thread mThread;
    /**
     * Set by downLoadApk before the service starts and read by DownloadReceiver at 100%, so a
     * download must be started through downLoadApk.
     */
    private File apkFile;
    /**
     * Filled from the server response; showDialog, showUpdateDialog and downLoadApk all
     * dereference it, so they need a completed check first.
     */
    private VersionBean versionBean;
    /**
     * Created in checkForUpdates before the worker thread starts, because getVersion's success
     * callback posts to it.
     */
    Handler handler;
    CallBack callBack;

    public UpdateChecker(Context context,CallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
        // Determinate horizontal bar that cannot be cancelled, so the user cannot dismiss it
        // mid-download; downLoadApk shows it and DownloadReceiver dismisses it.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    public void checkForUpdates() {
        // A no-argument Handler binds to the calling thread's Looper, so checkForUpdates should
        // run on a thread with a Looper (normally the main thread) for the dialogs to open there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is handled; getVersion sends it when the server returned version
                // data.
                if (msg.what == 1) {
                    versionBean = (VersionBean) msg.obj;
                    try {
                        int versionCode = mContext.getPackageManager()
                                .getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        // For example, a server versionCode of 12 against an installed 11 offers
                        // the update; an equal or lower code continues through the callback.
                        if (versionBean.getVersionCode() > versionCode) {
                            // A forced update gets the dialog with only an update button;
                            // otherwise the user may also ignore it.
                            if(versionBean.isForceUpdate()) {
                                showDialog();
                            }else{
                                showUpdateDialog();
                            }
                        }else {
                            callBack.isUpdate();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        };
        // The request is started off the calling thread.
        mThread = new Thread() {
            @Override
            public void run() {
                getVersion();
            }
        };
        mThread.start();

    }

    private void getVersion() {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            try {
                JSONObject jsonObject = new JSONObject();
                // Request body: fixed client and OS type flags plus the installed versionCode,
                // which the server can compare against.
                jsonObject.put("clientType",1);
                jsonObject.put("osType",1);
                jsonObject.put("versionCode",pi.versionCode);
                NetRequest.newRequest(HttpUtil.VERSION_UPDATE_URL).json(jsonObject).post(mContext, VersionResponse.class,
                        new RequestListener<VersionResponse>() {

                            @Override
                            public void Success(VersionResponse request) {
                                // A response without data means nothing newer is offered, so the
                                // flow continues as if up to date.
                                if(request.getData()==null){
                                    callBack.isUpdate();
                                }else {
                                    versionBean = request.getData();
                                    // The result goes through the handler so the version
                                    // comparison and dialogs run on the handler's thread.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = versionBean;
                                    handler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void Error(VersionResponse request) {
                                   // A server-reported error and a transport failure are both
                                   // treated as "no update" so the caller is never left waiting.
                                   callBack.isUpdate();
                            }

                            @Override
                            public void requestError(String e) {
                                callBack.isUpdate();
                            }
                        });

            } catch (JSONException e) {
                e.printStackTrace();
                callBack.isUpdate();

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            callBack.isUpdate();
        }
    }

    /**
     * 提示更新
     */
    public void showDialog() {
        // Forced variant: touching outside does not close it, and the only button starts the
        // download.
        ColorDialog dialog = new ColorDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("有新版本");
        dialog.setContentText(versionBean.getContent())
                .setAnimationEnable(true)
                .setNegativeListener("立即更新", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        downLoadApk();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showUpdateDialog(){
        ColorDialog dialog = new ColorDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("有新版本");
        dialog.setContentText(versionBean.getContent())
                .setAnimationEnable(true)
                .setNegativeListener("立即更新", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        downLoadApk();
                        dialog.dismiss();
                    }
                }).setPositiveListener("忽略",new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // Ignoring skips the update and lets the caller continue.
                callBack.isUpdate();
                dialog.dismiss();
            }
        }).show();
    }

    public void downLoadApk() {
        String apkUrl = versionBean.getDownloadUrl();
        // Without a download URL there is nothing to fetch, so the flow continues.
        if(apkUrl==null){
            callBack.isUpdate();
        }else {
            // Path of the app-specific external "apk" folder; the download target is built from
            // this path.
            String dir = mContext.getExternalFilesDir("apk").getAbsolutePath();
            File folder = Environment.getExternalStoragePublicDirectory(dir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
            if (apkUrl != null) {
                // The substring starts at the last slash, so the name keeps it: ".../files/a.apk"
                // gives "/a.apk".
                String filename = apkUrl.substring(apkUrl.lastIndexOf("/"), apkUrl.length());
                String destinationFilePath = dir + "/" + filename;
                apkFile = new File(destinationFilePath);
                mProgressDialog.show();
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("url", apkUrl);
                intent.putExtra("dest", destinationFilePath);
                // A new Handler binds to the calling thread's Looper, so progress results arrive
                // on the thread that called downLoadApk.
                intent.putExtra("receiver", new DownloadReceiver(new Handler()));
                mContext.startService(intent);
            }
        }
    }


    /**
     * Receives progress reports from DownloadService and, on completion, checks and installs the
     * downloaded APK.
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // UPDATE_PROGRESS is the result code that DownloadService uses for progress reports;
            // any other code is a failed download.
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
                mProgressDialog.setProgress(progress);
                // 100 marks a finished download; lower values only move the bar.
                if (progress == 100) {
                    mProgressDialog.dismiss();
                    // An APK whose package name or signer set differs from the installed app is
                    // deleted and never offered to the installer.
                    if (!isSignedAsThisApp(apkFile)) {
                        apkFile.delete();
                        callBack.isUpdate();
                        return;
                    }
                    // chmod 644 leaves the file owner-writable and readable by others so the
                    // package installer can open it; the process is started without waiting for
                    // it.
                    String[] command = {"chmod", "644", apkFile.toString()};
                    ProcessBuilder builder = new ProcessBuilder(command);
                    try {
                        builder.start();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        callBack.isUpdate();

                    }

                }
            } else {
                mProgressDialog.dismiss();
                callBack.isUpdate();
            }

        }
    }
    /**
     * Returns true only when the archive parses, has the same package name as this app and has a
     * non-empty signer set equal to the installed one. The comparison uses sets, so order does not
     * matter: installed {A} against archive {A, B} is false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            Set<Signature> expected = new HashSet<Signature>(Arrays.asList(installed.signatures));
            Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return expected.equals(actual);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called on the paths that end without launching the installer, so the caller can continue.
     */
    public interface CallBack{
        public void isUpdate();
    }
}
