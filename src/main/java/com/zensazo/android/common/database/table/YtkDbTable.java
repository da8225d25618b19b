/*
 * Builds SQL text for one SQLite table from the column, key and expiry hooks that subclasses
 * supply, and runs it through the shared YtkDbHelper. Every table gets an extra _updated_time
 * INTEGER NOT NULL column: creation adds it to the definition, and the replace helpers fill it
 * with the current time in milliseconds. When expireTime() is positive, the select, count and
 * update builders add a filter that hides rows older than that many milliseconds. The protected
 * sql* builders only return strings; callers pass them, with their ? arguments, to query, count or
 * update, which delegate to the helper.
 */
package com.zensazo.android.common.database.table;

import android.content.ContentValues;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.database.YtkDbHelper;
import com.zensazo.android.common.database.mapper.RowMapper;
import com.zensazo.android.common.database.mapper.ValuesMapper;
import com.zensazo.android.common.util.ArrayUtils;
import com.zensazo.android.common.util.StringUtils;

import java.util.List;

/**
 * 本基类仅包含当前需要的常见sql表操作命令，后续可再修改
 * <p/>
 * 子类的insert、update和replace语句务必注意有本表默认的_updated_time数据
 */
public abstract class YtkDbTable {
    //column type definitions
    protected static final String TEXT = "TEXT";
    protected static final String INTEGER = "INTEGER";
    protected static final String NOT_NULL = "NOT NULL";
    protected static final String BOOLEAN = "boolean";
    // 替代boolean类型
    protected static final int TRUE = 1;
    protected static final int FALSE = 0;
    //sql ids
    protected static final String COL_UPDATE_TIME = "_updated_time";
    protected static final String AND = " AND ";
    protected static final String DESC = " DESC";

    // sql segments
    private static final String WHERE = " WHERE ";
    private static final String ORDER_BY = " ORDER BY ";
    private static final String LIMIT = " LIMIT ";

    /**
     * Stored as given and returned by getType(); TYPE_COMMON (0) and TYPE_USER (1) are the values
     * declared for it below.
     */
    private final int type;

    private YtkDbHelper helper;
    private String name;
    private int version;

    @Deprecated
    public YtkDbTable(YtkDbHelper dbHelper, int type){
        // This constructor leaves name null and version 0, so tableName() returns null and every
        // builder formats "null" as the table name unless a subclass overrides tableName().
        this.helper = dbHelper;
        this.type = type;
    }

    public YtkDbTable(YtkDbHelper dbHelper, int type, String name, int version) {
        this(dbHelper, type);
        this.name = name;
        this.version = version;
    }

    public static final int TYPE_COMMON = 0;
    public static final int TYPE_USER= 1;

    public int getType() {
        return type;
    }

