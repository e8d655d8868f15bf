/*
 * Bundles name, url and task id, all set by the constructor yet still public and reassignable.
 */
package com.solnenix.twowheeler.bean;

public class ParamBean {

    public String name;
    public String url;
    public long taskId;

    public ParamBean(String name, String url, long taskId) {
        this.name = name;
        this.url = url;
        this.taskId = taskId;
    }
}
