/*
 * Supplies the SQL for deleting WorkProgress rows: kind 0 deletes the rows of the work_spec_id
 * bound to the ? parameter, and any other kind clears the table.
 */
package app.work2;

import app.db.Database;
import app.support.SqlStatement;

public final class WorkProgressDeleteQuery extends SqlStatement {
  public final int kind;

  public WorkProgressDeleteQuery(final Database database, final int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String getSql() {
    return switch(kind) {
      case 0 ->
        "DELETE from WorkProgress where work_spec_id=?";
      default ->
        "DELETE FROM WorkProgress";
    };
  }
}
