// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.params;

import com.meituan.passport.clickaction.ParamSource;

/**
 * A request parameter read from its source when the request is sent (a field's text, a check box).
 */
public final class Params implements ParamSource {

    private final ParamSource source;

    private Params(ParamSource source) {
        this.source = source;
    }

    public static Params of(ParamSource source) {
        return new Params(source);
    }

    @Override
    public Object getParam() {
        return source == null ? null : source.getParam();
    }
}
