package com.solnenix.twowheeler.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one pick that reached OSS.
 */
public class FileUploadAllResultBean {
    public List<FileUploadResultBean> list = new ArrayList<>();
}
