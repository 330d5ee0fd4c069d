/*
 * Holds name and ID card number pairs as plain strings in a list. The class has only getters and
 * no constructor logic, so data stays null until something fills it.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Certified real-name data (app/v2/my/realnameinfo).
 */
public class RealNameInfoModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String idcard;

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
