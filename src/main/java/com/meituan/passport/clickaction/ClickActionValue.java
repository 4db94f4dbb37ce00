package com.meituan.passport.clickaction;

/**
 * A request parameter: a fixed value, or one read from its source (e.g. an input field) when asked.
 */
public class ClickActionValue<T> implements ParamSource {

    private T value;
    private ParamSource source;

    public static <T> ClickActionValue<T> of(T value) {
        ClickActionValue<T> result = new ClickActionValue<>();
        result.value = value;
        return result;
    }

    public static <T> ClickActionValue<T> from(ParamSource source) {
        ClickActionValue<T> result = new ClickActionValue<>();
        result.source = source;
        return result;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return source != null ? (T) source.getParam() : value;
    }

    /** The value as shown (e.g. an option's name). */
    public String getName() {
        T value = get();
        return value == null ? "" : value.toString();
    }

    public T getValue() {
        return get();
    }

    @Override
    public Object getParam() {
        return get();
    }

    public void clear() {
        value = null;
        source = null;
    }
}
