/*
 * Defers writing a list of records to ConfigManager2.writeRecords until the task runs. The list is
 * logged only when debug logging is enabled.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class ListInsertTask implements Runnable {
    /**
     * Held by reference, so changes the caller makes to the list before run() change what is
     * written.
     */
    public final ArrayList items;
    public final ConfigManager2 manager;

    public ListInsertTask(ConfigManager2 manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void run() {
        // The guard keeps the list's toString from being built when debug logging is off.
        if (Logger.debugEnabled) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                    HexDecryptUtils.decrypt(new byte[]{}, 41) + items);
        }
        ConfigManager2.writeRecords(manager, items);
    }
}
