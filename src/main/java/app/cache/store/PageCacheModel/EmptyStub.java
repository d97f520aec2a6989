package app.cache.store.PageCacheModel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EmptyStub {
    public String url;
    public String executor;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 98) + url + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 94) + executor + '\'' + '}';
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExecutor() {
        return executor;
    }
}
