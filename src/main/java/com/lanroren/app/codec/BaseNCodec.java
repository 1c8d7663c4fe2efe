/*
 * Shared machinery for a padded base-N decoder: subclasses supply processBytes and isInAlphabet,
 * and this class manages a growable output buffer kept in a CodecBuffer. decode runs processBytes
 * once over the input and once more with a negative length to flush the end. It then copies all
 * written bytes into an array sized to the write position. The buffer is created lazily and
 * released once fully read.
 */
package com.lanroren.app.codec;

public abstract class BaseNCodec {

    protected final byte PAD;
    @Deprecated
    protected  final byte PAD_DEFAULT = '=';
    protected final int lineLength;
    private final int chunkSize;
    private final int unitBytes;
    private final int lineLimit;

    protected BaseNCodec(final int unitBytes, final int chunkSize, final int lineLength, final int lineLimit, final byte pad) {
        this.unitBytes = unitBytes;
        this.chunkSize = chunkSize;
        // line length is rounded down to a multiple of the chunk size
        this.lineLength = (lineLength > 0 && lineLimit > 0) ? (lineLength / chunkSize) * chunkSize : 0;
        this.lineLimit = lineLimit;
        this.PAD = pad;
    }

    protected BaseNCodec(final int unitBytes, final int chunkSize, final int lineLength, final int lineLimit) {
        this(unitBytes, chunkSize, lineLength, lineLimit, (byte) '=');
    }

    int availableBytes(final CodecBuffer b) {
        return b.data != null ? b.writePos - b.readPos : 0;
    }

    protected int defaultBufferSize() {
        return 8192;
    }

    private byte[] allocateBuffer(final CodecBuffer b) {
        if (b.data == null) {
            b.data = new byte[defaultBufferSize()];
            b.writePos = 0;
            b.readPos = 0;
        } else {
            // Growth doubles the array once and keeps both positions, so an 8192-byte buffer
            // becomes 16384.
            final byte[] tmp = new byte[b.data.length * 2];
            System.arraycopy(b.data, 0, tmp, 0, b.data.length);
            b.data = tmp;
        }
        return b.data;
    }

    protected byte[] ensureBuffer(final int minCapacity, final CodecBuffer b) {
        return (b.data == null || b.data.length < b.writePos + minCapacity) ? allocateBuffer(b) : b.data;
    }

    int readBuffer(final byte[] output, final int offset, final int maxRead, final CodecBuffer b) {
        int c;
        if (b.data != null) {
            c = Math.min(availableBytes(b), maxRead);
            System.arraycopy(b.data, b.readPos, output, offset, c);
            b.readPos += c;
            // Once everything written has been read, the array is released, so the next
            // ensureBuffer starts a fresh buffer at position zero.
            if (b.readPos >= b.writePos) {
                b.data = null;
            }
        } else {
            // With no buffer, -1 reports that the end of input was reached and 0 that nothing is
            // ready yet.
            c = b.eof ? -1 : 0;
        }
        return c;
    }

    public byte[] decodeString(final String pArray) {
        byte[] bts = CharsetUtils.stringToUtf8Bytes(pArray);
        return decode(bts);
    }

    public byte[] decode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            // Null and empty input are returned as given, not copied.
            return pArray;
        }
        final CodecBuffer b = new CodecBuffer();
        processBytes(pArray, 0, pArray.length, b);
        // a negative length marks the end of input
        processBytes(pArray, 0, -1, b);
        final byte[] result = new byte[b.writePos];
        readBuffer(result, 0, result.length, b);
        return result;
    }

    abstract void processBytes(byte[] pArray, int currentPos, int length, CodecBuffer b);

    protected abstract boolean isInAlphabet(byte b);

    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        boolean result = false;
        if (arrayOctet == null) {
            return result;
        }
        for (final byte element : arrayOctet) {
            if (PAD == element || isInAlphabet(element)) {
                result = true;
                break;
            }
        }
        return result;
    }

}
