// Stand-in for Forge's Lazy.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

public interface Lazy<T> extends Supplier<T> {
    static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>() {
            private T value;

            @Override
            public T get() {
                // A null result is computed again on every call, while Forge's caches it.
                if (value == null) {
                    value = supplier.get();
                }
                return value;
            }
        };
    }
}
