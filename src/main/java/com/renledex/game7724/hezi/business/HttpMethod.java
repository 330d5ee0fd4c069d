package com.renledex.game7724.hezi.business;

/**
 * HTTP method of a forum request; its name is the method sent.
 */
public enum HttpMethod {
    POST
}
