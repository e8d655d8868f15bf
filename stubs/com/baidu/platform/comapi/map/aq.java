/* Stand-in for the Baidu Map SDK's internal line detail style (not served): colour, width and kind d(). */
package com.baidu.platform.comapi.map;

public class aq extends ao {

    public int kind;

    public void d(int kind) {
        this.kind = kind;
    }
}
