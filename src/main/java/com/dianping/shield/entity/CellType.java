package com.dianping.shield.entity;

/**
 * The kind of a row in a section: the section's header, its footer, or a normal row.
 */
public enum CellType {
    HEADER,
    NORMAL,
    FOOTER
}
