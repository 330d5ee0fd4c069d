/*
 * Holds one combined search answer whose data has three sections: game, group and post. Each
 * section pairs an int ismore with its own entry type: DataBean, DataBeanX or DataBeanXX. These
 * lists are not interchangeable even where fields match, so code reading one section cannot reuse
 * another's entry class. Any section or its list may be null, so callers check each level before
 * iterating.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * Combined search (api/index/search): games, tribes and posts, each with ismore.
 */
public class HomeSerchData {
    private int code;
    private String msg;
    /**
     * The wrapper for all three sections; null if the answer carried no data.
     */
    private DataBeanXXX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanXXX getData() {
        return data;
    }

    public static class DataBeanXXX {
        /**
         * Each section field may be null independently, so one missing section does not affect
         * reading the others.
         */
        private GameBean game;
        private GroupBean group;
        private PostBean post;

        public GameBean getGame() {
            return game;
        }

        public GroupBean getGroup() {
            return group;
        }

        public PostBean getPost() {
            return post;
        }

        public static class GameBean {
            /**
             * An int kept as given; each section has its own, read independently of the others.
             */
            private int ismore;
            private List<DataBean> data;

            public int getIsmore() {
                return ismore;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * Game entries here have no star or download count, unlike the home and collect
                 * lists.
                 */
                private String game_id;
                private String game_name;
                private String game_logo;
                private String game_desc;
                private String game_type;
                private String game_size;

                public String getGame_id() {
                    return game_id;
                }

                public String getGame_name() {
                    return game_name;
                }

                public String getGame_logo() {
                    return game_logo;
                }

                public String getGame_desc() {
                    return game_desc;
                }

                public String getGame_type() {
                    return game_type;
                }

                public String getGame_size() {
                    return game_size;
                }
            }
        }

        public static class GroupBean {
            /**
             * Same int flag as in GameBean, kept separately for tribes.
             */
            private int ismore;
            private List<DataBeanX> data;

            public int getIsmore() {
                return ismore;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * Tribe entries carry member and post counts as strings; parse them before arithmetic.
             */
            public static class DataBeanX {
                private String group_id;
                private String group_name;
                private String group_icon;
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

        public static class PostBean {
            /**
             * Same int flag, kept separately for posts.
             */
            private int ismore;
            private List<DataBeanXX> data;

            public int getIsmore() {
                return ismore;
            }

            public List<DataBeanXX> getData() {
                return data;
            }

            /**
             * Post entries mirror HomePost entries but use fake_click instead of click_sum and
             * carry no game.
             */
            public static class DataBeanXX {
                private String post_id;
                private String post_title;
                private String group_id;
                private String group_name;
                private String comment_sum;
                /**
                 * A single image string, as in HomePost.
                 */
                private String post_img;
                private String fake_click;

                public String getPost_id() {
                    return post_id;
                }

                public String getPost_title() {
                    return post_title;
                }

                public String getGroup_id() {
                    return group_id;
                }

                public String getGroup_name() {
                    return group_name;
                }

                public String getComment_sum() {
                    return comment_sum;
                }

                public String getPost_img() {
                    return post_img;
                }

                public String getFake_click() {
                    return fake_click;
                }
            }
        }
    }
}
