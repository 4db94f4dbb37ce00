/*
 * Holds the lookup tables for the rich-text code: short JSON keys, a map from each short key to a
 * longer attribute name, and two maps from single characters to icon-font glyph strings.
 * RichTextDeserializer looks up these keys in incoming JSON objects, trying the short key before
 * the name found in FULL_NAMES. The three maps are filled by static initializers when the class
 * loads, in the order they appear, and are then read by key.
 */
package com.dianping.richtext;

import java.util.HashMap;

public class RichTextConstants {

    /**
     * Each KEY_ value is the short field name expected in the JSON; where a longer spelling
     * exists, it is held in FULL_NAMES.
     */
    public static String KEY_ALIGNMENT = "al";
    public static String KEY_VERTICAL_ALIGNMENT = "va";
    public static String KEY_LINE_SPACING = "ls";
    public static String KEY_RICH_TEXT_LIST = "rl";
    public static String KEY_LABEL_COLOR = "lc";
    public static String KEY_START_COLOR = "sc";
    public static String KEY_END_COLOR = "ec";
    public static String KEY_GRADIENT_ORIENTATION = "go";
    public static String KEY_CORNER_RADIUS = "cr";
    public static String KEY_RECT_CORNER = "rc";
    public static String KEY_BORDER_COLOR = "bc";
    public static String KEY_BORDER_WIDTH = "bw";
    public static String KEY_FIRST_LINE_HEAD_INDENT = "fhi";
    public static String KEY_PADDING = "pd";
    public static String KEY_PADDING_TOP = "pdt";
    public static String KEY_PADDING_RIGHT = "pdr";
    public static String KEY_PADDING_BOTTOM = "pdb";
    public static String KEY_PADDING_LEFT = "pdl";
    /**
     * RichTextDeserializer reads this key to choose between building a block node and a plain text
     * node.
     */
    public static String KEY_TYPE = "tp";
    public static String KEY_TEXT = "te";
    public static String KEY_TEXT_STYLE = "tst";
    public static String KEY_KERNING = "ke";
    public static String KEY_BACKGROUND_COLOR = "bgc";
    public static String KEY_TEXT_COLOR = "tc";
    public static String KEY_STRIKETHROUGH = "st";
    public static String KEY_UNDERLINE = "ul";
    public static String KEY_TEXT_SIZE = "ts";
    public static String KEY_FONT_NAME = "fn";
    /**
     * These six keys get no entry in FULL_NAMES, so they exist only in their short form.
     */
    public static String KEY_H = "h";
    public static String KEY_W = "w";
    public static String KEY_U = "u";
    public static String KEY_IN = "in";
    public static String KEY_LK = "lk";
    public static String KEY_LA = "la";

    // Short key to full attribute name
    public static HashMap<String, String> FULL_NAMES;

    static {
        // Only the 27 keys put below get a full name, and FULL_NAMES.get on any other key returns
        // null.
        FULL_NAMES = new HashMap<>();
        FULL_NAMES.put(KEY_ALIGNMENT, "alignment");
        FULL_NAMES.put(KEY_VERTICAL_ALIGNMENT, "verticalalignment");
        FULL_NAMES.put(KEY_LINE_SPACING, "linespacing");
        FULL_NAMES.put(KEY_RICH_TEXT_LIST, "richtextlist");
        FULL_NAMES.put(KEY_LABEL_COLOR, "labelcolor");
        FULL_NAMES.put(KEY_START_COLOR, "startcolor");
        FULL_NAMES.put(KEY_END_COLOR, "endcolor");
        FULL_NAMES.put(KEY_GRADIENT_ORIENTATION, "gradientorientation");
        FULL_NAMES.put(KEY_CORNER_RADIUS, "cornerradius");
        FULL_NAMES.put(KEY_RECT_CORNER, "rectcorner");
        FULL_NAMES.put(KEY_BORDER_COLOR, "bordercolor");
        FULL_NAMES.put(KEY_BORDER_WIDTH, "borderwidth");
        FULL_NAMES.put(KEY_FIRST_LINE_HEAD_INDENT, "firstlineheadindent");
        FULL_NAMES.put(KEY_PADDING, "padding");
        FULL_NAMES.put(KEY_PADDING_TOP, "paddingtop");
        FULL_NAMES.put(KEY_PADDING_RIGHT, "paddingright");
        FULL_NAMES.put(KEY_PADDING_BOTTOM, "paddingbottom");
        FULL_NAMES.put(KEY_PADDING_LEFT, "paddingleft");
        FULL_NAMES.put(KEY_TEXT, "text");
        FULL_NAMES.put(KEY_TEXT_STYLE, "textstyle");
        FULL_NAMES.put(KEY_KERNING, "kerning");
        FULL_NAMES.put(KEY_BACKGROUND_COLOR, "backgroundcolor");
        FULL_NAMES.put(KEY_TEXT_COLOR, "textcolor");
        FULL_NAMES.put(KEY_STRIKETHROUGH, "strikethrough");
        FULL_NAMES.put(KEY_UNDERLINE, "underline");
        FULL_NAMES.put(KEY_TEXT_SIZE, "textsize");
        FULL_NAMES.put(KEY_FONT_NAME, "fontname");
    }

