/* Stand-in for the Baidu Map SDK's internal line style (not served): colour a(), width b(). */
package com.baidu.platform.comapi.map;

public class ao {

    public int color;
    public int width;

    public void a(int color) {
        this.color = color;
    }

    public void b(int width) {
        this.width = width;
    }
}
