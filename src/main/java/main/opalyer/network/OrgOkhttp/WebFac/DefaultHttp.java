/*
 * Builds and runs one blocking HTTP request through a fluent chain. createGet or createPost picks
 * the method, url sets the target, and setExpress and setParam merge key-value pairs into one map.
 * getResultSynBeString then sends those pairs as query parameters for GET or as a form-encoded
 * body for POST, and returns the response body as text. All instances share one static
 * OkHttpClient.
 */
package main.opalyer.network.OrgOkhttp.WebFac;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHttp {
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Defaults to false, so a request built without createGet or createPost is sent as a GET.
     */
    private boolean post;
    private String url;
    /**
     * Both setters merge into this map, so a repeated key keeps the later value; it is never
     * cleared, so a reused instance resends earlier pairs.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    public DefaultHttp createGet() {
        post = false;
        return this;
    }

    public DefaultHttp createPost() {
        post = true;
        return this;
    }

    public DefaultHttp url(String url) {
        this.url = url;
        return this;
    }

    public DefaultHttp setExpress(HashMap<String, String> express) {
        params.putAll(express);
        return this;
    }

    public DefaultHttp setParam(HashMap<String, String> param) {
        params.putAll(param);
        return this;
    }

    public String getResultSynBeString() throws IOException {
        Request.Builder request = new Request.Builder();
        if (post) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            request.url(url).post(body.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad GET target
            // fails before any network call.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            request.url(query.build());
        }
        // try-with-resources closes the response and frees its connection even when the status
        // check throws; any non-2xx status becomes an IOException carrying the code.
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
