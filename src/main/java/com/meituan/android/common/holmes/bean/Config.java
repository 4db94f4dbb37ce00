/*
 * Holds a parsed configuration: an on/off flag plus a list of commands, each carrying an id, a
 * name and string arguments. Command has a copy constructor, so a command can be cloned and then
 * renamed through setName without touching the source.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled;
    /**
     * Stays null until setCommands is called; nothing here creates an empty list.
     */
    private List<Command> commands;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Command> getCommands() {
        return commands;
    }

    public void setCommands(List<Command> commands) {
        this.commands = commands;
    }

    public static class Command {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String id;

        private String name;

        private Map<String, String> args;

        public Command(String id, String name, Map<String, String> args) {
            // When PatchProxy reports a replacement for this constructor, the call is handed to it
            // and the fields below are left unassigned.
            if (PatchProxy.isSupport(new Object[]{id, name, args}, this, changeQuickRedirect, false, "b356c767a5135e091635df671e957f2a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{id, name, args}, this, changeQuickRedirect, false, "b356c767a5135e091635df671e957f2a");
                return;
            }
            this.id = id;
            this.name = name;
            this.args = args;
        }

        public Command(Command command) {
            if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "0f972c3f420e90781b2991d8c529aaa1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "0f972c3f420e90781b2991d8c529aaa1");
                return;
            }
            this.id = command.getId();
            this.name = command.getName();
            // Args are copied into a fresh HashMap, so later edits to either command's map leave
            // the other alone. A null map stays null rather than becoming empty. id and name are
            // shared as is, which is harmless for immutable strings.
            this.args = command.getArgs() == null ? null : new HashMap<>(command.getArgs());
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getArgs() {
            return args;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
