// Stand-in for the ad SDK's ad request (obfuscated name) and its builder a_2.
package com.google.android.gms.ads;

public class c_2 {

    public static class a_2 {

        /** Adds an ad unit or test device id; with no ad service nothing is sent. */
        public a_2 b(String id) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
