package com.velteria.security;

/**
 * String lookups provided by the native "Strings" library.
 */
public class SecureStrings {
    static {
        // The static block loads the native library once, before either native method can be
        // called.
        System.loadLibrary("Strings");
    }
    public static native String getString(int dummy);
    public static native String getString2(String key);
}
