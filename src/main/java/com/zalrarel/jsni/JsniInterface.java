package com.zalrarel.jsni;

/**
 * How events reach the game page: Jsni.java2NativeEvent hands each name to the one that is set.
 */
public interface JsniInterface {
    void java2NativeEvent(String name);
}
