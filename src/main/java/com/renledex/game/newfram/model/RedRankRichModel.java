/*
 * Response bean for a ranking. code and msg sit beside a data object holding the caller's own rank
 * and invite count, plus ranklist: a list of entries, each with a rank, head image, nickname,
 * invite count, award image and two totals. The sample in the comment gives the meaning of each
 * key; all values are Strings, so numeric ranks and amounts need parsing before any arithmetic.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * 今日红人榜和今日大富翁
 */
public class RedRankRichModel {
    /**
     * code : 0
     * msg :
     * data : {"my_rank":"我的排名","my_invete_num":"我的豪情邀请次数(大富翁的战绩)","ranklist":[{"rank":"排名","heam_img":"头像","nickname":"昵称","invite_num":"奖励(元宝)","award_img":"领奖图片","money_amount":"邀请有礼总金额","gold_amount":"活动总元宝数"}]}
     */

    private int code;
    private String msg;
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

    /**
     * Static nested, so it needs no enclosing instance; getData() returns null until set, so check
     * it before reading ranks.
     */
    public static class DataBean {
        /**
         * my_rank : 我的排名
         * my_invete_num : 我的豪情邀请次数(大富翁的战绩)
         * ranklist : [{"rank":"排名","heam_img":"头像","nickname":"昵称","invite_num":"奖励(元宝)","award_img":"领奖图片","money_amount":"邀请有礼总金额","gold_amount":"活动总元宝数"}]
         */

        private String my_rank;
        /**
         * Spelled my_invete_num, exactly as the sample key, and the getter and setter keep that
         * spelling.
         */
        private String my_invete_num;
        /**
         * Null until set; each RanklistBean is one row, and its rank field is text, not the row's
         * position in the list.
         */
        private List<RanklistBean> ranklist;

        public String getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(String my_rank) {
            this.my_rank = my_rank;
        }

        public String getMy_invete_num() {
            return my_invete_num;
        }

        public void setMy_invete_num(String my_invete_num) {
            this.my_invete_num = my_invete_num;
        }

        public List<RanklistBean> getRanklist() {
            return ranklist;
        }

        public void setRanklist(List<RanklistBean> ranklist) {
            this.ranklist = ranklist;
        }

        public static class RanklistBean {
            /**
             * rank : 排名
             * heam_img : 头像
             * nickname : 昵称
             * invite_num : 奖励(元宝)
             * award_img : 领奖图片
             * money_amount : 邀请有礼总金额
             * gold_amount : 活动总元宝数
             */

            private String rank;
            /**
             * heam_img is spelled as in the sample key and holds the head image value as given.
             */
            private String heam_img;
            private String nickname;
            /**
             * Holds the reward count as a String; a value such as "20" must go through
             * Integer.parseInt before rows are added up.
             */
            private String invite_num;
            private String award_img;
            /**
             * money_amount and gold_amount are per-row fields, as in the sample; nothing here
             * checks that rows agree with each other.
             */
            private String money_amount;
            private String gold_amount;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getHeam_img() {
                return heam_img;
            }

            public void setHeam_img(String heam_img) {
                this.heam_img = heam_img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public void setInvite_num(String invite_num) {
                this.invite_num = invite_num;
            }

            public String getAward_img() {
                return award_img;
            }

            public void setAward_img(String award_img) {
                this.award_img = award_img;
            }

            public String getMoney_amount() {
                return money_amount;
            }

            public void setMoney_amount(String money_amount) {
                this.money_amount = money_amount;
            }

            public String getGold_amount() {
                return gold_amount;
            }

            public void setGold_amount(String gold_amount) {
                this.gold_amount = gold_amount;
            }
        }
    }
}