    /**
     * 0~9 and "." 映射到Iconfont
     */
    public static HashMap<String, String> DIGIT_ICONS;

    static {
        // Holds eleven entries, the digits 0 to 9 and the decimal point, each keyed by a
        // one-character string, so a number such as "3.5" takes the three lookups "3", ".", "5",
        // and any other character gets null.
        DIGIT_ICONS = new HashMap<>();
        DIGIT_ICONS.put("0", "\ue90e");
        DIGIT_ICONS.put("1", "\ue90f");
        DIGIT_ICONS.put("2", "\ue910");
        DIGIT_ICONS.put("3", "\ue911");
        DIGIT_ICONS.put("4", "\ue912");
        DIGIT_ICONS.put("5", "\ue913");
        DIGIT_ICONS.put("6", "\ue914");
        DIGIT_ICONS.put("7", "\ue915");
        DIGIT_ICONS.put("8", "\ue916");
        DIGIT_ICONS.put("9", "\ue917");
        DIGIT_ICONS.put(".", "\ue918");
    }

    /**
     * 字母映射到iconfont
     */
    public static HashMap<String, String> LETTER_ICONS;

    static {
        // Only the 26 uppercase letters A to Z are keys, so a lowercase letter such as "a" gets
        // null unless it is uppercased first.
        LETTER_ICONS = new HashMap<>();
        LETTER_ICONS.put("A", "\ue938");
        LETTER_ICONS.put("B", "\ue939");
        LETTER_ICONS.put("C", "\ue93a");
        LETTER_ICONS.put("D", "\ue93b");
        LETTER_ICONS.put("E", "\ue93c");
        LETTER_ICONS.put("F", "\ue93d");
        LETTER_ICONS.put("G", "\ue93e");
        LETTER_ICONS.put("H", "\ue93f");
        LETTER_ICONS.put("I", "\ue940");
        LETTER_ICONS.put("J", "\ue941");
        LETTER_ICONS.put("K", "\ue942");
        LETTER_ICONS.put("L", "\ue943");
        LETTER_ICONS.put("M", "\ue944");
        LETTER_ICONS.put("N", "\ue945");
        LETTER_ICONS.put("O", "\ue92e");
        LETTER_ICONS.put("P", "\ue92f");
        LETTER_ICONS.put("Q", "\ue946");
        LETTER_ICONS.put("R", "\ue947");
        LETTER_ICONS.put("S", "\ue948");
        LETTER_ICONS.put("T", "\ue932");
        LETTER_ICONS.put("U", "\ue949");
        LETTER_ICONS.put("V", "\ue94a");
        LETTER_ICONS.put("W", "\ue94b");
        LETTER_ICONS.put("X", "\ue94c");
        LETTER_ICONS.put("Y", "\ue94d");
        LETTER_ICONS.put("Z", "\ue94e");
    }
}
