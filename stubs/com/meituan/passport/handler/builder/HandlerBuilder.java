// Stands in for the maker's passport (sign-in) SDK: builds a chain of handlers of one kind.
package com.meituan.passport.handler.builder;

import com.meituan.passport.handler.AbstractHandler;

/**
 * Links handlers in the order added; build() gives the first, which hands on to the next.
 */
public final class HandlerBuilder<T extends AbstractHandler> {

    private final com.meituan.passport.handler.HandlerBuilder.Builder builder =
            com.meituan.passport.handler.HandlerBuilder.Builder.builder();

    public static <T extends AbstractHandler> HandlerBuilder<T> create() {
        return new HandlerBuilder<>();
    }

    public HandlerBuilder<T> add(T handler) {
        builder.add(handler);
        return this;
    }

    @SuppressWarnings("unchecked")
    public T build() {
        return (T) builder.build();
    }
}
