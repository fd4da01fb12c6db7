/*
 * Maps JsonToken ordinals to case numbers 1 to 5 for string, boolean, number, object start and
 * array start, so code can switch on an int; every other token stays 0.
 */
package app.config.parser;

import android.util.JsonToken;

public class JsonTokenSwitch {

    public static final int[] $SwitchMap$android$util$JsonToken = new int[JsonToken.values().length];

    static {
        // Each assignment is guarded so that a token missing at runtime leaves its slot at 0
        // instead of failing class setup.
        try {
            $SwitchMap$android$util$JsonToken[JsonToken.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$util$JsonToken[JsonToken.BOOLEAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$util$JsonToken[JsonToken.NUMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$util$JsonToken[JsonToken.BEGIN_OBJECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$android$util$JsonToken[JsonToken.BEGIN_ARRAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
