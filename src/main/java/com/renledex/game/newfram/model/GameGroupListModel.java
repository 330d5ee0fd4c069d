/*
 * Holds msg and a data block whose list gives each tribe's id, name, icon, and member and post
 * counts, all as strings. There is no code field, so callers have only msg and list to go by.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Tribes bound to one game (api/game/gamegrouplist).
 */
public class GameGroupListModel {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null until set, so a missing list and an empty one differ only as null versus empty.
         */
        private List<LsitDataBean> list;

        public List<LsitDataBean> getList() {
            return list;
        }

        public static class LsitDataBean {
            private String group_id;
            private String group_name;
            private String group_icon;
            /**
             * member_sum and post_sum are counts held as text.
             */
            private String member_sum;
            private String post_sum;

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getGroup_icon() {
                return group_icon;
            }

            public String getMember_sum() {
                return member_sum;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }
    }
}
