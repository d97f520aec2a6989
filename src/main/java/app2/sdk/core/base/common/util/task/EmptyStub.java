package app2.sdk.core.base.common.util.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app2.sdk.core.base.common.util.LogUtils;
import app2.sdk.core.base.common.util.TextHelper;

public abstract class EmptyStub implements Runnable {

    public String tag;
    public String url;
    public boolean flag;

    public EmptyStub(String tag, String address) {
        this(tag, address, false);
    }

    public EmptyStub(String tag, String address, boolean flag) {
        this.tag = TextHelper.normalize(tag);
        this.url = TextHelper.normalize(address);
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

            LogUtils.e2(tag, notice, throwable);
        }
    }
}
