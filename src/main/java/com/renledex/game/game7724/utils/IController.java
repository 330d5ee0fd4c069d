/*
 * Single-method callback that delivers an untyped Object to whoever implements it.
 */
package com.renledex.game.game7724.utils;

public interface IController {
    void onControllerCallback(Object data);
}
