// Stand-in for Room's QueryInterceptorDatabase: hands each executed statement and its arguments to the query callback.
package androidx.room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QueryInterceptorDatabase {
    public interface QueryCallback {
        void onQuery(String sqlQuery, List<Object> bindArgs);
    }

    private final QueryCallback queryCallback;

    public QueryInterceptorDatabase(QueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    /**
     * Calls back directly and runs no statement; Room uses its executor and delegate.
     */
    public static void z(QueryInterceptorDatabase db, String sql, Object[] bindArgs) {
        db.queryCallback.onQuery(sql, bindArgs == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(bindArgs)));
    }

    public static void c(QueryInterceptorDatabase db, String sql, List<?> inputArguments) {
        db.queryCallback.onQuery(sql, inputArguments == null ? new ArrayList<>() : new ArrayList<>(inputArguments));
    }
}
