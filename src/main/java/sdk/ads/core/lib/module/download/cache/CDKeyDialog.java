/*
 * open rebuilds the index from the folder and deletes leftover .tmp files. A caller reserves a key
 * with edit, writes to the returned path, then calls commit or abort; get hands out a Snapshot of
 * the committed file. flush evicts from the least recently used end until the files fit in
 * maxSize. All index access is synchronized on the cache instance.
 */
package sdk.ads.core.lib.module.download.cache;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A size-bounded disk cache of files, one file per key, least recently used first out. An edit hands out the
 * path to write ("key.tmp"); commit makes it the entry, abort drops it. Values are file paths.
 */
public class CDKeyDialog {
    public final File directory;
    public final long maxSize;
    /**
     * The third argument, true, turns on access order: get and put move a key to the end, so
     * iteration runs from least to most recently used.
     */
    public final LinkedHashMap<String, File> entries = new LinkedHashMap<>(16, 0.75f, true);
    public final Set<String> editing = new HashSet<>();

    private CDKeyDialog(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Files found at open enter the index in the order listFiles returns them, so that listing
     * sets their first eviction order.
     */
    public static CDKeyDialog open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        CDKeyDialog cache = new CDKeyDialog(directory, maxSize);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                } else {
                    cache.entries.put(file.getName(), file);
                }
            }
        }
        return cache;
    }

    // Null while another edit of the key is open.
    public synchronized PayResultListener edit(String key) {
        // Set.add returns false for a key that is already being edited, which is how a second
        // concurrent edit is refused.
        if (!editing.add(key)) {
            return null;
        }
        return new PayResultListener(key);
    }

    public synchronized Snapshot get(String key) {
        File file = entries.get(key);
        // A file deleted outside the cache loses its stale index entry here, so the next lookup
        // misses at once.
        if (file == null || !file.exists()) {
            entries.remove(key);
            return null;
        }
        return new Snapshot(file);
    }

    public synchronized void flush() {
        // The total is recomputed from the files on every flush. For example, with maxSize 100 and
        // entries of 60, 30 and 40 bytes, oldest first, only the 60-byte file is deleted, which
        // leaves 70.
        long size = 0;
        for (File file : entries.values()) {
            size += file.length();
        }
        Iterator<Map.Entry<String, File>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            File eldest = it.next().getValue();
            size -= eldest.length();
            eldest.delete();
            it.remove();
        }
    }

    public class PayResultListener {
        public final String key;

        PayResultListener(String key) {
            this.key = key;
        }

        public String getString(int index) {
            return new File(directory, key + ".tmp").getPath();
        }

        public void commit() throws IOException {
            synchronized (CDKeyDialog.this) {
                editing.remove(key);
                File dirty = new File(directory, key + ".tmp");
                File clean = new File(directory, key);
                // This fails when nothing was written or the rename fails; the key is released in
                // both cases, so a new edit can start.
                if (!dirty.exists() || !dirty.renameTo(clean)) {
                    dirty.delete();
                    throw new IOException("no file written for " + key);
                }
                entries.put(key, clean);
            }
        }

        public void abort() {
            synchronized (CDKeyDialog.this) {
                editing.remove(key);
                new File(directory, key + ".tmp").delete();
            }
        }
    }

    public static class Snapshot {
        public final File file;

        Snapshot(File file) {
            this.file = file;
        }

        public String getString(int index) {
            return file.getPath();
        }

        public void close() {
        }
    }
}
