/*
 * Base type for structs that encode themselves onto Jce streams through the abstract readFrom and
 * writeTo. toByteArray drives writeTo on a new output stream. toString and toDisplayString build
 * text through the appendTo and appendSimpleTo hooks. The text hooks, newInstance, clear and the
 * field accessors do nothing or report nothing here, so only subclasses that override them give
 * them meaning.
 */
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * 所有Jce struct 的基类.
 *
 */
public abstract class JceStruct implements Serializable {
    /**
     * Holds any object the caller attaches, and nothing in this class reads or encodes it; because
     * the class is Serializable, Java serialization of a struct fails if this object is not
     * Serializable.
     */
    private Object tag;
    public static final byte f_3 = 0;
    public static final byte g = 1;
    public static final byte h = 2;
    public static final byte i = 3;
    public static final byte j = 4;
    public static final byte k = 5;
    public static final byte l = 6;
    public static final byte m = 7;
    public static final byte n = 8;
    public static final byte o = 9;
    public static final byte p = 10;
    public static final byte q = 11;
    public static final byte r = 12;
    public static final byte s = 13;
    public static final int t = 100 * 1024 * 1024;

    /**
     * 从输入IR读取数据.
     */
    abstract public void readFrom(JceInputStream _is);

    /**
     * 把数据写入IR流.
     */
    abstract public void writeTo(JceOutputStream _os);

    public void appendTo(StringBuilder sb, int level) {
        // Do nothing.
    }

    public void appendSimpleTo(StringBuilder sb, int level) {
        // Do nothing.
    }

    public JceStruct newInstance() {
        // By default there is no instance, hasField says false, getField gives null and setField
        // stores nothing, unless a subclass overrides them.
        return null;
    }

    public void clear() {

    }

    public boolean hasField(String field) {
        return false;
    }

    public Object getField(String field) {
        return null;
    }

    /**
     * 向JceStruct对象写入数据.
     *
     * @param fname  字段名称
     * @param fvalue 字段值
     */
    public void setField(String fname, Object fvalue) {

    }

    /**
     * jce转byte数组.
     *
     * @return byte数组
     */
    public byte[] toByteArray() {
        // Each call uses a fresh stream, so calls share no buffer and the result follows the
        // struct's state at the moment writeTo runs.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.b();
    }

    /**
     * jce转byte数组.
     *
     * @param encode 编码格式
     * @return jce转的byte数组
     */
    public byte[] toByteArray(String encode) {
        JceOutputStream os = new JceOutputStream();
        // The encoding is handed to the stream before writeTo, so it is already set for every
        // field that is written.
        os.a(encode);
        writeTo(os);
        return os.b();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Level 0 starts at the top level, and a subclass that does not override appendTo yields
        // an empty string.
        appendTo(sb, 0);
        return sb.toString();
    }

    public static String toDisplayString(JceStruct o) {
        if (o == null) {
            // A null struct gives null, not the text "null".
            return null;
        }

        StringBuilder s = new StringBuilder();
        o.appendSimpleTo(s, 0);
        return s.toString();
    }

    /**
     * @return the tag
     */
    public Object getTag() {
        return tag;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
