/* Stand-in for a Facebook Graph GET request: executeAsync answers on the main looper (FacebookSdk.answer). */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /**
     * The httpMethod is ignored and the parameters never reach the answer; the SDK sends both with
     * the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> { if (callback != null) callback.onCompleted(response.getJsonObject(), response); });
    }

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public String getVersion() { return null; }

    /**
     * Returns nothing, where the SDK returns the running GraphRequestAsyncTask.
     */
    public void executeAsync() {
        FacebookSdk.post(() -> {
            GraphResponse response = FacebookSdk.answer(accessToken, graphPath);
            if (callback != null) callback.onCompleted(response);
        });
    }
}
