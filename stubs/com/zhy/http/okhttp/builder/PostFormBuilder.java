/* Stand-in for okhttputils' PostFormBuilder (not served): params go in a url-encoded form body. */
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder params(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody body() {
        // This stub always sends a url-encoded form, unlike okhttputils, which switches to a
        // multipart body once files are added.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        return builder.build();
    }
}
