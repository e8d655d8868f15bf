/*
 * An error code and a list of message strings; the list stays null when unset.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class ErrorResponseBean {

    private String errorCode;
    private List<String> errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getErrorMessage() {
        return errorMessage;
    }
}
