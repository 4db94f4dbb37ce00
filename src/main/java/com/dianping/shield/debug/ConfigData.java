/*
 * Serializable holder that pairs a key with an agent list string and a visibility flag. The flag
 * starts false and changes only through setVisibile.
 */
package com.dianping.shield.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ConfigData implements Serializable {

    public static ChangeQuickRedirect patchRedirect;
    public String agentList;
    public String key;
    public boolean isVisibile = false;

    public ConfigData(String key, String agentList) {
        // When PatchProxy reports support, the dispatched call runs instead and the else branch is
        // skipped, so key and agentList stay null.
        if (PatchProxy.isSupport(new Object[]{key, agentList}, this, patchRedirect, false, "75eab0b43894d1c7876821ef8f9f1d97", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{key, agentList}, this, patchRedirect, false, "75eab0b43894d1c7876821ef8f9f1d97", new Class[]{String.class, String.class}, void.class);
        } else {
            this.key = key;
            this.agentList = agentList;
        }
    }

    public void setVisibile(boolean visibile) {
        isVisibile = visibile;
    }

    public boolean isVisibile() {
        return isVisibile;
    }
}
