/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (com.google.firebase.dynamiclinks, not served):
 * a long dynamic link built from its parameters —
 * <domainUriPrefix>?link=<deep link>&apn=<Android package>&ibi=<iOS bundle id>.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Only long links are built, and setLink and setDomainUriPrefix return void rather than the
 * builder as in Firebase, so calls to them cannot be chained.
 */
public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final String defaultPackageName;
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder(String defaultPackageName) {
            this.defaultPackageName = defaultPackageName;
        }

        public Uri getLink() {
            return link;
        }

        public void setLink(Uri link) {
            this.link = link;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public void setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public String getDefaultPackageName() {
            return defaultPackageName;
        }

        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null) throw new IllegalArgumentException("No domainUriPrefix");
            if (link == null) throw new IllegalArgumentException("No link");
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon();
            b.appendQueryParameter("link", link.toString());
            if (androidParameters != null && androidParameters.packageName != null) {
                b.appendQueryParameter("apn", androidParameters.packageName);
            }
            if (iosParameters != null) {
                b.appendQueryParameter("ibi", iosParameters.bundleId);
            }
            return new DynamicLink(b.build());
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            /**
             * With no package given, apn is left out of the link, whereas Firebase's no-argument
             * builder uses the calling app's package.
             */
            public Builder() {
                this(null);
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;

        IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public static final class Builder {
            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }
}