    //构造创建表语句
    public String sqlCreateTable() {
        String table = tableName();
        String cols = generateColumnDef();
        // IF NOT EXISTS makes create() do nothing for a table already present, so changed columns
        // do not reach an existing table through this statement.
        String sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s)", table, cols);
        return sql;
    }

    //构建列定义语句
    private String generateColumnDef() {
        StringBuilder builder = new StringBuilder();
        for (String[] col : columnDef()) {
            // Each columnDef() entry needs at least three elements: name, type and constraint, in
            // that order. For example, {"id","TEXT","NOT NULL"} gives "id TEXT NOT NULL,", and an
            // empty constraint still leaves a trailing space.
            builder.append(String.format("%s %s %s", col[0], col[1], col[2]));
            builder.append(",");
        }
        // The update-time column is always appended after the subclass columns, so declaring it
        // again in columnDef() would name the column twice.
        builder.append(String.format("%s %s %s,", COL_UPDATE_TIME, INTEGER, NOT_NULL));
        String[] keys = primaryKeys();
        // With columns id and uid and primaryKeys {"id","uid"}, the text ends "_updated_time
        // INTEGER NOT NULL,PRIMARY KEY (id,uid)". The comma test skips the separator after the
        // last key.
        builder.append("PRIMARY KEY (");
        for (int i = 0; i < keys.length; ++i) {
            builder.append(keys[i]);
            if (i != keys.length - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    //构造删除表语句
    public String sqlDropTable() {
        String table = tableName();
        String sql = String.format("DROP TABLE IF EXISTS %s", table);
        return sql;
    }

    //构造清空数据表语句
    protected String sqlClearData() {
        String table = tableName();
        String sql = String.format("DELETE FROM %s", table);
        return sql;
    }

    /**
     * 构造select查询文。
     */
    protected String sqlSelect(String cols, String where, String orderBy, int limit) {
        // The tail is assembled in SQL order: WHERE condition, expiry filter, ORDER BY, LIMIT. A
        // blank where or orderBy, and a limit <= 0, are each left out.
        StringBuilder whereSql = new StringBuilder();
        if (StringUtils.isNotBlank(where)) {
            whereSql.append(WHERE);
            whereSql.append(where);
        }
        if (expireTime() > 0) {
            // The expiry term joins with AND when the caller gave a condition; otherwise it opens
            // the WHERE itself.
            whereSql.append(whereSql.length() == 0 ? WHERE : AND);
            whereSql.append(COL_UPDATE_TIME);
            whereSql.append('>');
            // The cutoff is computed when the string is built: with expireTime() 3600000 and now
            // 10000000 the text is "_updated_time>6400000", so a string kept and reused later
            // keeps the old cutoff.
            whereSql.append(System.currentTimeMillis() - expireTime());
        }
        if (StringUtils.isNotBlank(orderBy)) {
            whereSql.append(ORDER_BY);
            whereSql.append(orderBy);
        }
        if (limit > 0) {
            whereSql.append(LIMIT);
            whereSql.append(limit);
        }
        String table = tableName();
        // Every segment constant starts with a space, so none is added here; with no clauses the
        // result is like "SELECT id,name FROM t".
        String sql = String.format("SELECT %s FROM %s%s", cols, table, whereSql.toString());
        return sql;
    }

    //构造select查询语句
    protected String sqlSelect(String cols, String where) {
        return sqlSelect(cols, where, null, 0);
    }

    protected String sqlSelect(String cols) {
        return sqlSelect(cols, null);
    }

    //构造select * 查询语句
    //where条件
    protected String sqlSelectAll(String where, String orderBy, int limit) {
        return sqlSelect(columnsSelectAll(), where, orderBy, limit);
    }

    //构造select * 查询语句
    protected String sqlSelectAll(String where) {
        return sqlSelectAll(where, null, 0);
    }

    //构造select * 查询语句
    protected String sqlSelectAll() {
        return sqlSelectAll(null);
    }

    //select *语句返回的所有列，用逗号分隔
    protected String columnsSelectAll() {
        // Lists only columnNames(), so _updated_time is not returned by select-all; sqlReplace and
        // replace add that column separately.
        return StringUtils.join(columnNames(), ",");
    }

    /**
     * 条件中的列名，用逗号分隔
     */
    protected static String columns(String... args) {
        // columns("a","b") gives "a,b".
        return StringUtils.join(args, ",");
    }

    /**
     * 构造插入语句
     */
    protected <T> String sqlReplace(T t, ValuesMapper<T> mapper) {
        String cols = columnsSelectAll() + "," + COL_UPDATE_TIME;
        // The mapper's text is spliced directly into VALUES (...), so it must already be SQL
        // literals in columnNames() order, followed here by the timestamp.
        String vals = mapper.values(t) + "," + System.currentTimeMillis();
        String sql = String.format("REPLACE INTO %s (%s) VALUES (%s)", tableName(), cols, vals);
        return sql;
    }

    /**
     * 构造count查询语句
     */
    protected String sqlCount(String where) {
        StringBuilder whereSql = new StringBuilder();
        if (StringUtils.isNotBlank(where)) {
            whereSql.append(WHERE);
            whereSql.append(where);
        }
        // Applies the same expiry filter as sqlSelect, so counts leave out expired rows.
        if (expireTime() > 0) {
            whereSql.append(whereSql.length() == 0 ? WHERE : AND);
            whereSql.append(COL_UPDATE_TIME);
            whereSql.append('>');
            whereSql.append(System.currentTimeMillis() - expireTime());
        }
        String table = tableName();
        String sql = String.format("SELECT COUNT(*) FROM %s%s", table, whereSql.toString());
        return sql;
    }

    /**
     * @param cols 条件中包含“?”的列
     */
    protected static String condition(String... cols) {
        // condition("a","b") gives "a=? AND b=?"; with no arguments the result is an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cols.length; ++i) {
            if (i > 0) {
                builder.append(AND);
            }
            builder.append(cols[i]).append("=?");
        }
        return builder.toString();
    }

    /**
     * @param sets 要更新的表记录字段
     * @param where 筛选条件
     */
    protected String sqlUpdate(String sets, String where) {
        // Updates carry the expiry filter too, so expired rows are left unchanged. The sets text
        // is used as given and does not refresh _updated_time unless it names that column.
        StringBuilder whereSql = new StringBuilder();
        if (StringUtils.isNotBlank(where)) {
            whereSql.append(WHERE);
            whereSql.append(where);
        }
        if (expireTime() > 0) {
            whereSql.append(whereSql.length() == 0 ? WHERE : AND);
            whereSql.append(COL_UPDATE_TIME);
            whereSql.append('>');
            whereSql.append(System.currentTimeMillis() - expireTime());
        }
        String table = tableName();
        String sql = String.format("UPDATE %s SET %s%s", table, sets, whereSql.toString());
        return sql;
    }

    /**
     * 构造update语句中set对象
     *
     * @param args 更新列
     */
    protected static String updates(String... args) {
        // updates("a","b") gives "a=?,b=?". When combined with condition(...), the ? arguments go
        // in order: set values first, then where values.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; ++i) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(args[i]).append("=?");
        }
        return builder.toString();
    }

    /**
     * 构造删除语句
     *
     * @param where 删除条件
     */
    protected String sqlDelete(String where) {
        // A blank condition deletes every row via sqlClearData(). Deletes never add the expiry
        // filter, so expired rows are removed as well.
        if (StringUtils.isBlank(where)) {
            return sqlClearData();
        } else {
            String table = tableName();
            String sql = String.format("DELETE FROM %s WHERE %s", table, where);
            return sql;
        }
    }

    // 列定义，每项为列名、类型和约束
    protected abstract String[][] columnDef();

    // 列名
    protected abstract String[] columnNames();

    // SELECT查询时过滤的时间，即有效时间，单位毫秒。取值为-1或0时不过滤直接返回数据
    // 若不覆盖本方法，则表示该表数据永久有效
    protected long expireTime() {
        // Any value <= 0 disables the filter, since the builders only test expireTime() > 0.
        return -1;
    }

    protected abstract String[] primaryKeys();

    public String tableName() {
        return name;
    }

    public int tableVersion() {
        return version;
    }

    public void create() {
        // Logs the statement under the table name, then executes it through update with no
        // arguments.
        String sql = sqlCreateTable();
        L.d(tableName(), sql);
        update(sql);
    }

    private void drop() {
        String sql = sqlDropTable();
        L.d(tableName(), sql);
        update(sql);
    }

    /** 清空整个表 */
    public void clear() {
        String sql = sqlClearData();
        update(sql);
    }

    protected <T> List<T> query(String sql, RowMapper<T> mapper, Object... args) {
        return helper.query(sql, mapper, args);
    }

    protected <T> List<T> query(String sql, RowMapper<T> mapper, String[] args) {
        return helper.query(sql, mapper, args);
    }

    protected <T> T queryForObject(String sql, RowMapper<T> mapper, Object... args) {
        return helper.queryForObject(sql, mapper, args);
    }

    protected <T> T queryForObject(String sql, RowMapper<T> mapper, String[] args) {
        return helper.queryForObject(sql, mapper, args);
    }


    protected int count(String sql) {
        return helper.count(sql);
    }

    protected int count(String sql, Object... args) {
        return helper.count(sql, args);
    }

    protected int count(String sql, String[] args) {
        return helper.count(sql, args);
    }

    public boolean isEmpty() {
        // Counts with the expiry filter, so a table whose rows have all expired reports empty
        // although rows remain.
        String sql = sqlCount(null);
        return helper.count(sql) ==0;
    }

    protected void update(String sql, Object... args) {
        helper.update(sql, args);
    }

    protected void update(String sql, String[] args) {
        helper.update(sql, args);
    }

    public void select1() {
        String sql = sqlSelectAll(null, null, 1);
        L.d(tableName(), sql);
        helper.query1();

    }

    /** 插入或替换 */
    protected void replace(Object... args) {
        // Lists columnNames() plus _updated_time with args.length + 1 placeholders;
        // ArrayUtils.append adds the current time as the last argument. For example, a table with
        // two columns needs exactly two args, in columnNames() order.
        String sql = String.format("REPLACE INTO %s (%s) VALUES (%s)",
            tableName(), columnsSelectAll() + "," + COL_UPDATE_TIME, StringUtils.join("?", ",", args.length + 1));
        helper.update(sql, ArrayUtils.append(args, System.currentTimeMillis()));
    }

    /** 插入或替换 */
    protected void replace(String[] args) {
        String sql = String.format("REPLACE INTO %s (%s) VALUES (%s)",
            tableName(), columnsSelectAll() + "," + COL_UPDATE_TIME, StringUtils.join("?", ",", args.length + 1));
        helper.update(sql, ArrayUtils.append(args, System.currentTimeMillis()));
    }

    protected long replace(ContentValues values) {
        // Puts the timestamp into the caller's ContentValues, so the object passed in is changed.
        values.put(COL_UPDATE_TIME, System.currentTimeMillis());
        return helper.replace(tableName(), values);
    }

    protected void beginWriteTransaction() {
        // Opens a transaction on the writable database; each call needs a matching
        // endWriteTransaction on the same thread.
        helper.getWritableDatabase().beginTransaction();
    }

    protected void endWriteTransaction(boolean success) {
        try {
            // Only success == true marks the transaction successful; with false, endTransaction
            // rolls back the writes made since begin.
            if (success) {
                helper.getWritableDatabase().setTransactionSuccessful();
            }
            helper.getWritableDatabase().endTransaction();
        } catch (Exception e) {
            // Errors while ending are logged and not rethrown, so callers get no signal that a
            // commit failed.
            L.e(this, e);
        }
    }
}
