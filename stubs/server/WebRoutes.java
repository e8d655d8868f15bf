/* Stand-in server's endpoints for the H5 pages and the agreement pages. */
package server;

final class WebRoutes {

    /** One plain page for every H5 address: it shows what the app hands it and calls the bridge. */
    static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head><body>"
            + "<div class=\"title\">%s</div><pre id=\"out\"></pre><input type=\"file\">"
            + "<button onclick=\"NativeInterface.scanCode()\">扫码绑定门店</button>"
            + "<button onclick=\"NativeInterface.selectImage(3)\">上传图片</button>"
            + "<button onclick=\"NativeInterface.setNotImage(true)\">选文件</button>"
            + "<button onclick=\"NativeInterface.setStatusBarSuspension(true)\">沉浸状态栏</button>"
            + "<button onclick=\"NativeInterface.goBack()\">返回</button><script>"
            + "function show(n,v){document.getElementById('out').textContent+=n+': '+v+'\\n'}"
            + "['GetToken','GetUserInfo','GetStoreInfo','GetCarsInfo','sendCarInfo','getAppBindInf','receiveImgList','GetWarningInfo']"
            + ".forEach(function(n){window[n]=function(v){show(n,v)}});"
            + "window.onload=function(){NativeInterface.dismissProgressDialog()}</script></body></html>";

    private WebRoutes() {
    }

    static void install() throws Exception {
        GatewayServer.route("GET /index.html", request -> String.format(PAGE, "意见反馈"));
    }
}
