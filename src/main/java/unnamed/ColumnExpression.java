/*
 * ORMLite Clause contract for a column-based expression that exposes its column name and appends
 * its operation and value text to a StringBuilder.
 */
package unnamed;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.query.Clause;

import java.sql.SQLException;
import java.util.List;

public interface ColumnExpression extends Clause {

	void appendOperation(StringBuilder sb);

	String getColumnName();

	void appendValue(DatabaseType databaseType, StringBuilder sb, List<ArgumentHolder> argList)
			throws SQLException;
}
