/* Stand-in for the Facebook SDK (no Facebook service here): a share dialog answers its callback as shared, or as tests set it. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final String contentTitle, contentDescription;
    public final Uri contentUrl, imageUrl;

    ShareLinkContent(Builder builder) {
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
    }

    public static class Builder {
        String contentTitle, contentDescription;
        Uri contentUrl, imageUrl;

        public Builder setContentTitle(String title) { contentTitle = title; return this; }

        public Builder setContentDescription(String description) { contentDescription = description; return this; }

        public Builder setContentUrl(Uri url) { contentUrl = url; return this; }

        public Builder setImageUrl(Uri url) { imageUrl = url; return this; }

        public ShareLinkContent build() { return new ShareLinkContent(this); }
    }
}
