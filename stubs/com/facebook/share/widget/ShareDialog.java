/* Stand-in for Facebook's share dialog: show ends on the main looper as FacebookSdk.testAccount says. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {}

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) { this.callback = callback; }

    public void show(ShareLinkContent content) { FacebookSdk.finishDialog(() -> callback, token -> new Sharer.Result()); }
}
