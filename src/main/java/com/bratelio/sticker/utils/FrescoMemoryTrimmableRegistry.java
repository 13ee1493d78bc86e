/*
 * A registry of image-memory holders for Fresco: the library registers and unregisters its
 * trimmables here, and trim forwards one trim level to each of them. All access locks on the list,
 * so registration and trimming from different threads do not interleave.
 */
package com.bratelio.sticker.utils;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.LinkedList;
import java.util.List;

public class FrescoMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
    /**
     * Guarded by its own monitor in all three methods.
     */
    private final List<MemoryTrimmable> trimmables = new LinkedList<MemoryTrimmable>();


    @Override
    public void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        synchronized (trimmables){
            trimmables.add(memoryTrimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
        synchronized (trimmables){
            trimmables.remove(memoryTrimmable);
        }
    }

    /**
     * Calls each registered trimmable in registration order while holding both the instance lock
     * and the list lock.
     */
    public synchronized void trim(MemoryTrimType trimType){
        synchronized (trimmables){
            for (MemoryTrimmable trimmable:trimmables){
                trimmable.trim(trimType);
            }
        }
    }
}
