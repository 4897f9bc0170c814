// Stand-in for Firebase Dynamic Links' DynamicLink (not served here): the Builder puts the parts
// into the link's long form, <domainUriPrefix>/?link=..&apn=..&st=..&sd=.., which stands for the
// short link, as no server shortens it.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    public static class Builder {
        private Uri link;
        private String domainUriPrefix = "";
        private AndroidParameters android;
        private SocialMetaTagParameters social;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters android) {
            this.android = android;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters social) {
            this.social = social;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri.Builder parameters = new Uri.Builder();
            if (link != null) parameters.appendQueryParameter("link", link.toString());
            if (android != null) parameters.appendQueryParameter("apn", android.packageName);
            if (social != null && social.title != null) parameters.appendQueryParameter("st", social.title);
            if (social != null && social.description != null) parameters.appendQueryParameter("sd", social.description);
            Uri shortLink = Uri.parse(domainUriPrefix + "/" + parameters.build());
            // The Task is already complete and never fails, with no network call, whereas the real
            // buildShortDynamicLink asks the Dynamic Links server and its Task can fail, so
            // failure listeners never run here.
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static class SocialMetaTagParameters {
        final String title;
        final String description;

        SocialMetaTagParameters(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public static class Builder {
            private String title;
            private String description;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description);
            }
        }
    }
}
