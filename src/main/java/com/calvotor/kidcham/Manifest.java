/*
 * Holds the app's custom permission name as a string constant inside the nested permission class.
 */
package com.calvotor.kidcham;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.calvotor.kidcham.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
