/*
 * Holds one answer whose data gives the caller's admin flag and a member total. It splits members
 * into a single admin object and a list of the other members. admin_list is read as one object,
 * not a list, and member_list may be null when nothing filled it.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Members of a tribe (api/group/groupmember): the chief in admin_list,
 * the others in member_list.
 */
public class TribalGroupMemberListModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string flag, so compare it as text.
         */
        private String is_admin;
        /**
         * A separate string total, not derived from member_list's size, so the two can differ.
         */
        private String member_sum;
        private AdminListBean admin_list;
        private List<MemberListBean> member_list;

        public String getIs_admin() {
            return is_admin;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public AdminListBean getAdmin_list() {
            return admin_list;
        }

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        /**
         * Has no id field, unlike MemberListBean, so the admin cannot be looked up by
         * member_list_id.
         */
        public static class AdminListBean {
            private String nickname;
            private String avatar;
            private String post_sum;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }

        public static class MemberListBean {
            /**
             * The only identifier an ordinary member entry carries.
             */
            private String member_list_id;
            private String nickname;
            private String avatar;
            private String post_sum;

            public String getMember_list_id() {
                return member_list_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPost_sum() {
                return post_sum;
            }
        }
    }
}
