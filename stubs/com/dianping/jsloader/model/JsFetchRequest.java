// Stand-in for the Picasso JS loader's fetch request (com.dianping.jsloader.model): a group of script
// files to have at hand, named by group, a main path and a list of further paths.
package com.dianping.jsloader.model;

import java.util.ArrayList;
import java.util.List;

public class JsFetchRequest {
    public final String groupName;
    public final String jsPath;
    public final List<String> jsArray;

    public JsFetchRequest(String groupName, String jsPath, List<String> jsArray) {
        this.groupName = groupName;
        this.jsPath = jsPath;
        this.jsArray = jsArray;
    }

    /** The main path and the listed ones, empty names left out. */
    public List<String> paths() {
        List<String> all = new ArrayList<>();
        if (jsPath != null && !jsPath.isEmpty()) all.add(jsPath);
        if (jsArray != null) {
            for (String p : jsArray) {
                if (p != null && !p.isEmpty()) all.add(p);
            }
        }
        return all;
    }
}
