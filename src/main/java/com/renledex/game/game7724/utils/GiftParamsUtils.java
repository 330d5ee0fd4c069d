/*
 * Maps a gift status code to its label, text color and button background, and decides whether the
 * gift button can be pressed. Gift codes are the strings 1, 2 and 3. The event methods take int
 * codes 1, 2 and 3 but assign them differently. Null and unknown statuses fall through to the
 * ended look in every mapping.
 */
package com.renledex.game.game7724.utils;

import com.renledex.game.R;

public class GiftParamsUtils {
    public static final String STATUS_START_END = "3";//结束
    public static final String STATUS_START_LING = "1";//领号
    public static final String STATUS_START_TAO = "2";//淘号

    /**
     * For example, status 2 gives 淘号, while null or 4 give 结束, the same as status 3.
     */
    public static String getGiftStatus(String status) {
        return STATUS_START_END.equals(status) ?
                "结束" : (STATUS_START_LING.equals(status) ? "领号" : (STATUS_START_TAO.equals(status)
                ? "淘号" : "结束"));
    }

    public static String getGiftStatusNew(String status) {
        return STATUS_START_END.equals(status) ?
                "已结束" : (STATUS_START_LING.equals(status) ? "抢礼包" :
                (STATUS_START_TAO.equals(status)
                        ? "可淘号" : "已结束"));
    }

    /**
     * The returned id is a color resource for ended or unknown statuses and a drawable resource
     * for 1 and 2, so its resource type depends on the status.
     */
    public static int getGiftStatusTextColorNew(String status) {
        return STATUS_START_END.equals(status) ?
                R.color.gift_text_end_color : (STATUS_START_LING.equals(status)
                ? R.drawable.main_gift_color_selecter : (STATUS_START_TAO.equals(status) ?
                R.drawable.gift_text_tao_color_selecter
                : R.color.gift_text_end_color));
    }

    /**
     * Event codes are shifted against gift codes: event 3 gets the look of gift 1, event 1 gets
     * that of gift 2, and event 2 gets the ended look.
     */
    public static int getEventstatusTextColorNew(int status) {
        return 2 == status ?
                R.color.gift_text_end_color : (3 == status
                ? R.drawable.main_gift_color_selecter : (
                        1 == status ? R.drawable.gift_text_tao_color_selecter
                                : R.color.gift_text_end_color));
    }

    public static int getEventStatusBgNew(int status) {
        return 2 == status ?
                R.drawable.gift_end_btn_unselected :
                (3 == status ?
                        R.drawable.main_gift_btn : (1 == status ?
                                R.drawable.gift_tao_btn_1
                                : R.drawable.gift_end_btn_unselected));
    }

    public static int getGiftStatusBgNew(String status) {
        return STATUS_START_END.equals(status) ?
                R.drawable.gift_end_btn_unselected :
                (STATUS_START_LING.equals(status) ?
                        R.drawable.main_gift_btn : (STATUS_START_TAO.equals(status) ?
                                R.drawable.gift_tao_btn_1
                                : R.drawable.gift_end_btn_unselected));
    }

    /**
     * Only statuses 1 and 2 are clickable. 3, null and unknown values are not.
     */
    public static boolean canClick(String status) {
        return STATUS_START_LING.equals(status)
                || STATUS_START_TAO.equals(status);
    }

    public static int getGiftStatusTextColor(String status) {
        return STATUS_START_END.equals(status) ?
                R.color.color_gift_end :
                (STATUS_START_LING.equals(status)
                        ? R.color.color_gift_ling :
                        (STATUS_START_TAO.equals(status) ?
                                R.color.color_gift_tao
                                : R.color.color_gift_end));
    }

    /**
     * Unknown statuses get the gray stroke, the same as status 3.
     */
    public static int getGiftStatusDrawable(String giftStatus) {
        return STATUS_START_END.equals(giftStatus)
                ? R.drawable.btn_stroke_gray_selector : (STATUS_START_LING.equals(giftStatus)
                ? R.drawable.btn_stroke_blue_selector : (STATUS_START_TAO.equals(giftStatus)
                ? R.drawable.btn_stroke_yellow_selector : R.drawable.btn_stroke_gray_selector));
    }
}
