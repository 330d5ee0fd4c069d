package com.renledex.game.newfram.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** The ID-card rules of certification, the image type of uploads and the deep-link tribe name. */
public class UtilsRulesTest {
    @Test
    public void idCardChecksLengthAndCheckDigit() {
        assertTrue(IDCard.isLegalId("11010519491231002X"));
        // The first 17 digits are the same and the X is replaced by 1, so only the check digit
        // differs, and the number is refused.
        assertFalse(IDCard.isLegalId("110105194912310021"));
        assertFalse(IDCard.isLegalId("1101051949123100"));
    }

    @Test
    public void fileTypeFromRealImageBytes() throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // A 4 by 4 image written by ImageIO gives real JPEG bytes, not a hand-made header.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        assertEquals("jpg", FileTypeUtils.getFileType(jpg.toByteArray()));
        assertEquals("png", FileTypeUtils.getFileType(new File("src/main/res/drawable/back_dark.png")));
        assertNull(FileTypeUtils.getFileType("text".getBytes("UTF-8")));
    }

    @Test
    public void escapedTribeNameIsDecoded() {
        assertEquals("\u90e8\u843dA", UnicodeUtil.unicodeToString("\\u90e8\\u843dA"));
    }
}
