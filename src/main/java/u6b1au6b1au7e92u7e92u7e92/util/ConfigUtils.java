/*
 * Reads integer and boolean settings for the ad runtime. getConfigInt asks the runtime's AdManager
 * for the named value. When there is no manager yet, it builds one from text read out of an XML
 * file in the app's files directory. The boolean getters and both logging flag methods build on
 * it, and any missing, empty or non-numeric value becomes -1.
 */
package u6b1au6b1au7e92u7e92u7e92.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.ad.agent.core.util.Logger2;
import sdk.core.base.manager.config.AdManager;
import sdk.core.base.manager.runtime.AdRuntime;

public class ConfigUtils {

    /**
     * Reads one boolean setting and logs it before returning, so the result follows
     * getConfigBool's rule that a missing value counts as true.
     */
    public static boolean syncAndLogFlag() {
        boolean flag = getConfigBool(Base64DecryptUtils.decrypt(new byte[]{}, 126));
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 145) + flag
        );
        return flag;
    }

    /**
     * An interrupt ends the sleep early and is only printed; the method returns normally either
     * way.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no manager can be had, when the value is empty, or when it does not parse as
     * an int; for example "12" gives 12, while "abc" gives -1.
     */
    public static int getConfigInt(String configName) {
        int configInt = -1;
        AdManager adManager = AdRuntime.getInstance().getAdManager();
        if (adManager == null) { // AdManager 未初始化时，从本地 XML 文件读取配置
            String remoteConfig = readXmlValue(Base64DecryptUtils.decrypt(new byte[]{}, 42));
            // When the file is missing or the tag is empty, adManager stays null and the method
            // falls through to return -1.
            if (remoteConfig != null && remoteConfig.length() > 0) {
                adManager = AdManager.parse(remoteConfig);
            }
        }

        if (adManager != null) {
            String configValueStr = adManager.getString(configName, "");
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 188) + configName + HexDecryptUtils.decrypt(new byte[]{}, 92) + configValueStr);

            if (TextUtils.isEmpty(configValueStr)) {
                return configInt;
            }

            try {
                configInt = Integer.parseInt(configValueStr);
            } catch (Exception exception) {
            }
        }
        return configInt;
    }

    /**
     * Anything other than 0 counts as true, including the -1 fallback, so a missing or unreadable
     * setting reads as true; only an explicit "0" gives false.
     */
    public static boolean getConfigBool(String configName) {
        return getConfigInt(configName) != 0;
    }

    public static boolean checkAndLogFlag() {
        boolean flag = getConfigBool(Base64DecryptUtils.decrypt(new byte[]{}, 35));
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 128) + flag);
        return flag;
    }

    public static String readXmlValue(String tagName) {
        String xmlPath = AdRuntime.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 60);
        File xmlFile = new File(xmlPath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String value = null;

        try {
            FileInputStream inputStream = new FileInputStream(xmlFile);
            Document document = factory.newDocumentBuilder().parse(inputStream);
            // Only the first element with this tag name is read, and its text content also
            // includes the text of any nested elements.
            Element tag = (Element) document.getDocumentElement().getElementsByTagName(tagName).item(0);
            if (tag != null) {
                value = tag.getTextContent();
            }
        } catch (Exception e) {
            // 读取失败时返回 null
        }
        return value;
    }

}
