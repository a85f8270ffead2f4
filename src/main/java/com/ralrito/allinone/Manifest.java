/*
 * Holds a permission name as one shared string constant.
 */
package com.ralrito.allinone;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jdoe.iit.social.permission.C2D_MESSAGE";
    }
}
