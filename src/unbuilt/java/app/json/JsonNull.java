package app.json;

import serialization.KSerializer;
import serialization.Serializable;

/**
 * Represents a JSON null value. `INSTANCE` can be used to obtain a reference to the object.
 */
@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitive {
    public static final JsonNull INSTANCE;
    /**
     * String.valueOf((Object) null) yields the text "null", so asString never returns a Java null.
     */
    private static final String content = String.valueOf((Object)null);

    @Override
    public boolean isString() {
        // Always false, so a JSON null is never treated as a quoted string.
        return false;
    }

    public final KSerializer serializer() {
        return JsonNullSerializer.INSTANCE;
    }

    @Override
    public String asString() {
        return content;
    }

    private JsonNull() {
        super(null);
    }
    static {
        // The static initializer creates the only instance, because the constructor is private.
        INSTANCE = new JsonNull();
    }
}
