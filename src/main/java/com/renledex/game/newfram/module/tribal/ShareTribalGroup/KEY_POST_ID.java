/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renledex.game.newfram.module.tribal.ShareTribalGroup;

class KEY_POST_ID {
}
