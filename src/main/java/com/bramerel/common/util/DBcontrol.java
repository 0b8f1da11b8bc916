/*
 * Holds one process-wide MyDBHandle in an enum singleton: initDB creates it only when absent,
 * getDBHandle returns it, and destory closes and clears it.
 */
package com.bramerel.common.util;

import android.content.Context;

public enum DBcontrol {

    INSTANCE;

    private MyDBHandle dbHandle;

    private DBcontrol() {

    }

    /**
     * 初始化数据库单例，只初始化一次
     */
    public void initDB(Context context) {
        if (this.dbHandle == null) {
            dbHandle = new MyDBHandle(context);
        }
    }

    /**
     * 多线程操作同一个数据库连接会出现问题,所以需要注意同步
     */
    public MyDBHandle getDBHandle() {
        return dbHandle;
    }

    /**
     * 销毁数据库连接
     */
    public void destory() {
        // Must follow initDB; afterwards getDBHandle returns null until initDB runs again.
        dbHandle.close();
        dbHandle = null;
    }

}
