/*
 * Maps a gift status to a button label, text colour, background or clickability. The gift status
 * is one of four display-string constants; event statuses arrive as ints. Lookups compare with
 * constant.equals(status), so null or unknown input falls through to the ended look instead of
 * throwing. The "New" methods give one style set; the older ones use plain colours and
 * stroke-button selectors.
 */
package com.renledex.game.newfram.utils;

import com.renledex.game.R;

public class GiftNewParamsUtils
{
    /**
     * Status values are matched by exact text against these four strings.
     */
    public static final String STATUS_START_NO_STRAT = "未开始";
    public static final String STATUS_START_LING = "抢礼包";
    public static final String STATUS_START_TAO = "已领取";
    public static final String STATUS_START_END = "已结束";

    /**
     * Returns the short button label. For example, STATUS_START_TAO gives "淘号", and null or
     * unknown text gives "结束". This is the only lookup that treats STATUS_START_NO_STRAT
     * separately from ended.
     */
    public static String getGiftStatus(String status)
    {
        String txt = "结束";

        if(STATUS_START_END.equals(status))
            txt = "结束";
        else if(STATUS_START_LING.equals(status))
            txt = "领号";
        else if(STATUS_START_TAO.equals(status))
            txt = "淘号";
        else if(STATUS_START_NO_STRAT.equals(status))
            txt = "未开始";
        else
            txt = "结束";

        return txt;
    }
    /**
     * STATUS_START_TAO becomes "可淘号". STATUS_START_NO_STRAT falls into the else branch and shows
     * as STATUS_START_END.
     */
    public static String getGiftStatusNew(String status)
    {
        String txt = STATUS_START_END;

        if(STATUS_START_END.equals(status))
            txt = STATUS_START_END;
        else if(STATUS_START_LING.equals(status))
            txt = STATUS_START_LING;
        else if(STATUS_START_TAO.equals(status))
            txt = "可淘号";
        else
            txt = STATUS_START_END;

        return txt;
    }
    /**
     * The returned id is a colour resource for ended states but a drawable selector for LING and
     * TAO, so callers must resolve it as either kind.
     */
    public static int getGiftStatusTextColorNew(String status)
    {
        int color = R.color.gift_text_end_color;

        if(STATUS_START_END.equals(status))
            color = R.color.gift_text_end_color;
        else if(STATUS_START_LING.equals(status))
            color = R.drawable.main_gift_color_selecter;
        else if(STATUS_START_TAO.equals(status))
            color = R.drawable.gift_text_tao_color_selecter;
        else
            color = R.color.gift_text_end_color;

        return color;
    }
    /**
     * Event code 3 uses the LING selector and 1 uses the TAO selector. Code 2 and any other value
     * give the ended colour.
     */
    public static int getEventstatusTextColorNew(int status)
    {
        int color = R.color.gift_text_end_color;
        switch(status) {
            case 2://结束
                color = R.color.gift_text_end_color;
                break;
            case 3://领取
                color = R.drawable.main_gift_color_selecter;
                break;
            case 1://淘号
                color = R.drawable.gift_text_tao_color_selecter;
                break;
            default:
                color = R.color.gift_text_end_color;
        }
        return color;
    }
    /**
     * Background for the same int codes, using the same drawables that getGiftStatusBgNew picks
     * for LING, TAO and ended.
     */
    public static int getEventStatusBgNew(int status)
    {
        int btn_id = R.drawable.gift_end_btn_unselected;

        switch(status) {
            case 2://结束
                btn_id = R.drawable.gift_end_btn_unselected;
                break;
            case 3://领取
                btn_id = R.drawable.main_gift_btn;
                break;
            case 1://淘号
                btn_id = R.drawable.gift_tao_btn_1;
                break;
            default:
                btn_id = R.drawable.gift_end_btn_unselected;

        }


        return btn_id;
    }
    public static int getGiftStatusBgNew(String status)
    {
        int btn_id = R.drawable.gift_end_btn_unselected;

        if(STATUS_START_END.equals(status)) {
            btn_id = R.drawable.gift_end_btn_unselected;
        } else if(STATUS_START_LING.equals(status)) {
            btn_id = R.drawable.main_gift_btn;
        } else if(STATUS_START_TAO.equals(status)) {
            btn_id = R.drawable.gift_tao_btn_1;
        } else {
            btn_id = R.drawable.gift_end_btn_unselected;
        }

        return btn_id;
    }
    /**
     * Only LING and TAO are clickable. Ended, not-started, null and unknown statuses are not.
     */
    public static boolean canClick(String status)
    {
        boolean can = false;

        if(STATUS_START_END.equals(status))
            can = false;
        else if(STATUS_START_LING.equals(status))
            can = true;
        else if(STATUS_START_TAO.equals(status))
            can = true;
        else
            can = false;

        return can;
    }


    /**
     * Older palette with one plain colour resource per status; anything unmatched gets the ended
     * colour.
     */
    public static int getGiftStatusTextColor(String status)
    {
        int color = R.color.color_gift_end;

        if(STATUS_START_END.equals(status))
            color = R.color.color_gift_end;
        else if(STATUS_START_LING.equals(status))
            color = R.color.color_gift_ling;
        else if(STATUS_START_TAO.equals(status))
            color = R.color.color_gift_tao;
        else
            color = R.color.color_gift_end;

        return color;
    }

    /**
     * Stroke-style selector: blue for LING, yellow for TAO and gray for everything else.
     */
    public static int getGiftStatusDrawable(String status)
    {
        int color = R.drawable.btn_stroke_gray_selector;

        if(STATUS_START_END.equals(status))
            color = R.drawable.btn_stroke_gray_selector;
        else if(STATUS_START_LING.equals(status))
            color = R.drawable.btn_stroke_blue_selector;
        else if(STATUS_START_TAO.equals(status))
            color = R.drawable.btn_stroke_yellow_selector;
        else
            color = R.drawable.btn_stroke_gray_selector;

        return color;
    }

}
