// Stands in for the maker's code-log client: what the app tells it about itself (environment,
// app key, extra fields).
package com.dianping.codelog;

import org.json.JSONObject;

public abstract class a {

    public abstract String a();

    public abstract String b();

    public abstract JSONObject c();
}
