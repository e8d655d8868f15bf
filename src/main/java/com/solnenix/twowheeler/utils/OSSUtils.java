package com.solnenix.twowheeler.utils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.FileUploadResultBean;
import com.solnenix.twowheeler.common.GlobalKt;

import java.io.File;
import java.util.UUID;

/**
 * The H5 page's picture upload to OSS through AppContext.oss; one per process.
 */
public class OSSUtils {
    /** A placeholder bucket, as the app's other uploads name it; the folder is the path of AppContext's endpoint. */
    private static final String BUCKET = "example-bucket";
    private static OSSUtils instance;

    public static OSSUtils getInstance() {
        if (instance == null) instance = new OSSUtils();
        return instance;
    }

    /**
     * Puts the file to OSS under a new key; answers its path and public address, or null when the
     * upload fails (AppContext.oss stays null until a start after the consent).
     */
    public FileUploadResultBean upload(String path) {
        String key = "zcs_mobile_avatar/" + UUID.randomUUID() + "-" + new File(path).getName();
        try {
            AppContext.oss.putObject(new PutObjectRequest(BUCKET, key, path));
            FileUploadResultBean result = new FileUploadResultBean();
            result.path = path;
            result.url = AppContext.oss.presignPublicObjectURL(BUCKET, key);
            return result;
        } catch (Exception e) {
            GlobalKt.log("OSSUtils", e.toString());
            return null;
        }
    }
}
