/*
 * Base task whose run calls the subclass's execute and catches every Throwable, Errors included,
 * so the executor never sees the failure. The failure is logged under tag, with a message built
 * from url.
 */
package app2.sdk.core.base.common.util.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.core.common.base.shared.util.AdLogger;
import app.core.common.base.shared.util.TextChecker;

public abstract class EmptyStub implements Runnable {

    public String tag;
    public String url;
    public boolean flag;

    public EmptyStub(String tag, String address) {
        this(tag, address, false);
    }

    public EmptyStub(String tag, String address, boolean flag) {
        // A null tag or address becomes an empty string.
        this.tag = TextChecker.nullToEmpty(tag);
        this.url = TextChecker.nullToEmpty(address);
        this.flag = flag;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable throwable) {
            String format = Base64DecryptUtils.decrypt(new byte[]{}, 140);
            String notice = String.format(format, url);

            AdLogger.e2(tag, notice, throwable);
        }
    }
}
