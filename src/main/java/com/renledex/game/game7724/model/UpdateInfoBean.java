package com.renledex.game.game7724.model;

/**
 * Update check answer: newest version code, whether it must be installed, its address
 * and notes.
 */
public class UpdateInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versioncode;
        private String ismustupdate;
        private String downloadurl;
        private String content;

        public String getVersioncode() {
            return versioncode;
        }

        public String getIsmustupdate() {
            return ismustupdate;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getContent() {
            return content;
        }
    }
}
