/*
 * Reads the comma-separated GAMES string from the game7724 preferences through SharePreUtils and
 * splits it into a list.
 */
package com.renledex.game.game7724.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class GameController {
    public static ArrayList<String> getStringsAllGames(Context mContext) {
        String app_game = SharePreUtils.
                getStringPreference(mContext, "GAMES");
        ArrayList<String> Strings = null;
        // A missing or empty value gives an empty list, never null. For example, a,b gives [a, b].
        if (!TextUtils.isEmpty(app_game)) {
            Strings = new ArrayList<>();
            String[] temp = app_game.split(",");
            for (int j = 0; temp != null && j < temp.length; j++) {
                Strings.add(temp[j]);
            }
        } else {
            Strings = new ArrayList<>();
        }
        return Strings;
    }
}
