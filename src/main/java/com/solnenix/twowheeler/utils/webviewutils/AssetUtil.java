/*
 * Copies one file from the root of the APK's assets into the app's internal files directory on a
 * background thread, then delivers success or failure on the main thread. A single shared instance
 * keeps the first Context, the callback and the result fields. Each copy runs inside a block
 * synchronized on that instance, so overlapping calls run one after another and do not mix their
 * isSuccess and errorStr. The result travels as a Message to a main-looper Handler, which calls
 * whatever callback is set when the message is handled.
 */
package com.solnenix.twowheeler.utils.webviewutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * AssetUtil
 * 静态资源文件操作工具类
 */
public class AssetUtil {

    private static final int SUCCESS = 1;
    private static final int FAILED = 0;
    /**
     * Written by the copy thread and read right after the copy in the same thread; volatile keeps
     * the value visible across the worker threads that share this instance.
     */
    private volatile boolean isSuccess;
    private String errorStr;
    private FileOperateCallback callback;
    private static AssetUtil instance;
    private Context context;

    public static AssetUtil getInstance(Context context) {

        // Later calls ignore their context argument and reuse the one stored by the first call.
        if (instance == null) {
            instance = new AssetUtil(context);
        }

        return instance;
    }

    private AssetUtil(Context context) {

        this.context = context;
    }

    /**
     * 将Assets根目录下的指定文件拷贝至应用内部 files 目录
     *
     * @param srcPath 文件名/文件路径
     */
    public AssetUtil copyAssetsToFilePath(final String srcPath) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (AssetUtil.this) {
                    copyAssetToFilesDir(context, srcPath);
                    if (isSuccess) {
                        handler.obtainMessage(SUCCESS).sendToTarget();
                    } else {
                        handler.obtainMessage(FAILED, errorStr).sendToTarget();
                    }
                }
            }
        }).start();
        // Returning this allows chaining setFileOperateCallback right after; a callback that is
        // still null when the message is handled drops the result.
        return this;
    }

    /**
     * 文件拷贝回调
     */
    public void setFileOperateCallback(FileOperateCallback callback) {

        this.callback = callback;
    }

    /**
     * 拷贝Assets根目录下与 srcPath 同名的文件
     */
    private void copyAssetToFilesDir(Context context, final String srcPath) {

        try {
            String[] dirs = context.getAssets().list("");
            // An empty asset root reports failure without setting errorStr, so the failure message
            // carries any earlier error text or "null".
            if (dirs.length > 0) {
                File destFile = new File(context.getFilesDir().getAbsolutePath());
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                for (String dir : dirs) {
                    // Only top-level names are compared, so a srcPath containing a subdirectory
                    // never matches; a srcPath missing from the list writes nothing but still
                    // reaches isSuccess = true.
                    if (dir.equals(srcPath)) {

                        File targetFile = new File(context.getFilesDir().getAbsolutePath() + "/" + srcPath);
                        InputStream is = context.getAssets().open(srcPath);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(targetFile);
                            byte[] buffer = new byte[1024];
                            int count = 0;
                            // Copies in 1024-byte chunks: a 2500-byte asset takes reads of 1024,
                            // 1024 and 452 bytes, then -1 ends the loop. Any existing target file
                            // is overwritten.
                            while ((count = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, count);
                            }
                            fos.flush();
                        } finally {
                            is.close();
                            if (fos != null) {
                                fos.close();
                            }
                        }
                        break;
                    }
                }
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            errorStr = e.getMessage();
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    /**
     * Built on the main looper, so onSuccess and onFailed always run on the UI thread whatever
     * thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }
                if (msg.what == FAILED) {
                    // msg.obj is errorStr; String.valueOf turns a null error into the text "null".
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    };
}
