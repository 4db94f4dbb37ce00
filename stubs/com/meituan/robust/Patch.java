// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust;

/** A downloaded patch: its name (the patch id) and the md5 of its file. */
public class Patch {
    private String name;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
