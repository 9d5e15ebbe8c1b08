/*
 * Static entry points that forward each call, with its arguments unchanged, to the same-named
 * SerializerLookup method. Nothing is checked or cached here, so behavior on missing serializers
 * or null input is decided by SerializerLookup.
 */
package gn;

import java.util.List;

import kotlin.jvm.functions.Function0;

import nn.e_2;

public abstract class SerializersKt {
    public static final KSerializer serializerByKClass(jm.c_2 kClass, List list, Function0 function0) {
        return SerializerLookup.serializerByKClass(kClass, list, function0);
    }

    public static final KSerializer serializer(jm.c_2 kClass) {
        return SerializerLookup.serializer(kClass);
    }

    public static final KSerializer serializer(e_2 serializersModule, jm.n_2 kType) {
        return SerializerLookup.serializer(serializersModule, kType);
    }

    /**
     * The OrNull overloads mirror serializer but route to SerializerLookup's OrNull methods.
     */
    public static final KSerializer serializerOrNull(jm.c_2 kClass) {
        return SerializerLookup.serializerOrNull(kClass);
    }

    public static final KSerializer serializerOrNull(jm.n_2 kType) {
        return SerializerLookup.serializerOrNull(kType);
    }

    public static final KSerializer serializerOrNull(e_2 serializersModule, jm.n_2 kType) {
        return SerializerLookup.serializerOrNull(serializersModule, kType);
    }

    /**
     * The list and the flag are forwarded as given; their handling lives in SerializerLookup.
     */
    public static final List serializersForTypes(e_2 serializersModule, List list, boolean z) {
        return SerializerLookup.serializersForTypes(serializersModule, list, z);
    }
}
