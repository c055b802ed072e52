/*
 * Throttles repeated clicks, where each check returns true when the click should be ignored. The
 * no-argument and interval overloads share one static timestamp across all callers. The object
 * overloads keep a time and count per object in an LRU table of five entries, so a sixth distinct
 * object evicts the least recently used one and its history restarts.
 */
package com.welvonix.common.utils;

import android.util.LruCache;

/**
 * 防止重复点击
 * 
 */
public class RepeatClickUtils {

    public static final int MIN_CLICK_INTERVAL = 500;
    public static final int DOCUMENT_MIN_CLICK_INTERVAL = 1500;

    public static long lastClick = 0;
    public static final int MAX_CHECK_COUNT = 5;

    /** 对象点击 时间戳 */
    private final static LruCache<Object, ClickObject> checkTable = new LruCache<Object, ClickObject>(MAX_CHECK_COUNT) {

        // Makes get() return a fresh entry with time 0 for an unknown key instead of null, so the
        // first click on any object lies far outside the window and passes.
        @Override
        protected ClickObject create(Object key) {
            return new ClickObject(0);
        }
    };

    /**
     * 使用缺省间隔来判断是否点击
     * 
     * @return false可以点击，true 防止点击
     */
    public static boolean check() {
        boolean flag = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClick;
        // Only an accepted click moves lastClick, so the window counts from the last accepted
        // click: accepted at 1000 ms, a click at 1300 is blocked (300 ≤ 500) and one at 1600
        // passes. A difference of zero or less also passes.
        if (timeD > 0 && timeD <= MIN_CLICK_INTERVAL) {
            flag = true;
        } else {
            lastClick = current;
        }
        return flag;
    }

    /**
     * 使用指定间隔来判断是否点击
     * 
     * @param maxInterval
     *            防止点击的间隔
     * @return false可以点击，true 防止点击
     */
    public static boolean check(long maxInterval) {
        boolean flag = false;
        long current = System.currentTimeMillis();
        long timeD = current - lastClick;
        if (timeD > 0 && timeD <= maxInterval) {
            flag = true;
        } else {
            lastClick = current;
        }
        return flag;
    }

    /**
     * 缺省的对象点击时间间隔登记， 该实现缺省每个对象点击时间间隔为1秒
     * 
     * @param obj
     *            - 需要登记的对象
     * @return false可以点击，true 防止点击
     */
    public static boolean check(Object obj) {
        return check(obj, 1000L, 3);
    }

    /**
     * 给对象进行点击时间间隔登记， 如果对象点击期间达到给定点击次数， 将切断点击次数和点击时间， 重新开始计数
     * 
     * @param obj
     *            需要登记的对象, 如果为空，始终防止点击
     * @param maxInterval
     *            给对象规定的点击时间间隔， 在此时间点击次数生效
     * @param maxTimes
     *            在时间范围内容许点击的次数
     * @return false可以点击，true 防止点击
     */
    public static boolean check(Object obj, long maxInterval, int maxTimes) {
        boolean flag = false;
        if (obj == null) {
            return true;
        }
        ClickObject cobj = null;
        // The lock keeps the read, compare and update of an entry together, since entries are
        // mutated in place.
        synchronized (checkTable) {
            long curTime = System.currentTimeMillis();
            cobj = checkTable.get(obj);
            long diff = curTime - cobj.getLastClickTime();
            // Every click inside the window is blocked, and the time moves only on a reset. With
            // 1000 ms and 3: a click at 5000 passes, 5100, 5200 and 5300 are blocked (count 1 to
            // 3), 5400 is blocked and restarts the window there, and 6500 passes.
            if (diff > 0 && diff <= maxInterval) {
                if (cobj.getClickTimes() >= maxTimes) {
                    cobj.setClickTimes(0);
                    cobj.setLastClickTime(curTime);
                    checkTable.put(obj, cobj);
                } else {
                    cobj.incClickTimes();
                    checkTable.put(obj, cobj);
                }
                flag = true;
            } else {
                cobj.setClickTimes(0);
                cobj.setLastClickTime(curTime);
                checkTable.put(obj, cobj);
            }
        }
        return flag;
    }

    public static void cleanCache() {
        // Empties the table, so the next check on any object passes.
        checkTable.evictAll();
    }

    /** 点击对象 */
    static class ClickObject {
        /** 点击时间 */
        private long lastClickTime;
        /** 点击次数 */
        private int clickTimes;

        public ClickObject(long lastClickTime) {
            clickTimes = 0;
            this.lastClickTime = lastClickTime;
        }

        public void setClickTimes(int clickTimes) {
            this.clickTimes = clickTimes;
        }

        public int getClickTimes() {
            return clickTimes;
        }

        public void incClickTimes() {
            this.clickTimes++;
        }

        public long getLastClickTime() {
            return lastClickTime;
        }

        public void setLastClickTime(long lastClickTime) {
            this.lastClickTime = lastClickTime;
        }
    }

}
