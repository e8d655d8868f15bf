package com.solnenix.twowheeler.bean;

/**
 * One picture put to OSS: its local path and the uploaded object's address.
 */
public class FileUploadResultBean {
    public String path;
    public String url;
}
