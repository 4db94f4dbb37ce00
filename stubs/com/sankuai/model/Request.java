// Stands in for the model SDK's request base (com.sankuai.model.Request): only where a load is
// to come from, which the pager is given.
package com.sankuai.model;

public abstract class Request<T> {

    public enum Origin {
        NET, LOCAL, UNSPECIFIED
    }
}
