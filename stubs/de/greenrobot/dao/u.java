// Stands in for greenDAO's SqlUtils under its pre-1.3 obfuscated name `u`, handing on to the
// served greenDAO 1.3.7 SqlUtils.
package de.greenrobot.dao;

import de.greenrobot.dao.internal.SqlUtils;

public class u {
    /** appendColumns: "alias.'COL1',alias.'COL2'" */
    public static StringBuilder a(StringBuilder builder, String tableAlias, String[] columns) {
        return SqlUtils.appendColumns(builder, tableAlias, columns);
    }

    /** appendColumnsEqValue: "alias.'COL1'=? AND ..." */
    public static StringBuilder b(StringBuilder builder, String tableAlias, String[] columns) {
        return SqlUtils.appendColumnsEqValue(builder, tableAlias, columns);
    }
}
