package com.lanroren.app.codec;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class Base64Test {
    @Test
    public void decodesBase64WithTwoOneOrNoPaddingCharacters() {
        for (byte[] data : new byte[][] {{1}, {1, 2}, {1, 2, 3}})
            assertArrayEquals(data, Base64.decode(java.util.Base64.getEncoder().encodeToString(data)));
    }
}
