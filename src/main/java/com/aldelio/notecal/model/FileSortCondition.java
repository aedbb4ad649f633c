/*
 * Sort choices for files, each paired with a column name and direction in SQL ordering syntax; for
 * example, TITLE_DESC gives "title desc".
 */
package com.aldelio.notecal.model;

public enum FileSortCondition {

    CREATION_TIME_ASC("creation_time asc"),
    CREATION_TIME_DESC("creation_time desc"),
    MODIFICATION_TIME_ASC("modification_time asc"),
    MODIFICATION_TIME_DESC("modification_time desc"),
    TITLE_ASC("title asc"),
    TITLE_DESC("title desc");

    private final String sql;

    FileSortCondition(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

}
