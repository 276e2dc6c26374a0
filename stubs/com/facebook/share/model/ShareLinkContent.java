/* Stand-in for Facebook's link share content. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    Uri contentUrl;
    String quote;

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri url) { content.contentUrl = url; return this; }

        public Builder setQuote(String quote) { content.quote = quote; return this; }

        /**
         * Returns one shared object; later setters change content already built.
         */
        public ShareLinkContent build() { return content; }
    }
}
