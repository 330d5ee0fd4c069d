package com.renledex.game7724.hezi.business.entity;

/**
 * Content type of a forum request body.
 */
public enum ContentType {
    X_WWW_FORM_URLENCODED("application/x-www-form-urlencoded");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
