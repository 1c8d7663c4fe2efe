/*
 * Decodes Base64 text to bytes on top of BaseNCodec: the static decode makes a fresh instance for
 * each call, and processBytes packs the 6-bit value of each character into the CodecBuffer's
 * bitWorkArea. It writes three bytes for every four characters and flushes the one or two leftover
 * bytes once end of input is reached.
 */
package com.lanroren.app.codec;

import java.util.Arrays;

/**
 * Base64 (standard or URL-safe alphabet, padding optional, other characters such as line breaks
 * skipped): the text form of the servers' compressed payloads.
 */
public class Base64 extends BaseNCodec {
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        // Codes outside both alphabets stay -1, which isInAlphabet checks. Both '+' '/' and '-'
        // '_' map to 62 and 63, so either alphabet decodes.
        Arrays.fill(DECODE_TABLE, (byte) -1);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        for (int i = 0; i < alphabet.length(); i++) {
            DECODE_TABLE[alphabet.charAt(i)] = (byte) i;
        }
        DECODE_TABLE['-'] = 62;
        DECODE_TABLE['_'] = 63;
    }

    Base64() {
        super(3, 4, 0, 0);
    }

    public static byte[] decode(String text) {
        return new Base64().decodeString(text);
    }

    @Override
    void processBytes(byte[] in, int inPos, int inAvail, CodecBuffer b) {
        if (b.eof) {
            return;
        }
        // A negative count marks the end-of-input call: the loop runs zero times and only the
        // partial unit below is flushed.
        if (inAvail < 0) {
            b.eof = true;
        }
        for (int i = 0; i < inAvail; i++) {
            byte[] buffer = ensureBuffer(3, b);
            byte value = in[inPos++];
            if (value == PAD) {
                b.eof = true;
                break;
            }
            if (isInAlphabet(value)) {
                b.modulus = (b.modulus + 1) % 4;
                // Older bits are never masked off, but each byte cast below keeps only the low 8
                // bits of its shift, so only the last 24 bits matter.
                b.bitWorkArea = (b.bitWorkArea << 6) + DECODE_TABLE[value];
                if (b.modulus == 0) {
                    buffer[b.writePos++] = (byte) (b.bitWorkArea >> 16);
                    buffer[b.writePos++] = (byte) (b.bitWorkArea >> 8);
                    buffer[b.writePos++] = (byte) b.bitWorkArea;
                }
            }
        }
        // Two leftover characters hold 12 bits, and shifting right by 4 keeps one byte. Three hold
        // 18 bits, and shifts of 10 and 2 give two bytes. A single leftover character (6 bits)
        // gives none.
        if (b.eof && b.modulus > 1) {
            byte[] buffer = ensureBuffer(3, b);
            if (b.modulus == 2) {
                buffer[b.writePos++] = (byte) (b.bitWorkArea >> 4);
            } else {
                buffer[b.writePos++] = (byte) (b.bitWorkArea >> 10);
                buffer[b.writePos++] = (byte) (b.bitWorkArea >> 2);
            }
        }
    }

    @Override
    protected boolean isInAlphabet(byte value) {
        return value >= 0 && DECODE_TABLE[value] != -1;
    }
}
