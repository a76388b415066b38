/*
 * Wraps a list in a fair read-write lock and keeps it free of null and duplicate elements. Writers
 * (add, remove, clear, removeAll) take the write lock. query holds the read lock while it passes
 * each element to a callback. getList hands out the backing list itself, so any use of it after
 * return happens outside the lock.
 */
package com.tuya.smart.android.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TuyaConcurrentList<T> {

    private final List<T> mList = new ArrayList<>();
    /**
     * The true argument asks for fair ordering, so waiting threads acquire the lock roughly in
     * arrival order.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);

    public void add(T object) {
        if (null != object) {
            try {
                mLock.writeLock().lock();
                // The check and the add happen under one write lock, so adding an equal object
                // twice leaves a single copy.
                if (!mList.contains(object)) {
                    mList.add(object);
                }
            } finally {
                mLock.writeLock().unlock();
            }
        }
    }

    public void query(QueryListCallback<T> callback) {
        // This emptiness check runs before the lock is taken.
        if (mList.isEmpty()) return;
        try {
            mLock.readLock().lock();
            for (T object : mList) {
                // The callback runs while the read lock is held. Calling add or remove from inside
                // it would need the write lock, which ReentrantReadWriteLock cannot grant to a
                // thread holding the read lock, so that thread blocks.
                callback.query(object);
            }
        } finally {
            mLock.readLock().unlock();
        }
    }

    public void remove(T object) {
        try {
            mLock.writeLock().lock();
            if (mList.contains(object)) {
                mList.remove(object);
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public void clear() {
        try {
            mLock.writeLock().lock();
            mList.clear();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public void removeAll(List<T> list) {
        if (null == list || list.isEmpty()) return;
        try {
            mLock.writeLock().lock();
            mList.removeAll(list);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public List<T> getList() {
        try {
            mLock.readLock().lock();
            // Returns the live list rather than a copy, and the lock is released on return.
            return mList;
        } finally {
            mLock.readLock().unlock();
        }
    }

    public interface QueryListCallback<T> {
        void query(T object);
    }

}
