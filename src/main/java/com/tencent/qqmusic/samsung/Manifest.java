/*
 * Exposes one permission name as a public compile-time string constant.
 */
package com.tencent.qqmusic.samsung;

public final class Manifest {

    public static final class permission {
        /**
         * Static final String literal, so referencing code inlines its value.
         */
        public static final String RECEIVE_SMS = "com.tencent.tmsecure.permission.RECEIVE_SMS";
    }
}
