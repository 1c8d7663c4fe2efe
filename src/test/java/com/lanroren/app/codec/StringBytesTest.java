package com.lanroren.app.codec;

import org.junit.Test;

import java.util.Base64;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;

public class StringBytesTest {
    @Test
    public void decodesWhatBase64EncodesWithOrWithoutPaddingAndLineBreaks() {
        Random random = new Random(7);
        for (int length = 0; length < 40; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            assertArrayEquals(data, StringBytes.decode(Base64.getEncoder().encodeToString(data)));
            assertArrayEquals(data, StringBytes.decode(Base64.getMimeEncoder(8, "\r\n".getBytes()).withoutPadding().encodeToString(data)));
            assertArrayEquals(data, StringBytes.decode(Base64.getUrlEncoder().encodeToString(data)));
        }
    }
}
