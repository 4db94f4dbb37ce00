// Stands in for the maker's passport (sign-in) SDK: a link of a handler chain.
package com.meituan.passport.handler;

/**
 * A handler that passes what it does not take on to the next one.
 */
public abstract class AbstractHandler {

    private AbstractHandler next;

    public AbstractHandler getNext() {
        return next;
    }

    public void setNext(AbstractHandler next) {
        this.next = next;
    }

    /** Builds a chain of handlers, as {@link com.meituan.passport.handler.HandlerBuilder} does. */
    public static final class HandlerBuilder {
        private HandlerBuilder() {
        }

        public static com.meituan.passport.handler.HandlerBuilder.Builder builder() {
            return com.meituan.passport.handler.HandlerBuilder.Builder.builder();
        }
    }
}
