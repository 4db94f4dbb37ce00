package com.sankuai.meituan.location.collector.utils.Json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Writes an object as JSON the way Gson does by default: the object's own and inherited fields
 * (not static or transient, null ones left out), HTML-safe string escapes.
 */
public class JsonSerializer {

    public void serialize(StringBuilder sb, Object obj) throws IllegalAccessException {
        if (obj == null) {
            sb.append("null");
        } else if (obj instanceof CharSequence || obj instanceof Character) {
            writeString(sb, obj.toString());
        } else if (obj instanceof Number || obj instanceof Boolean) {
            sb.append(obj);
        } else if (obj instanceof Enum) {
            writeString(sb, ((Enum<?>) obj).name());
        } else if (obj instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                serialize(sb, e.getValue());
            }
            sb.append('}');
        } else if (obj instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) obj) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                serialize(sb, item);
            }
            sb.append(']');
        } else if (obj.getClass().isArray()) {
            sb.append('[');
            int n = Array.getLength(obj);
            for (int i = 0; i < n; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                serialize(sb, Array.get(obj, i));
            }
            sb.append(']');
        } else {
            sb.append('{');
            boolean first = true;
            for (Field field : fields(obj.getClass())) {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value == null) {
                    continue;
                }
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeString(sb, field.getName());
                sb.append(':');
                serialize(sb, value);
            }
            sb.append('}');
        }
    }

    /** Fields of the class and its superclasses, the class's own first, as Gson orders them. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                result.add(f);
            }
        }
        return result;
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '<':
                case '>':
                case '&':
                case '=':
                case '\'':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
