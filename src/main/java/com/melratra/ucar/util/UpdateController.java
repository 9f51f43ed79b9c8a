/*
 * Checks a version endpoint for a newer build of this app and, when the reported version code is
 * higher than the installed one, offers or forces a download of the package to external storage,
 * then opens the system installer if its signatures match the installed app's. checkUpdateInfo is
 * the entry point: on success it saves the response to a local version file, stores the download
 * URL and file name in fields, and picks an optional or a forced dialog. The download runs on a
 * worker thread that shares progress and interceptFlag with the UI and reports through mHandler
 * messages. Paths that end without an update call noUpdate.
 */
package com.melratra.ucar.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.GetVersionResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateController {
    /**
     * File under savePath where checkUpdateInfo writes the fetched version response and
     * getLocalVersion reads it back.
     */
    private static final String VERSION_FILE = "version.htm";

    /**
     * Message codes the download thread posts to mHandler: DOWN_UPDATE refreshes progress,
     * DOWN_OVER starts installation, DOWN_SD shows the storage error toast.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    private static final int DOWN_SD = 3;

    private Context mContext;

    private ProgressBar mProgress;

    private TextView processShowValue;

    /**
     * Set by the cancel button or by the download loop at end of stream; the loop checks it after
     * each written chunk and stops once it is true.
     */
    private boolean interceptFlag = false;

    /**
     * Bytes read so far, written by the download thread and read by mHandler when it handles
     * DOWN_UPDATE.
     */
    private int progress;

    private String projectName = "";
    private String updateMsg = "有最新的软件包哦，亲快下载吧~";
    /**
     * apkUrl and saveFileName are filled by checkUpdateInfo from the server response and must be
     * set before downloadApk runs; saveFileName is the version number, used as the file name as
     * is.
     */
    private String apkUrl = "";
    private String savePath = "";
    private String adSavePath = "";
    private String saveFileName = "";
    /**
     * Installed version code, compared against the server's in checkUpdateInfo.
     */
    int versionCode;
    String versionName;

    private Thread downLoadThread;

    CheckOverCallBack checkOverCB;

    SharedPreferences sp;

    public interface CheckOverCallBack {
        void onNoUpdate();
    }

    public void setCheckOverCallBack(CheckOverCallBack cb) {
        this.checkOverCB = cb;
    }

    OnAdUpdated adupdated;

    public interface OnAdUpdated {
        void onAdUpdated(JSONObject ado);
    }

    public void setOnAdUpdated(OnAdUpdated onu) {
        this.adupdated = onu;
    }

    /**
     * Builds the storage paths and reads the installed version; if the package lookup fails it
     * falls back to 0 and "0.0", so any server version code above 0 then counts as newer.
     */
    public UpdateController(Context context, CheckOverCallBack callBack) {
        this.mContext = context;
        this.checkOverCB = callBack;
        this.savePath = Environment.getExternalStorageDirectory().toString() + "/" + projectName + "/";
        this.adSavePath = savePath + "adimgs/";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            this.versionCode = pi.versionCode;
            this.versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.versionCode = 0;
            this.versionName = "0.0";
            e.printStackTrace();
        }

    }

    /**
     * 显示提示升级信息
     */
    private void showNoticeDialog() {
        // Optional-update prompt; it cannot be cancelled, so the user must pick one button:
        // download opens the progress dialog, the other reports no update.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        builder.setMessage(updateMsg);
        builder.setCancelable(false);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 不升级
                noUpdate();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 显示下载覆盖框
     */
    private void showDownloadDialog() {
        // mProgress and processShowValue are assigned before downloadApk starts, because mHandler
        // and the download thread use them as soon as the first chunk arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        builder.setCancelable(false);

        View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        processShowValue = (TextView) v.findViewById(R.id.processShowValue);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Stops the download loop after its current chunk; nothing already written to the
                // file is deleted here.
                interceptFlag = true;
                // 不升级
                noUpdate();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The download starts as soon as the dialog is shown, without further input.
        downloadApk();
    }

    /**
     * Forced-update variant: the same progress dialog but non-cancelable and with no cancel
     * button, so the download cannot be stopped from the UI.
     */
    private void showDownloadDialogs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        builder.setCancelable(false);

        View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.progress);
        processShowValue = (TextView) v.findViewById(R.id.processShowValue);
        builder.setView(v);
        AlertDialog alert = builder.create();
        alert.show();
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // A new thread is made per call, each running the shared mdownApkRunnable.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }


    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so this
     * controller must be created on the UI thread for the dialog and toast updates to run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    String value = "";
                    // getContentLength gives -1 when the server sends no length, so the text shows
                    // only the count, e.g. "2048"; with a known length of 10240 it shows
                    // "2048/10240".
                    if (mProgress.getMax() <= 0) {
                        value += progress;
                    } else {
                        value += (progress + "/" + mProgress.getMax());
                    }
                    processShowValue.setText(value);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_SD:
                    Toast.makeText(mContext, "此时SDcard不存在或者SDcard空间不足，不能进行读写操作", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
	
	
	/**
	 * Streams apkUrl into savePath plus saveFileName in 1024-byte chunks, posting a progress
	 * message per read and DOWN_OVER at end of stream.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url;
            HttpURLConnection conn = null;
            try {
                url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                // Asking for identity encoding keeps the server from compressing the body, so the
                // content length matches the bytes actually read and used as the progress maximum.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int length = conn.getContentLength();
                int respnseCode = conn.getResponseCode();
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory level, unlike mkdirs in
                    // checkUpdateInfo.
                    file.mkdir();
                }
                String apkFile = savePath + saveFileName;
                // Storage state is checked after connecting; when not mounted, only DOWN_SD is
                // posted and no file is written.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File ApkFile = new File(apkFile);
                    FileOutputStream fos = new FileOutputStream(ApkFile);

                    int count = 0;
                    byte[] buf = new byte[1024];
                    // The maximum is the content length, -1 when unknown, which mHandler turns
                    // into the count-only display.
                    mProgress.setMax(length);
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        progress = count;
                        // If each read fills the buffer, a 3000-byte file posts progress 1024,
                        // 2048 and 3000, then a final update when read returns -1.
                        mHandler.sendEmptyMessage(DOWN_UPDATE);

                        // End of stream: DOWN_OVER makes mHandler call installApk, and setting
                        // interceptFlag leaves the loop.
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            interceptFlag = true;
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!interceptFlag);

                    fos.close();
                    is.close();
                } else {
                    mHandler.sendEmptyMessage(DOWN_SD);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_SD);
            } finally {
                // Runs on every path, including errors, so the connection is released whether or
                // not the download finished.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * 安装apk
     */
    private void installApk() {
        // Returns without a message if the downloaded file is absent.
        File apkfile = new File(savePath + saveFileName);
        if (!apkfile.exists()) {
            return;
        }

        String apkPath = apkfile.toString();
        // A package whose signing does not match the installed app is deleted and never handed to
        // the installer.
        if (!isSignedAsInstalledApp(apkPath)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the installer through a file URI with the package-archive MIME type; the new-task
        // flag lets a non-activity context start it.
        i.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * True only if the archive parses, carries this app's package name, both sides have at least
     * one signature, and the signature sets are equal.
     */
    private boolean isSignedAsInstalledApp(String apkPath) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order, so the same signatures listed in a different order
            // still match.
            Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
            return archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the version file is absent or its content does not parse as JSON; lines
     * are joined with no separator.
     */
    public JSONObject getLocalVersion() {
        File f = new File(savePath + VERSION_FILE);
        String content = "";
        JSONObject jo = null;
        if (!f.exists()) {
            return jo;
        }

        try {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String Line;
            Line = br.readLine();
            while (Line != null) {
                content += Line;
                Line = br.readLine();

            }
            br.close();
            fr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            jo = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;

    }

    /**
     * flag decides whether a "already up to date" dialog is shown when the response code is
     * non-zero; any non-zero code is treated as no update.
     */
    public void checkUpdateInfo(final boolean flag) {

        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/version/v1_0_0/fetch?osType=ANDROID&clientType=DRIVER").get(mContext, GetVersionResponse.class, new RequestListener<GetVersionResponse>() {
            @Override
            public void requestSuccess(GetVersionResponse result) {

                if (result.getCode() == 0L) {
                    GetVersionResponse.VersionBean version = result.getData();
                    // 存储文件
                    File f = new File(savePath);
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File versionFile = new File(savePath + VERSION_FILE);
                        try {
                            FileWriter fw;

                            fw = new FileWriter(versionFile);
                            // Writes the response object's toString, not the raw body, so
                            // getLocalVersion can parse it only if that text is JSON.
                            fw.write(String.valueOf(result));
                            fw.close();

                            apkUrl = version.getDownloadUrl();
                            // The version number doubles as the local file name and is also kept
                            // under "number" in the "user" preferences.
                            saveFileName = version.getNumber();
                            //存储name
                            SharedPreferences sp = mContext.getSharedPreferences("user", 0);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("number", saveFileName);
                            editor.commit();

                            boolean istrue = version.isForceUpdate();
                            // Example: installed 5, server 6 shows the forced or optional dialog
                            // by the force flag; server 5 or lower reports no update.
                            if (version.getVersionCode() > versionCode) {
                                if (istrue == true) {
                                    showDownloadDialogs();
                                } else {
                                    showNoticeDialog();
                                }
                            } else {
                                noUpdate();
                            }
                        } catch (IOException e) {
                            // A failed version-file write skips both dialogs and reports no
                            // update, even though the server had version data.
                            e.printStackTrace();
                            noUpdate();
                        }
                    } else {
                        // 不升级
                        noUpdate();
                    }

                } else {
                    // 不升级
                    if (flag) {
                        // noUpdate is called right after showing this dialog, without waiting for
                        // it to be dismissed.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("您的版本已经是最新的啦！");
                        builder.setTitle("提示");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        noUpdate();
                    } else {
                        noUpdate();
                    }

                }
            }


            @Override
            public void requestError(VolleyError e) {
                // Network errors are reported to the callback the same way as having no update.
                noUpdate();
            }
        });

    }

    /**
     * Does nothing when no CheckOverCallBack was set.
     */
    private void noUpdate() {
        if (checkOverCB != null) {
            checkOverCB.onNoUpdate();
        }
    }
}
