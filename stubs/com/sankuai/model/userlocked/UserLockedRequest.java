package com.sankuai.model.userlocked;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stands in for the model SDK's request made for the signed-in user: the subclass builds the
 * request (a form POST from createRequest) and parses the answer, or takes its payload as it is.
 */
public abstract class UserLockedRequest<T> extends RxRequest {

    public abstract HttpUriRequest buildRequest();

    /**
     * The answer's payload (under the data key) as plain values (lists, maps, strings, numbers);
     * an answer without it fails with the server's error.
     */
    @SuppressWarnings("unchecked")
    public T parseResponse(JsonElement response) throws IOException {
        if (response.isJsonObject() && response.getAsJsonObject().has(getDataKey())) {
            return (T) new Gson().fromJson(response.getAsJsonObject().get(getDataKey()), Object.class);
        }
        if (response.isJsonObject() && response.getAsJsonObject().has("error")) {
            handleError(response.getAsJsonObject().get("error"));
        }
        throw new IOException("Fail to get data");
    }

    protected HttpUriRequest createRequest(String url, List<NameValuePair> params) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        return post;
    }

    @Override
    public HttpUriRequest createRequest() {
        return buildRequest();
    }

    @Override
    public Object convertData(JsonElement jsonElement) throws IOException {
        return parseResponse(jsonElement);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T execute() throws IOException {
        return (T) super.execute();
    }
}
