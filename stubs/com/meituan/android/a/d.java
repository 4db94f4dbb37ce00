// Stands in for the maker's JS-native bridge (MTNB) that web pages call native modules through.
package com.meituan.android.a;

/**
 * A native module pages can call: says which calls it takes and gives the command for one.
 */
public interface d {

    boolean isSupport(com.meituan.android.a.a_2 query);

    c getCommand(com.meituan.android.a.a_2 query);

    a_2 getInfo();

    /** A module's project, name and version. */
    class a_2 {
        private String module;
        private String version;
        private String project;

        public void a(String module) {
            this.module = module;
        }

        public void b(String version) {
            this.version = version;
        }

        public void c(String project) {
            this.project = project;
        }

        public String getModule() {
            return module;
        }

        public String getVersion() {
            return version;
        }

        public String getProject() {
            return project;
        }
    }
}
