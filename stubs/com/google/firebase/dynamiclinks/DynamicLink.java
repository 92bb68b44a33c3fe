// Stand-in for Firebase's DynamicLink (not the real SDK): the long link built from the builder's values,
// <domain prefix>/?link=<link>&apn=<package>. Builder: c = setLink, b(String) = setDomainUriPrefix, b = its parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

public final class DynamicLink {
    public final Uri uri;

    public DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        public final Bundle b = new Bundle();
        public String domainUriPrefix;

        public Builder c(Uri link) {
            b.putParcelable("link", link);
            return this;
        }

        public Builder b(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        /**
         * If no domain prefix is set, Uri.parse gets null here and throws NullPointerException,
         * whereas Firebase checks for the missing prefix and throws IllegalArgumentException.
         */
        public DynamicLink buildDynamicLink() {
            Uri.Builder u = Uri.parse(domainUriPrefix).buildUpon();
            Uri link = b.getParcelable("link");
            if (link != null) u.appendQueryParameter("link", link.toString());
            for (String key : b.keySet()) if (!key.equals("link")) u.appendQueryParameter(key, String.valueOf(b.get(key)));
            return new DynamicLink(u.build());
        }
    }

    public static final class AndroidParameters {
        public final Bundle a;

        public AndroidParameters(Bundle parameters, Object unused) {
            a = parameters;
        }
    }
}
