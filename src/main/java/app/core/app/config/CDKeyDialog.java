/*
 * Holds seven public string fields with plain getters and setters, and builds a text form of them
 * in toString. The setters only assign, so each field stays null until it is set. Because the
 * fields are public, callers can also write them directly without going through the setters.
 */
package app.core.app.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class CDKeyDialog {

    public String url;
    public String version;
    public String force;
    public String executor;
    public String path;
    public String lastAdView;
    public String appContext;

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getUrl() {
        return url;
    }

    public String getLastAdView() {
        return lastAdView;
    }

    public void setAppContext(String appContext) {
        this.appContext = appContext;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public String getAppContext() {
        return appContext;
    }

    public String getForce() {
        return force;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLastAdView(String lastAdView) {
        this.lastAdView = lastAdView;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExecutor() {
        return executor;
    }

    /**
     * Joins the seven fields in a fixed order: url, executor, force, appContext, version, path,
     * lastAdView. Each field is preceded by a label string from a decrypt call and followed by a
     * single quote, and the result closes with a brace. A null field shows up as the text null.
     */
    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 73) + url + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 182) + executor + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 155) + force + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 155) + appContext + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + version + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 207) + path + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 96) + lastAdView + '\'' +
                '}';
    }
}
