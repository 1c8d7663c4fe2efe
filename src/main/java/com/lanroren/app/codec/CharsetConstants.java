/*
 * Shares the UTF-8 charset as one constant for the codec package.
 */
package com.lanroren.app.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
