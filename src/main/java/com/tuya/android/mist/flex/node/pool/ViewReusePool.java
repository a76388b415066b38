/*
 * Pools views for one owning view, grouping them by the key of the creator that makes them.
 * obtainView finds or creates the queue for a creator's key. Each queue hands out its views in
 * order through a pointer and builds a new view only when the pointer has passed the end. A render
 * pass rewinds the pointers with resetPointer, calls obtainView for each view it needs, and can
 * then hide the leftovers with setUnusedViewsInvisible. clear also clears, through the manager,
 * the nested pools of every pooled view.
 */
package com.tuya.android.mist.flex.node.pool;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * ComponentViewReusePool
 * Container组件应该都应该持有一份
 */
public class ViewReusePool {

    /**
     * The first creator seen for a key fixes the queue's creator; later creators with an equal key
     * reuse that queue and its views.
     */
    HashMap<Object, ViewReuseQueue> queueMap = new HashMap<>();

    View handle;

    public ViewReusePool(View handle) {
        this.handle = handle;
    }

    /**
     * Rewinding to 0 makes the next pass get back the same views in the same order, so views are
     * reused before any new one is created.
     */
    public void resetPointer() {
        Iterator<Map.Entry<Object, ViewReuseQueue>> it = queueMap.entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().ptr = 0;
        }
    }

    /**
     * 将未使用所有view 设置成GONE状态, 用于renderable复用
     */
    public void setUnusedViewsInvisible() {
        for (Map.Entry<Object, ViewReuseQueue> objectViewReuseQueueEntry : queueMap.entrySet()) {
            ViewReuseQueue viewReuseQueue = objectViewReuseQueueEntry.getValue();
            // Indices from ptr onward were not handed out since the last reset: for example size 5
            // and ptr 3 hides indices 3 and 4.
            for (int i = viewReuseQueue.ptr; i < viewReuseQueue.size(); i++) {
                viewReuseQueue.get(i).setVisibility(View.GONE);
            }
        }
    }


    /**
     * 功能描述: 通过key获取渲染实体
     * @key 主要用于区分view 实现类
     */
    public View obtainView(Context context, InstanceCreater creater) {
        Object key = creater.key();
        ViewReuseQueue viewReuseQueue;
        if (queueMap.containsKey(key)) {
            viewReuseQueue = queueMap.get(key);
        } else {
            viewReuseQueue = new ViewReuseQueue(creater);
            queueMap.put(key, viewReuseQueue);
        }
        return viewReuseQueue.getNext(context);
    }


    /**
     * 清除 熔池
     */
    public void clear() {
        for (Map.Entry<Object, ViewReuseQueue> objectViewReuseQueueEntry : queueMap.entrySet()) {
            objectViewReuseQueueEntry.getValue().clear();
        }
        queueMap.clear();
    }

    /**
     * ptr counts the views handed out in the current pass. Views before it are in use and views
     * from it onward are spare.
     */
    class ViewReuseQueue extends LinkedList<View> {
        public InstanceCreater creater;
        int ptr;

        public ViewReuseQueue(InstanceCreater creater) {
            this.creater = creater;
        }

        public View getNext(Context context) {
            // Example: size 2, ptr 1 returns index 1, sets it VISIBLE again to undo a GONE from
            // setUnusedViewsInvisible, and leaves ptr at 2. Size 2, ptr 2 creates a view at index
            // 2 and leaves ptr at 3.
            if (size() > ptr) {
                ptr++;
                View view = get(ptr - 1);
                view.setVisibility(View.VISIBLE);
                return view;
            } else {
                View view = creater.create(context);
                addLast(view);
                ptr++;
                return view;
            }
        }

        @Override
        public void clear() {
            if (size() > 0) {
                // The manager clears each pooled view's own pools before the list is emptied, so
                // pools of nested containers are dropped as well.
                for (View view : this) {
                    ViewReusePoolManager.getInstance().clearViewReusePool(view);
                }
            }
            super.clear();
        }
    }

    /**
     * key() selects the queue, so views that create() makes for equal keys must be
     * interchangeable.
     */
    public interface InstanceCreater {
        /**
         * 创建运行实例
         */
        public View create(Context context);

        /**
         * 实例类型key
         */
        public Object key();
    }
}
