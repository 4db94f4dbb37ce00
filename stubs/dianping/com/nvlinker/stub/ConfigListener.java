// Stands in for the maker's config hub (dianping.com.nvlinker, a config service): told when a
// config entry is updated.
package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

public interface ConfigListener {
    void onEntryUpdate(JsonObject value);
}
