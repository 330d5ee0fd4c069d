/*
 * Declares an empty class in this package, with no members.
 */
package com.renledex.game.newfram.jichen;

public class GoogleSdkManger {

}
