// Stand-in for the Picasso JS group loader (com.dianping.jsgroup): a group of scripts, or names.
package com.dianping.jsgroup.model;

import java.util.List;

public class JSGroupRequest {
    public final String group;
    public final String version;
    public final List<String> names;

    public JSGroupRequest(String group, String version, List<String> names) {
        this.group = group;
        this.version = version;
        this.names = names;
    }
}
