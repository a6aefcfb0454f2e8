/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them as Manifest.permission fields.
 */
package com.torbevo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mca2014.permission.C2D_MESSAGE";
        public static final String UA_DATA = "com.mca2014.permission.UA_DATA";
        public static final String RECEIVE_ADM_MESSAGE = "com.mca2014.permission.RECEIVE_ADM_MESSAGE";
        public static final String MAPS_RECEIVE = "com.mca2014.permission.MAPS_RECEIVE";
    }
}
