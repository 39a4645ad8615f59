// Stand-in for DataFixerUpper's Codec: turns a value into a plain tree (String, Integer, Map, List)
// and back; the stand-in game writes such trees into the world folder as JSON.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Decoding a non-String tree throws ClassCastException here, whereas the library's
     * Codec.STRING reports a failed DataResult.
     */
    Codec<String> STRING = of(value -> value, tree -> (String) tree);

    Object encode(A value);

    A decode(Object tree);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object tree) {
                return decoder.apply(tree);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            Map<Object, Object> tree = new LinkedHashMap<>();
            map.forEach((key, value) -> tree.put(keyCodec.encode(key), valueCodec.encode(value)));
            return tree;
        }, tree -> {
            Map<K, V> map = new LinkedHashMap<>();
            ((Map<?, ?>) tree).forEach((key, value) -> map.put(keyCodec.decode(key), valueCodec.decode(value)));
            return map;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(value -> self.encode(from.apply(value)), tree -> to.apply(self.decode(tree)));
    }
}
