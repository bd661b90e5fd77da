package com.pelvitia.garmin.podcasts.data.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
    public abstract List<Long> insert(List<? extends T> list);

    public abstract void updateAll(List<? extends T> list);

    // Inserts every object, then updates the ones whose insert returned -1.
    public void insertOrUpdate(List<? extends T> objList) {
        Intrinsics.checkNotNullParameter(objList, "objList");
        // Results line up with objList by index, and -1 marks an element that was not inserted.
        List<Long> insertResult = insert(objList);
        List<T> updateList = new ArrayList<>();
        int length = insertResult.size();
        for (int i = 0; i < length; i++) {
            if (insertResult.get(i).longValue() == -1) {
                updateList.add(objList.get(i));
            }
        }
        // When nothing was skipped, updateAll is never called.
        if (!updateList.isEmpty()) {
            updateAll(updateList);
        }
    }

    /**
     * Single-object form of updateAll(List).
     */
    public abstract void update(T obj);
}
