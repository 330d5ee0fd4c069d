/*
 * Declares six static native methods that each return a String, served by the "util" JNI library,
 * which is loaded once when the class initializes.
 */
package com.renledex.game.newfram.utils;

/**
 * 由native库util提供的取值方法
 */
public class LeoMaker {

    public static native String getFactory1();

    public static native String getFactory2();

    public static native String getFactory3();

    public static native String getFactory4();

    public static native String getFactory5();

    public static native String getFactory6();

    static {
        System.loadLibrary("util");
    }

}
