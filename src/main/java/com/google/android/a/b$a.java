package com.google.android.a;

/**
 * One update step over the fields of a {@link b}.
 */
interface b$a {
    void a(byte[] bytes, byte[] otherBytes);
}
