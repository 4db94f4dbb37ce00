// Stands in for greenDAO's Property under its pre-1.3 obfuscated name `r`: a served greenDAO 1.3.7
// Property, with eq under its obfuscated name.
package de.greenrobot.dao;

public class r extends Property {
    public r(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** eq: "column = value" */
    public x a(Object value) {
        return new x(eq(value));
    }
}
