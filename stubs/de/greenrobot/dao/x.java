// Stands in for greenDAO's WhereCondition under its pre-1.3 obfuscated name `x`, wrapping a served
// greenDAO 1.3.7 WhereCondition.
package de.greenrobot.dao;

import java.util.List;

import de.greenrobot.dao.query.WhereCondition;

public class x implements WhereCondition {
    private final WhereCondition condition;

    public x(WhereCondition condition) {
        this.condition = condition;
    }

    @Override
    public void appendTo(StringBuilder builder, String tableAlias) {
        condition.appendTo(builder, tableAlias);
    }

    @Override
    public void appendValuesTo(List<Object> values) {
        condition.appendValuesTo(values);
    }
}
