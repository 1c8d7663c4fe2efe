package com.lanroren.app.codec;

/**
 * The state of one decoding run: the output buffer, its read and write positions, and the bits
 * of the current unit.
 */
class CodecBuffer {
    byte[] data;
    int writePos;
    int readPos;
    boolean eof;
    int bitWorkArea;
    int modulus;
}
