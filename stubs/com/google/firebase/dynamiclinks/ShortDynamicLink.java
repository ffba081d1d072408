/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink (see FirebaseDynamicLinks in this folder).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    /** The short link's preview form. */
    public Uri getPreviewLink() {
        return shortLink.buildUpon().appendQueryParameter("d", "1").build();
    }
}
