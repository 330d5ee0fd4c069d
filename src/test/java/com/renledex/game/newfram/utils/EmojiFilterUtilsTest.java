package com.renledex.game.newfram.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The emoji rule that the nickname, password and register screens refuse input by. */
public class EmojiFilterUtilsTest {
    @Test
    public void plainTextPassesAndEmojiIsCaught() {
        assertFalse(EmojiFilterUtils.containsEmoji("player_01 名字"));
        assertTrue(EmojiFilterUtils.containsEmoji("player\uD83D\uDE00"));
        assertFalse(EmojiFilterUtils.containsEmoji(""));
    }
}
