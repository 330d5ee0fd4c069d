/*
 * Shared static strings for payment: app, key and merchant identifiers, the URL that receives
 * payment-result notifications, and a reassignable SUC_URL.
 */
package com.renledex.game.game7724.base.statist;

public class Constants {
    public static String SUC_URL = "";
    public static final String APP_ID="YOUR_APP_ID";//(您的AppID）
    public static final String API_KEY="YOUR_API_KEY";//(密钥，32位）
    public final static String MCH_ID="YOUR_MCH_ID";//(商户号）
    //支付结果通知地址
    public final static String NOTIFY_URL ="http://payments.example/weixin_pay/payhelper/app_notify.php";
}
