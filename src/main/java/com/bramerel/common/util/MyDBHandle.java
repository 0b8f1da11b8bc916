package com.bramerel.common.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * @Description 对数据库操作的封装 提供jdbctemplate的功能 A base class for SQLite database creation and version management
 */
public class MyDBHandle extends SQLiteOpenHelper {
    public MyDBHandle(Context context) {
        // Version 1; raising it makes SQLiteOpenHelper call onUpgrade on existing databases.
        super(context, "db_cjys", null, 1);
    }

    /**
     * 数据库第一次创建的时候调用。
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so the insert below gets an id assigned. The seeded row
        // has tiptype 1 and tipstatus 0.
        db.execSQL("create table if not exists tip_status (id integer primary key,tiptype integer,tipstatus integer)");
        // 创建过程中不能再调用getWritableDatabase，直接使用传入的db
        db.execSQL("insert into tip_status(tiptype,tipstatus) values(?,?)", new Object[]{1, 0});
    }

    /**
     * 提供回调接口比较方便
     *
     * @param selectKey where key=? and key1=?
     */
    public void query(String sql, String[] selectKey, RowCallbackHandler callBack) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectKey);
        // The callback sees the cursor on each row in turn and should only read it; closing or
        // moving it would break this loop.
        while (cursor.moveToNext()) {
            callBack.processRow(cursor);
        }
        cursor.close();
    }

    /**
     * 只查询一个字段的值 query("select name from student where name=?",select variate) 简单查询
     * 只支持 Integer String Double 注意事项 Integer 默认返回0 Double 默认返回0.0 String 默认返回值是null
     *
     * @param selectKey select name from student where name=?
     * @return T
     */
    @SuppressWarnings("unchecked")
    public <T> T queryForObject(String sql, String[] selectKey, Class<T> clazz) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectKey);
        Object obj = null;
        // Only column 0 of the first row is read. With no rows: Integer gives 0, Double gives 0.0
        // and String gives null. Any other class always returns null after a log.
        if (cursor.moveToNext()) {
            if (clazz == Integer.class) {
                obj = cursor.getInt(0);
            } else if (clazz == String.class) {
                obj = cursor.getString(0);
            } else if (clazz == Double.class) {
                obj = cursor.getDouble(0);
            } else {
                Log.e("db_____", "查询只支持基本数据类型！");
            }
        } else {
            if (clazz == Integer.class) {
                obj = 0;
            } else if (clazz == Double.class) {
                obj = 0.0;
            } else if (clazz == String.class) {
            } else {
                Log.e("db______", "查询只支持基本数据类型！");
            }
        }
        cursor.close();
        return (T) obj;
    }

    /**
     * query('insert into student (name,age,hight) values (?,?,?)',param)
     *
     * @return insert,update成功 true 失败 false
     */
    public boolean update(String updateSql, Object[] param) {
        // Null or empty SQL returns false without opening the database.
        if (updateSql == null || updateSql.length() == 0) {
            return false;
        }
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null param runs the SQL without bind arguments.
            if (param == null) {
                db.execSQL(updateSql);
            } else {
                db.execSQL(updateSql, param);
            }
        } catch (Exception e) {
            // Any failure, including opening the database, is logged and reported as false.
            Log.e("db_______", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 数据库升级的时候调用
     *
     * @param oldVersion 系统中原来的版本号
     * @param newVersion 将要更新成的新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            switch (oldVersion + 1) {
                case 2:
                case 3:
                default:
                    break;
            }

        }
    }

    public interface RowCallbackHandler {
        void processRow(Cursor cursor);
    }
}
