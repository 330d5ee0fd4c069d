/*
 * Declares an empty class with no fields or methods.
 */
package com.renledex.game.newfram.module.main.user;

public class collect {
}
