package com.meituan.android.common.sniffer.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.android.common.sniffer.bean.MonitorConfig;

import java.lang.reflect.Type;

/**
 * The Gson instances of the sniffer: a plain one, a "plump" one for reports (nulls kept, special
 * floats allowed) and one for monitor configurations, where each command names its kind in the
 * field "command" (throw, view, forward, start, end, custom, http).
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();
    private static final Gson PLUMP_GSON = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues()
            .disableHtmlEscaping().create();
    private static final Gson COMMAND_GSON = new GsonBuilder()
            .registerTypeAdapter(MonitorConfig.Command.class, new CommandDeserializer()).create();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getPlumpGson() {
        return PLUMP_GSON;
    }

    public static Gson getCommandGson() {
        return COMMAND_GSON;
    }

    private static class CommandDeserializer implements JsonDeserializer<MonitorConfig.Command> {
        @Override
        public MonitorConfig.Command deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            String kind = object.has("command") ? object.get("command").getAsString() : "throw";
            Class<? extends MonitorConfig.Command> type;
            switch (kind) {
                case "view":
                    type = MonitorConfig.ViewCommand.class;
                    break;
                case "forward":
                    type = MonitorConfig.ForwardCommand.class;
                    break;
                case "start":
                    type = MonitorConfig.StartCommand.class;
                    break;
                case "end":
                    type = MonitorConfig.EndCommand.class;
                    break;
                case "custom":
                    type = MonitorConfig.CustomCommand.class;
                    break;
                case "http":
                    type = MonitorConfig.HttpCommand.class;
                    break;
                case "throw":
                    type = MonitorConfig.Command.class;
                    break;
                default:
                    throw new JsonParseException("unknown command " + kind);
            }
            return GSON.fromJson(object, type);
        }
    }
}
