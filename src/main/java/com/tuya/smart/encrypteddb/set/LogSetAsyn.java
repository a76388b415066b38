/*
 * Asynchronous wrappers around LogDao. Insert, delete-all and count are each queued on the shared
 * DBExecutor thread, so they run in call order relative to each other and to any other DBExecutor
 * work. Each result goes to an optional listener, which is called on that background thread and
 * not on the caller's thread.
 */
package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.executor.DBExecutor;

import unnamed.LogDao;

public class LogSetAsyn {
    public static void insert(final LogBean bean, final InsertFinishListener finishListener) {
        DBExecutor dbExecutor = DBExecutor.getInstance();
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long index = LogDao.insert(bean);
                // A null listener only skips the notification; the insert still runs.
                if (finishListener != null) {
                    finishListener.onInserted(index);
                }
            }
        });
    }

    public static void delete(final DeleteFinishListener finishListener) {
        DBExecutor dbExecutor = DBExecutor.getInstance();
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long count = LogDao.deleteAll();
                // A null listener only skips the notification; the rows are still deleted.
                if (finishListener != null) {
                    finishListener.onDeleted(count);
                }
            }
        });
    }

    public static void findCount(final FindCountFinishListener listener) {
        DBExecutor dbExecutor = DBExecutor.getInstance();
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long count = LogDao.count();
                // A null listener only skips the notification.
                if (listener != null) {
                    listener.onCountFound(count);
                }
            }
        });
    }

    public interface FindFinishListener{

    }

    public interface InsertFinishListener{
        void onInserted(long index);
    }

    public interface DeleteFinishListener{
        void onDeleted(long count);
    }

    public interface FindCountFinishListener{
        void onCountFound(long count);
    }
}
