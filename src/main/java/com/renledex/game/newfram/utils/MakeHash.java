/*
 * Builds a 30-character token from the Unix time in seconds, five random alphanumeric characters
 * and an MD5 over those values plus a key. makeHashStr(key) uses the caller's key, and the
 * no-argument form uses the hash_code field instead; the two bodies are otherwise identical. Every
 * call reads the clock and draws fresh random characters, so repeated calls give different tokens.
 */
package com.renledex.game.newfram.utils;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.MD5Util;

import hugo.weaving.DebugLog;

import java.security.SecureRandom;

public class MakeHash {

    private static String hash_code = "YOUR_HASH_CODE";

    @DebugLog
    public static String makeHashStr(String key) {
        // 时间戳
        String time = System.currentTimeMillis() / 1000 + "";
        int len = 5;  // 定义随机字符长度
        String s = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";// 随机数生成的库
        SecureRandom r = new SecureRandom();
        StringBuffer sbb = new StringBuffer();
        for (int i = 0; i < len; i++) {//长度为几就循环几次
            // nextInt(62) matches the 62 characters of s (10 digits, 26 upper-case, 26 lower-case
            // letters), so every index is valid.
            sbb.append(s.charAt(r.nextInt(62)));//从s中取出字符
        }
        String Randomresult = sbb.toString();
        String str = time + Randomresult + key;
        // Only the first 30 characters of the digest string are kept, and that count sets the
        // token length.
        String md5Str = MD5Util.getMD5(str).substring(0, 30);
        System.out.println("md5Str " + md5Str + " " + md5Str.length());
        StringBuilder sb = new StringBuilder();
        String str2 = time + Randomresult;
        //偶数位依次取时间戳+随机串的字符，奇数位取md5对应位置的字符
        int tmp = 0;
        // With a 10-digit timestamp, str2 has 15 characters. Even positions 0..28 take str2[0..14]
        // in order, and odd positions 1..29 copy md5Str at the same index, giving 30 characters.
        // str2 needs at least 15 characters, or charAt throws.
        for (int i = 0; i < md5Str.length(); i++) {
            if (i % 2 == 0) {
                sb.append(str2.charAt(tmp));
                tmp++;
            } else {
                sb.append(md5Str.charAt(i));
            }
        }
        Log.e("time---------------->>", time);
        Log.e("Randomresult-------->>", Randomresult);
        Log.e("md5Str-------------->>", md5Str);
        Log.e("md5Str.length-------->>", md5Str.length() + "");
        Log.e("MakeHash------------>>", sb.toString());
        Log.e("MakeHash.length------>>", sb.length() + "");
        return sb.toString();
    }

    public static String makeHashStr( ) {
        // 时间戳
        String time = System.currentTimeMillis() / 1000 + "";
        int len = 5;  // 定义随机字符长度
        String s = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";// 随机数生成的库
        SecureRandom r = new SecureRandom();
        StringBuffer sbb = new StringBuffer();
        for (int i = 0; i < len; i++) {//长度为几就循环几次
            sbb.append(s.charAt(r.nextInt(62)));//从s中取出字符
        }
        String Randomresult = sbb.toString();
        String str = time + Randomresult + hash_code;
        String md5Str = MD5Util.getMD5(str).substring(0, 30);
        System.out.println("md5Str " + md5Str + " " + md5Str.length());
        StringBuilder sb = new StringBuilder();
        String str2 = time + Randomresult;
        //偶数位依次取时间戳+随机串的字符，奇数位取md5对应位置的字符
        int tmp = 0;
        // Same interleave as the keyed variant, so both forms produce tokens with one layout.
        for (int i = 0; i < md5Str.length(); i++) {
            if (i % 2 == 0) {
                sb.append(str2.charAt(tmp));
                tmp++;
            } else {
                sb.append(md5Str.charAt(i));
            }
        }
        Log.e("time---------------->>", time);
        Log.e("Randomresult-------->>", Randomresult);
        Log.e("md5Str-------------->>", md5Str);
        Log.e("md5Str.length-------->>", md5Str.length() + "");
        Log.e("MakeHash------------>>", sb.toString());
        Log.e("MakeHash.length------>>", sb.length() + "");
        return sb.toString();
    }

}
