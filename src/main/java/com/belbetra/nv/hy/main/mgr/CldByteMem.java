/*
 * Holds one process-wide set of native buffers of NAVI_ROUTEBUFFER_SIZE each, allocated through
 * the OS extension malloc when the instance is built. The slot count is the larger of MinBlock and
 * settings.nSupRoutes, so a setting of 0 or 1 still gives two, and getBlock maps an index onto a
 * slot by modulo.
 */
package com.belbetra.nv.hy.main.mgr;

import com.belbetra.nv.hy.base.HyObject;

import hmi.packages.HPDefine;

public class CldByteMem extends HyObject {
    // Constructor
    public static CldByteMem getIns() {
        // The JVM initializes the nested holder class on the first getIns call, so construction
        // and allocation happen once, lazily, without explicit locking.
        return CldByteMemHolder.mDefalt;
    }

    private CldByteMem() {
        count = (mHyEnv.settings.nSupRoutes < MinBlock) ? MinBlock : mHyEnv.settings.nSupRoutes;
        flag = new int[count];
        buffers = new HPDefine.HPPointer[count];
        int i = 0;
        if (true) {
            for (; i < count; i++) {
                buffers[i] = alloc(NAVI_ROUTEBUFFER_SIZE);
            }
        }
    }

    // Interface Method
    // 获取某个序号对应的缓冲区，未分配时先分配
    public HPDefine.HPPointer getBlock(int index) {
        // The index must be non-negative: with count 3, index 7 lands in slot 1, but -1 leaves
        // remainder -1 and the array access throws.
        int idx = index % count;
        if (buffers[idx] == null) {
            buffers[idx] = alloc(NAVI_ROUTEBUFFER_SIZE);
        }
        return buffers[idx];
    }

    public void saveBuffer(int i, String szName) {
    }

    // Internal Define
    private static final int MinBlock = 2; // 最小缓冲区数目
    // Internal Variable
    public static final int NAVI_ROUTEBUFFER_SIZE = 256 * 10 * 1024;
    private int count;
    private int[] flag;
    private HPDefine.HPPointer[] buffers;

    // Internal Method
    private HPDefine.HPPointer alloc(int size) {
        return sysEnv.getOSEXAPI().malloc(size);
    }

    private boolean valid(int id) {
        return ((id < 0) || (id >= count)) ? false : true;
    }

    private static class CldByteMemHolder {
        private static final CldByteMem mDefalt = new CldByteMem();
    }
}
