/*
 * Mirrors the nested profile shape picture.data.url, so reading the picture address takes three
 * steps.
 */
package com.renledex.game.newfram.model.bean;

/**
 * Facebook profile (id, name, picture) read after a Facebook sign-in.
 */
public class FacebookInfo {
    private String id;
    private String name;
    private PictureBean picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PictureBean getPicture() {
        return picture;
    }

    /**
     * The nesting matches the data wrapper around url; both levels may be null and need checks.
     */
    public static class PictureBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
