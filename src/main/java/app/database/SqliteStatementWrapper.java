/*
 * Adapts an Android SQLiteStatement to the i_2 interface. d0 runs it as an insert and returns the
 * new row id, and v runs it as an update or delete and returns the number of rows affected.
 */
package app.database;

import C0.t_2;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends t_2 implements G0.i_2 {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long d0() {
        return this.statement.executeInsert();
    }

    @Override
    public final int v() {
        return this.statement.executeUpdateDelete();
    }
}
