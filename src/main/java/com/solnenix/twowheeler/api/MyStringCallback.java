/*
 * Extends the OkHttpUtils StringCallback so that a non-200 reply's body is parsed into
 * ErrorResponseBean. Its code is kept for getErrorCode, and its first message, or a generic
 * fallback, is toasted by onError unless setNoShowError was called first.
 */
package com.solnenix.twowheeler.api;

import android.text.TextUtils;
import android.util.Log;

import com.solnenix.twowheeler.bean.ErrorResponseBean;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MyStringCallback extends StringCallback {

    private final String TAG = MyStringCallback.class.getSimpleName();
    private String errorCode;
    private String errorMesage = "";

    private boolean isShowError = true;//是否显示错误信息

    @Override
    public void onError(Call call, Exception e, int id) {
        // The message starts empty, so nothing is shown unless a non-200 body was parsed first.
        if (!TextUtils.isEmpty(errorMesage) && isShowError) {
            ToastUtils.showToasts(errorMesage);
        }
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        if (response != null) {
            try {
                Log.e(TAG, "validateReponse: " + response.code());
                if (response.code() != 200) {//服务器解析错误返回
                    // string() consumes the body, so it cannot be read again for this response.
                    ErrorResponseBean bean = (ErrorResponseBean) JsonUtil.json2Bean(response.body().string(), ErrorResponseBean.class);
                    errorCode = bean.getErrorCode();
                    // An empty errorMessage list falls back to a generic network-error text.
                    if (bean.getErrorMessage().size() > 0)
                        errorMesage = bean.getErrorMessage().get(0);
                    else
                        errorMesage = "网络出错了，请稍后重试";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The captured values do not change the verdict; super alone decides whether the reply
        // counts as valid.
        return super.validateReponse(response, id);
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Call this before the request runs; nothing turns the toast back on.
     */
    public void setNoShowError() {
        this.isShowError = false;
    }
}
