/*
 * Backs a config header with a file, named after the config, inside a given directory. The file is
 * read and written through SecurityFile with the key from SecurityKeyStore.loadRuntimeKey(). Loads
 * hold the read lock and deletion holds the write lock, so a delete waits for loads already
 * running. Saves and empty loads are reported through EventUtil, and failures are printed and
 * swallowed rather than thrown.
 */
package com.tuya.smart.android.tangram.local;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.SecurityFile;
import com.tuya.smart.android.tangram.model.TangramPath;
import com.tuya.smart.android.tangram.utils.EventUtil;
import com.tuya.smart.android.tangram.utils.SecurityKeyStore;
import com.tuya.smart.android.tangram.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FileConfigHeader extends ConfigHeader {

    private File parentDir;

    private String configFileName;

    /**
     * The read side is shared by concurrent loadConfigContent calls, and the write side is held
     * alone by deleteConfig.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public FileConfigHeader(Context ctx, File dir, String name) {
        super(ctx, name);
        parentDir = dir;
        configFileName = name;
    }

    public FileConfigHeader(Context ctx, File dir, TangramPath path) {
        super(ctx, path);
        parentDir = dir;
        // The file name is the path's source, the same value the base constructor stores as
        // sourceFileName.
        configFileName = path.getPathSource();
    }

    @Override
    public void storageConfig(String content) {
        SecurityFile file = null;
        try {
            String key = SecurityKeyStore.loadRuntimeKey();
            file = new SecurityFile(parentDir.getAbsolutePath(), configFileName, key);
            file.storeToFile(content);
            Map<String, String> kv = new HashMap<>();
            kv.put("config", parentDir.getAbsolutePath() + configFileName);
            kv.put("action", "save");
            EventUtil.event("2f77124af3b7b5a7f4295b61352dc005", kv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String loadConfigContent() {
        String contents = "";
        // Returns at once, without touching the lock, once the header has been invalidated.
        if (!valid) {
            return contents;
        }
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        // On the main thread a load never blocks for long: it tries the lock at once, then waits
        // at most one second, and returns the empty string on timeout or interrupt. Other threads
        // wait as long as needed.
        if (Util.isOnMainThread()) {
            try {
                if (!readLock.tryLock()) {
                    if (!readLock.tryLock(1, TimeUnit.SECONDS)) {
                        return contents;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return contents;
            }
        } else {
            readLock.lock();
        }
        SecurityFile file = null;
        try {
            // Checked again under the lock because deleteConfig may have cleared the flag while
            // this thread waited.
            if (!valid) {
                return contents;
            }
            String key = SecurityKeyStore.loadRuntimeKey();
            file = new SecurityFile(parentDir.getAbsolutePath(), configFileName, key);
            contents = file.loadFromFile();
            // An empty result is reported as a load event and is still returned as is.
            if (TextUtils.isEmpty(contents)) {
                Map<String, String> kv = new HashMap<>();
                kv.put("config", parentDir.getAbsolutePath() + configFileName);
                kv.put("action", "load");
                EventUtil.event("2f77124af3b7b5a7f4295b61352dc005", kv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                file.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            readLock.unlock();
        }
        return contents;
    }

    @Override
    public boolean deleteConfig() {
        // Cleared before the write lock is taken, so loads that start while this waits see the
        // flag after locking and return empty.
        valid = false;
        ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
        try {
            writeLock.lock();
            SecurityFile file = new SecurityFile(parentDir.getAbsolutePath(), configFileName, SecurityKeyStore.loadRuntimeKey());
            file.remove();
        } catch (Throwable e) {
        }
        writeLock.unlock();
        // Reports success even when the removal threw, because those errors are swallowed.
        return true;
    }
}
