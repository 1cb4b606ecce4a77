/*
 * Stand-in for Facebook Conceal's Entity: the name data are encrypted under. The stand-in Crypto
 * binds its UTF-8 bytes into each ciphertext as associated data, so data only decrypt under the
 * same entity.
 */
package com.facebook.crypto;

import java.nio.charset.Charset;

public final class Entity {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String name;

    private Entity(String name) {
        this.name = name;
    }

    public static Entity create(String name) {
        return new Entity(name);
    }

    byte[] getBytes() {
        return name.getBytes(UTF_8);
    }
}
