/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (see FirebaseDynamicLinks in this folder): its
 * Builder makes a short link from a long link and a domain prefix.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DynamicLink {

    public static class Builder {
        private Uri longLink;
        private String domainUriPrefix;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /** The prefix (https:// when it has no scheme) plus a code computed from the long link. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("A long link and a domain prefix are needed"));
            }
            String prefix = domainUriPrefix.contains("://") ? domainUriPrefix : "https://" + domainUriPrefix;
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(longLink.toString().getBytes(StandardCharsets.UTF_8));
                String code = Base64.encodeToString(digest, 0, 9, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                return Tasks.forResult(new ShortDynamicLink(Uri.parse(prefix.replaceAll("/+$", "") + "/" + code)));
            } catch (NoSuchAlgorithmException e) {
                return Tasks.forException(e);
            }
        }
    }
}
