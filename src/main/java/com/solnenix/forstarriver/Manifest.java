/*
 * Holds the custom permission name string for this package's message delivery.
 */
package com.solnenix.forstarriver;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.acting.forstarriver.permission.C2D_MESSAGE";
    }
}
