/*
 * Carries page settings that are built through the nested EventListener builder. Callers chain its
 * setters, then call build(), which copies the builder's five fields into a new PageConfig. Later
 * changes to the builder don't reach a config that was already built, because the constructor
 * copies each field once.
 */
package app.core.app.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PageConfig {

    /**
     * -1 marks an index that was never set. The constructor always overwrites it with the
     * builder's index, which also defaults to -1.
     */
    public int index = -1;
    public String size;
    public boolean force = false;
    public String icon;
    public String version;

    public PageConfig(EventListener builder) {
        this.index = builder.index;
        this.size = builder.size;
        this.force = builder.force;
        this.icon = builder.icon;
        this.version = builder.version;
    }

    public static class EventListener {
        public int index = -1;
        /**
         * The builder has no setter for version, so a built config has a null version until
         * setVersion is called on it or the field is assigned directly.
         */
        public String size, icon,version;
        public boolean force = false;

        public EventListener() {
        }

        public EventListener setIndex(int index) {
            this.index = index;
            return this;
        }

        public EventListener setSize(String size) {
            this.size = size;
            return this;
        }

        public EventListener setForce(boolean force) {
            this.force = force;
            return this;
        }

        public PageConfig build() {
            return new PageConfig(this);
        }

        public EventListener setIcon(String icon) {
            this.icon = icon;
            return this;
        }
    }

    public boolean isForce() {
        return force;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Index and force are appended without quotes, while size, icon and version are wrapped in
     * single quotes.
     */
    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 33) + index +
                HexDecryptUtils.decrypt(new byte[]{}, 201) + size + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + force +
                HexDecryptUtils.decrypt(new byte[]{}, 91) + icon + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 101) + version + '\'' +
                '}';
    }
}
