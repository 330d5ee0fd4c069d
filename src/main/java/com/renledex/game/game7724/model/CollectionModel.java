/*
 * Holds a single public string field, result, with no methods or behavior.
 */
package com.renledex.game.game7724.model;

public class CollectionModel {

    public String result;
}
