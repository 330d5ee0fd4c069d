/*
 * Holds the emoji set the post editors' panel offers; EmojIconUtil reads DATA once, in its static
 * block, to learn which keys have a drawable.
 */
package com.renledex.game7724.hezi.emoji;

/**
 * The emoji set of the post editors' panel.
 */
public final class People {

    public static final EmojIcon[] DATA = {
            new EmojIcon(0x1f600),
            new EmojIcon(0x1f602),
            new EmojIcon(0x1f609),
            new EmojIcon(0x1f60d),
            new EmojIcon(0x1f60e),
            new EmojIcon(0x1f622),
            new EmojIcon(0x1f620),
            new EmojIcon(0x1f44d),
            new EmojIcon(0x1f44f),
    };

    private People() {
    }
}
