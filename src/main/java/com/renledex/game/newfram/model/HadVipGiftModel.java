/*
 * Response bean holding code, msg and a nested data object. The data object carries two int flags
 * and a qq_list of entries, each with a number, image, name, type and an optional key. Field names
 * follow the keys of the sample response in the comment, so the nesting mirrors that JSON. Getters
 * return whatever was set, or null and 0 until then.
 */
package com.renledex.game.newfram.model;

import java.util.List;

public class HadVipGiftModel {


    /**
     * code : 0
     * msg :
     * data : {"have_vip_package":1,"qq_list":[{"qq_number":"12345678","qq_img":"https://zos.alipayobjects.com/rmsportal/uNqYLECTmKEEOXq.png","qq_name":"官方QQ群1","qq_type":1,"qq_android_key":"<qq_android_key>"},{"qq_number":"1","qq_img":"https://zos.alipayobjects.com/rmsportal/uNqYLECTmKEEOXq.png","qq_name":"官方QQ群\u201c2\u201d","qq_type":2}]}
     */

    private int code;
    private String msg;
    /**
     * Null until setData runs, so getData().getQq_list() needs a null check first.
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

    /**
     * Static nested, so it can be built without an enclosing HadVipGiftModel instance.
     */
    public static class DataBean {
        /**
         * have_vip_package : 1
         * qq_list : [{"qq_number":"12345678","qq_img":"https://zos.alipayobjects.com/rmsportal/uNqYLECTmKEEOXq.png","qq_name":"官方QQ群1","qq_type":1,"qq_android_key":"<qq_android_key>"},{"qq_number":"1","qq_img":"https://zos.alipayobjects.com/rmsportal/uNqYLECTmKEEOXq.png","qq_name":"官方QQ群\u201c2\u201d","qq_type":2}]
         */

        private int have_package;
        /**
         * The sample carries have_vip_package, while have_package is a separate flag with its own
         * accessors; both default to 0.
         */
        private int have_vip_package;

    public int getHave_package() {
        return have_package;
    }

    public void setHave_package(int have_package) {
        this.have_package = have_package;
    }

        /**
         * The sample has two entries, and the second one has no qq_android_key, so that getter can
         * return null for it.
         */
        private List<QqListBean> qq_list;

        public int getHave_vip_package() {
            return have_vip_package;
        }

        public void setHave_vip_package(int have_vip_package) {
            this.have_vip_package = have_vip_package;
        }

        public List<QqListBean> getQq_list() {
            return qq_list;
        }

        public void setQq_list(List<QqListBean> qq_list) {
            this.qq_list = qq_list;
        }

        public static class QqListBean {
            /**
             * qq_number : 12345678
             * qq_img : https://zos.alipayobjects.com/rmsportal/uNqYLECTmKEEOXq.png
             * qq_name : 官方QQ群1
             * qq_type : 1
             * qq_android_key : <qq_android_key>
             */

            private String qq_number;
            private String qq_img;
            private String qq_name;
            /**
             * qq_type is an int while qq_number is a String, matching the sample, where the number
             * is quoted and the type is not.
             */
            private int qq_type;
            private String qq_android_key;

            public void setQq_android_key(String qq_android_key) {
                this.qq_android_key = qq_android_key;
            }

            public String getQq_android_key() {
                return qq_android_key;
            }

            public String getQq_img() {
                return qq_img;
            }

            public void setQq_img(String qq_img) {
                this.qq_img = qq_img;
            }

            public String getQq_name() {
                return qq_name;
            }

            public void setQq_name(String qq_name) {
                this.qq_name = qq_name;
            }

            public String getQq_number() {
                return qq_number;
            }

            public void setQq_number(String qq_number) {
                this.qq_number = qq_number;
            }

            public int getQq_type() {
                return qq_type;
            }

            public void setQq_type(int qq_type) {
                this.qq_type = qq_type;
            }
        }
    }
}
