/*
 * Shared integer constants for response success codes and collection type identifiers.
 */
package com.renledex.game.newfram.base;

public class AppCode {
        public static final int SUCCESS_CODE =0;
        public static final int NEW_SUCCESS_CODE=1;
        public static final int Collect_Type_Tiezi=1;
        public static final int Collect_Type_Shouyou=1;
}
