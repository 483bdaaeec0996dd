// Stand-in for Firebase's push message (obfuscated RemoteMessage): a sender, a data map and an
// optional notification part.
package com.google.firebase.messaging;

import java.util.Map;

public class a_2 {
    private final String from;
    private final Map<String, String> data;
    private final a notification;

    public a_2(String from, Map<String, String> data, a notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    /** The sender. */
    public String a() {
        return from;
    }

    /** The data map. */
    public Map<String, String> b() {
        return data;
    }

    /** The notification part, or null. */
    public a c() {
        return notification;
    }

    /** A message's notification part. */
    public static class a {
        private final String title, body, bodyLocalizationKey, icon, tag;

        public a(String title, String body, String bodyLocalizationKey, String icon, String tag) {
            this.title = title;
            this.body = body;
            this.bodyLocalizationKey = bodyLocalizationKey;
            this.icon = icon;
            this.tag = tag;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }

        public String c() {
            return bodyLocalizationKey;
        }

        public String d() {
            return icon;
        }

        public String e() {
            return tag;
        }
    }
}
