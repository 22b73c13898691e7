/*
 * Base for cached lookup results: starts marked empty until setHasResult is called, and stamps its
 * creation time so callers can measure its age.
 */
package com.ai.bmg.common.extension.bean;

/**
 * 可缓存的查询结果：记录缓存时刻，isNullResult 表示没有查到结果
 */
public class CachedResultObject {

    protected boolean isNullResult = true;

    /**
     * Set once at construction, so age counts from when this object was built.
     */
    private final long cachedTime = System.currentTimeMillis();

    public boolean getIsNullResult() {
        return isNullResult;
    }

    public void setHasResult() {
        isNullResult = false;
    }

    /** 缓存至今的毫秒数 */
    public long calcCachedDuration() {
        return System.currentTimeMillis() - cachedTime;
    }

    public Object returnActualObject() {
        return this;
    }
}
