// Stands in for the maker's passport (sign-in) SDK: builds a chain of handlers.
package com.meituan.passport.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Links handlers in the order added; build() gives the first, which hands on to the next.
 */
public final class HandlerBuilder {

    public static final HandlerBuilder instance = new HandlerBuilder();

    private HandlerBuilder() {
    }

    public Builder newBuilder() {
        return Builder.builder();
    }

    public Builder newChain() {
        return Builder.builder();
    }

    public static final class Builder {
        private final List<AbstractHandler> handlers = new ArrayList<>();

        public static Builder builder() {
            return new Builder();
        }

        public Builder add(AbstractHandler handler) {
            if (handler != null) {
                handlers.add(handler);
            }
            return this;
        }

        public AbstractHandler build() {
            for (int i = 0; i + 1 < handlers.size(); i++) {
                handlers.get(i).setNext(handlers.get(i + 1));
            }
            return handlers.isEmpty() ? null : handlers.get(0);
        }
    }
}
