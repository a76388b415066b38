/*
 * Queues inserts into TemporaryLogDao on the shared DBExecutor thread, so they run after any
 * earlier DBExecutor work, including LogSetAsyn calls. The returned index goes to an optional
 * listener on that thread.
 */
package com.tuya.smart.encrypteddb.set;

import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.executor.DBExecutor;

import unnamed.TemporaryLogDao;

public class TemporaryLogSetAsyn {

    public static void insert(final LogBean bean, final InsertFinishListener finishListener) {
        DBExecutor dbExecutor = DBExecutor.getInstance();
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long index = TemporaryLogDao.insert(bean);
                // A null listener only skips the notification; the insert still runs.
                if (finishListener != null) {
                    finishListener.onInserted(index);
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

    }

    public interface DeleteByRepeatKeyFinishListener{

    }



    public interface FindCountFinishListener{

    }
}
