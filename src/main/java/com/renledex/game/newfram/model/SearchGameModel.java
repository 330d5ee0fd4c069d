/*
 * Response bean for a game search: code and msg sit beside data, which holds two counts and
 * result, a list of ResultBean entries for the matched games. Each entry keeps the id, name,
 * flags, type, descriptions, logo, popularity, url and type name as Strings. It also has pinyin
 * and pinyin_first_letter, which the sample in the comment does not show. game_count and
 * package_count are ints although the sample quotes them, so reading the sample's "1" into them
 * means converting text to a number.
 */
package com.renledex.game.newfram.model;

import java.util.List;

public class SearchGameModel {

    /**
     * code : 0
     * msg :
     * data : {"game_count":"1","package_count":"0","result":[{"game_id":"601","game_name":"xxx","wy_dj_flag":"1","game_type":"10","short_introduce":"xxx短介绍","game_logo":"xxx游戏logo","rand_visits":"随机人气","game_url":"游戏地址","short_desc":"xxx","game_type_name":"xxx"}]}
     */

    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData().getResult() needs two null checks.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * game_count : 1
         * package_count : 0
         * result : [{"game_id":"601","game_name":"xxx","wy_dj_flag":"1","game_type":"10","short_introduce":"xxx短介绍","game_logo":"xxx游戏logo","rand_visits":"随机人气","game_url":"游戏地址","short_desc":"xxx","game_type_name":"xxx"}]
         */

        private int game_count;
        /**
         * Neither count is checked against result.size(); for example, game_count 1 with an empty
         * list is accepted as it is.
         */
        private int package_count;
        /**
         * Null until setResult runs, so check it before calling size() or iterating.
         */
        private List<ResultBean> result;

        public int getGame_count() {
            return game_count;
        }

        public void setGame_count(int game_count) {
            this.game_count = game_count;
        }

        public int getPackage_count() {
            return package_count;
        }

        public void setPackage_count(int package_count) {
            this.package_count = package_count;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * Static nested item type; there is one instance per matched game in result.
         */
        public static class ResultBean {
            /**
             * game_id : 601
             * game_name : xxx
             * wy_dj_flag : 1
             * game_type : 10
             * short_introduce : xxx短介绍
             * game_logo : xxx游戏logo
             * rand_visits : 随机人气
             * game_url : 游戏地址
             * short_desc : xxx
             * game_type_name : xxx
             */

            private String game_id;
            private String game_name;
            /**
             * Keeps the sample's "1" as text; test it with "1".equals(...).
             */
            private String wy_dj_flag;
            private String game_type;
            private String short_introduce;
            private String game_logo;
            /**
             * Text, so comparing "900" and "1000" as Strings puts "1000" first.
             */
            private String rand_visits;
            /**
             * game_url is separate from game_logo; both are stored as given, with no URL check.
             */
            private String game_url;
            private String short_desc;
            /**
             * Sits beside the code in game_type (for example the sample's "10"); neither one is
             * derived from the other here.
             */
            private String game_type_name;
            /**
             * Not in the sample above; it and pinyin_first_letter stay null unless setPinyin and
             * setPinyin_first_letter are called.
             */
            private String pinyin;
            /**
             * Held as a String, so a first letter such as "y" is compared with equals or
             * equalsIgnoreCase, not as a char.
             */
            private String pinyin_first_letter;

            /**
             * The accessors below read and write the fields directly, without copying or trimming.
             */
            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public String getWy_dj_flag() {
                return wy_dj_flag;
            }

            public void setWy_dj_flag(String wy_dj_flag) {
                this.wy_dj_flag = wy_dj_flag;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getPinyin_first_letter() {
                return pinyin_first_letter;
            }

            public void setPinyin_first_letter(String pinyin_first_letter) {
                this.pinyin_first_letter = pinyin_first_letter;
            }

            public String getGame_type() {
                return game_type;
            }

            public void setGame_type(String game_type) {
                this.game_type = game_type;
            }

            public String getShort_introduce() {
                return short_introduce;
            }

            public void setShort_introduce(String short_introduce) {
                this.short_introduce = short_introduce;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public void setGame_logo(String game_logo) {
                this.game_logo = game_logo;
            }

            public String getRand_visits() {
                return rand_visits;
            }

            public void setRand_visits(String rand_visits) {
                this.rand_visits = rand_visits;
            }

            public String getGame_url() {
                return game_url;
            }

            public void setGame_url(String game_url) {
                this.game_url = game_url;
            }

            public String getShort_desc() {
                return short_desc;
            }

            public void setShort_desc(String short_desc) {
                this.short_desc = short_desc;
            }

            public String getGame_type_name() {
                return game_type_name;
            }

            public void setGame_type_name(String game_type_name) {
                this.game_type_name = game_type_name;
            }
        }
    }
}
