package com.lanroren.app.codec;

import org.junit.Test;

import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;

public class StringBytesTest {
    @Test
    public void decodesBase64WithTwoOneOrNoPaddingCharacters() {
        for (byte[] data : new byte[][] {{1}, {1, 2}, {1, 2, 3}})
            assertArrayEquals(data, StringBytes.decode(Base64.getEncoder().encodeToString(data)));
    }
}
