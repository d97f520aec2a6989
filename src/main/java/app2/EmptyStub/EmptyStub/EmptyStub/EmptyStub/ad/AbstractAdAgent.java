/*
 * Maps short identifier strings to ad sizes, dp-based widths, "unknown value" flags and a network
 * level. Most methods follow the same path: return early on empty input, use a hashCode switch
 * plus an equals check against a decoded constant to find the input, then turn the result into an
 * int. That int comes from AdFilter.parseSize on a size string, from DownloadWorker.dpToPx
 * doubled, or from an EmptyStub level lookup. The methods share no state and need no call order;
 * calcAdSize alone does arithmetic of its own.
 */
package app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.ad;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app2.ads.sdk.core.internal.utils.helpers.DownloadWorker;
import app2.EmptyStub.EmptyStub.EmptyStub.EmptyStub.ad.EmptyStub.EmptyStub;

/**
 * Has no fields and only static methods, so callers never need an instance, and one lookup never
 * affects another.
 */
public class AbstractAdAgent {

    /**
     * 不属于已知取值时返回 true，空值返回 false
     */
    public static boolean isUnrecognized(
        String protocol
    ) {
        // Empty or null input counts as recognized and returns false before hashCode is called, so
        // null never reaches the switch.
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        boolean known = false;
        // The hash switch narrows the input to at most one of sixteen candidates, and equals then
        // confirms the exact text. Without equals, an unrelated string that happened to share a
        // candidate's hash code would be counted as known.
        switch (protocol.hashCode()) {
            case -791633793: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 160));
                break;
            }
            case -791633792: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 134));
                break;
            }
            case -791633791: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                break;
            }
            case -791633790: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                break;
            }
            case -791633789: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 61));
                break;
            }
            case -791633788: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66));
                break;
            }
            case -791633787: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                break;
            }
            case -791633786: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 124));
                break;
            }
            case 1733928081: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                break;
            }
            case 1733928082: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                break;
            }
            case 1733928083: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 60));
                break;
            }
            case 1733928084: {
                known = protocol.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                break;
            }
            case 1733928085: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 59));
                break;
            }
            case 1733928086: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 146));
                break;
            }
            case 1733928087: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 178));
                break;
            }
            case 1733928088: {
                known = protocol.equals(HexDecryptUtils.decrypt(new byte[]{}, 109));
                break;
            }
            default:
                break;
        }
        // Inverted, so the method returns true both for a hash outside every case and for a hash
        // hit whose equals check fails.
        return !known;
    }

    /**
     * 根据名称获取尺寸
     */
    public static int getSizeForKind(
        String kindName
    ) {
        // Empty or null input skips the lookup and parses a fixed fallback size string directly.
        if (TextUtils.isEmpty(kindName)) {
            return AdFilter.parseSize(Base64DecryptUtils.decrypt(new byte[]{}, 196));
        }
        // Only a confirmed match in the first two cases sets the flag. Every other input,
        // including text that hits one of the other two hash cases, ends on the second size string
        // below.
        boolean firstGroup = false;
        switch (kindName.hashCode()) {
            case -791633791: {
                firstGroup = kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 85));
                break;
            }
            case -791633790: {
                firstGroup = kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                break;
            }
            case 1733928083: {
                kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 187));
                break;
            }
            case 1733928084: {
                kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 12));
                break;
            }
            default:
                break;
        }
        // Only two results are possible, so this method splits inputs into the first-group size
        // and one shared size for everything else.
        return AdFilter.parseSize(firstGroup
            ? HexDecryptUtils.decrypt(new byte[]{}, 5)
            : Base64DecryptUtils.decrypt(new byte[]{}, 3));
    }

    /**
     * 不属于已知取值时返回 true，空值返回 false
     */
    public static boolean isOtherKind(
        String kindName
    ) {
        // Same contract as isUnrecognized, over a different set of five candidates: empty or null
        // input gives false, and a confirmed match gives false.
        if (TextUtils.isEmpty(kindName)) {
            return false;
        }
        boolean known = false;
        switch (kindName.hashCode()) {
            case -336959851: {
                known = kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                break;
            }
            case -336959850: {
                known = kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 60));
                break;
            }
            case -336959849: {
                known = kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                break;
            }
            case -336959848: {
                known = kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                break;
            }
            case -336959847: {
                known = kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 13));
                break;
            }
            default:
                break;
        }
        // Any input outside the five confirmed candidates, including a hash hit that fails equals,
        // returns true.
        return !known;
    }

    /**
     * 根据标识获取尺寸
     */
    public static int getSizeByKind(
        String kindCode
    ) {
        // Empty or null input parses a fixed fallback size string without running the lookup.
        if (TextUtils.isEmpty(kindCode)) {
            return AdFilter.parseSize(HexDecryptUtils.decrypt(new byte[]{}, 216));
        }
        // Records which of the six codes matched, with -1 meaning none. Index is set only after
        // equals confirms the text.
        int index = -1;
        switch (kindCode.hashCode()) {
            case -158236773: {
                if (kindCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                    index = 0;
                }
                break;
            }
            case -158236772: {
                if (kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114))) {
                    index = 1;
                }
                break;
            }
            case -158236771: {
                if (kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                    index = 2;
                }
                break;
            }
            case 543108269: {
                if (kindCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                    index = 3;
                }
                break;
            }
            case 543108270: {
                if (kindCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    index = 4;
                }
                break;
            }
            case 543108271: {
                if (kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
                    index = 5;
                }
                break;
            }
            default:
                break;
        }
        String sizeName;
        // Indices 0 and 1 share one size string and index 2 has its own. Indices 3, 4 and 5 fall
        // into the final else together with -1, so a confirmed match on index 4 and completely
        // unknown text both parse the third size string.
        if (index == 0 || index == 1) {
            sizeName = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        } else if (index == 2) {
            sizeName = Base64DecryptUtils.decrypt(new byte[]{}, 29);
        } else {
            sizeName = HexDecryptUtils.decrypt(new byte[]{}, 227);
        }
        return AdFilter.parseSize(sizeName);
    }

    /**
     * 获取组件尺寸，未匹配时返回 0
     */
    public static int getSlotSize(
        Context context,
        String bindName
    ) {
        // Empty or null input returns 0 before context is touched, so the context is used only
        // when a name actually matches.
        if (TextUtils.isEmpty(bindName)) {
            return 0;
        }
        // Holds a dp value, where 0 means no match. The eight names form pairs that share 10, 60,
        // 177 and 270 dp.
        int size = 0;
        switch (bindName.hashCode()) {
            case -791633789: {
                if (bindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 134))) {
                    size = 10;
                }
                break;
            }
            case -791633788: {
                if (bindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152))) {
                    size = 10;
                }
                break;
            }
            case -791633787: {
                if (bindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                    size = 60;
                }
                break;
            }
            case -791633786: {
                if (bindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 71))) {
                    size = 60;
                }
                break;
            }
            case 1733928085: {
                if (bindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                    size = 177;
                }
                break;
            }
            case 1733928086: {
                if (bindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
                    size = 177;
                }
                break;
            }
            case 1733928087: {
                if (bindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    size = 270;
                }
                break;
            }
            case 1733928088: {
                if (bindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 70))) {
                    size = 270;
                }
                break;
            }
            default:
                break;
        }
        // A zero size means no confirmed match. Returning 0 here keeps unmatched names distinct
        // from real sizes and skips the pixel conversion.
        if (size == 0) {
            return 0;
        }
        // Converts the dp value to pixels for this context and doubles it. For example, a name
        // mapped to 177 returns 2 × dpToPx(context, 177).
        return DownloadWorker.dpToPx(context, size) * 2;
    }

    /**
     * 获取连接级别
     */
    public static int getNetworkLevel(
        Context context,
        String levelName
    ) {
        // There is no empty check, so levelName must be non-null because hashCode is called on it
        // directly. An empty string just falls to default and yields the mobile level.
        boolean wifi = false;
        switch (levelName.hashCode()) {
            case 1733928085: {
                wifi = levelName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4));
                break;
            }
            case 1733928086: {
                wifi = levelName.equals(HexDecryptUtils.decrypt(new byte[]{}, 194));
                break;
            }
            case 1733928087: {
                wifi = levelName.equals(HexDecryptUtils.decrypt(new byte[]{}, 74));
                break;
            }
            case 1733928088: {
                wifi = levelName.equals(HexDecryptUtils.decrypt(new byte[]{}, 12));
                break;
            }
            default:
                break;
        }
        // Only a confirmed match on one of the four names picks the Wi-Fi level; everything else
        // gets the mobile level. getNetworkType uses the opposite default.
        if (wifi) {
            return EmptyStub.getWifiLevel(context);
        }
        return EmptyStub.getMobileLevel(context);
    }

    /**
     * 根据名称获取尺寸
     */
    public static int getSizeByName(
        String kindName
    ) {
        // Empty or null input parses a fixed fallback size string without running the lookup.
        if (TextUtils.isEmpty(kindName)) {
            return AdFilter.parseSize(HexDecryptUtils.decrypt(new byte[]{}, 142));
        }
        // Stays null until a case confirms its name. The single null check below therefore covers
        // both unknown hashes and hash hits that fail equals.
        String kindSize = null;
        switch (kindName.hashCode()) {
            // The first three cases each assign their own size string. The remaining twelve
            // matched names all use the same decode call, so they share one size.
            case 1733928082: {
                if (kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    kindSize = Base64DecryptUtils.decrypt(new byte[]{}, 34);
                }
                break;
            }
            case -791633793: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 243))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 10);
                }
                break;
            }
            case -791633792: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 193))) {
                    kindSize = Base64DecryptUtils.decrypt(new byte[]{}, 33);
                }
                break;
            }
            case 1733928083: {
                if (kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case 1733928084: {
                if (kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 176))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case -791633791: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case -791633790: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case 1733928085: {
                if (kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case 1733928086: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case 1733928087: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 123))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case 1733928088: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case -791633789: {
                if (kindName.equals(HexDecryptUtils.decrypt(new byte[]{}, 104))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case -791633788: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case -791633787: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            case -791633786: {
                if (kindName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                    kindSize = HexDecryptUtils.decrypt(new byte[]{}, 136);
                }
                break;
            }
            default:
                break;
        }
        // The fallback applies to any unmatched input, so unknown names get a size rather than an
        // error from parseSize on null.
        if (kindSize == null) {
            kindSize = HexDecryptUtils.decrypt(new byte[]{}, 187);
        }
        return AdFilter.parseSize(kindSize);
    }

    /**
     * 按 16:9 计算尺寸，返回 {宽, 高}
     */
    public static int[] calcAdSize(
        String sizeName,
        int scaleWidth,
        int scaleHeight
    ) {
        // 以宽为基准时宽至少 650；否则以高为基准，高至少 minHeight
        boolean byWidth = false;
        // Defaults to height-based sizing with a 1000 minimum. Two matched names lower that
        // minimum to 650, and four others switch to width-based sizing. sizeName must be non-null,
        // since hashCode is called on it without a check.
        int minHeight = 1000;
        switch (sizeName.hashCode()) {
            case -791633789: {
                byWidth = sizeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 48));
                break;
            }
            case -791633788: {
                byWidth = sizeName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 59));
                break;
            }
            case 1733928085: {
                byWidth = sizeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 69));
                break;
            }
            case 1733928086: {
                byWidth = sizeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 96));
                break;
            }
            case 1733928087: {
                if (sizeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                    minHeight = 650;
                }
                break;
            }
            case 1733928088: {
                if (sizeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
                    minHeight = 650;
                }
                break;
            }
            default:
                break;
        }
        // Only one of the two inputs matters. The width branch ignores scaleHeight, and the height
        // branch ignores scaleWidth.
        int width = scaleWidth;
        int height = scaleHeight;
        if (byWidth) {
            // Raises a small width to 650. A width already at or above 650 is kept as given.
            if (width < 650) {
                width = 650;
            }
            // Integer division truncates the result. For example, scaleWidth 400 is raised to 650,
            // and 650 × 9 / 16 = 5850 / 16 = 365, giving {650, 365}.
            height = width * 9 / 16;
        } else {
            // Raises a small height to minHeight. With the default of 1000, a scaleHeight of 800
            // becomes 1000.
            if (height < minHeight) {
                height = minHeight;
            }
            // Here the 9/16 factor is applied to the height, so the result is taller than it is
            // wide. For example, a height of 1000 gives a width of 9000 / 16 = 562, so the method
            // returns {562, 1000}.
            width = height * 9 / 16;
        }
        return new int[]{width, height};
    }

    /**
     * 通过类型标识获取尺寸
     */
    public static int getSizeByType(
        String typeId
    ) {
        // Empty or null input parses a fixed fallback size string without running the lookup.
        if (TextUtils.isEmpty(typeId)) {
            return AdFilter.parseSize(Base64DecryptUtils.decrypt(new byte[]{}, 120));
        }
        String typeSize = null;
        // The cases pair up: each hash from 1733928085 to 1733928088 shares its size decode call
        // with the matching hash from -791633789 to -791633786. That gives four sizes for eight
        // names.
        switch (typeId.hashCode()) {
            case 1733928085: {
                if (typeId.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
                    typeSize = Base64DecryptUtils.decrypt(new byte[]{}, 238);
                }
                break;
            }
            case -791633789: {
                if (typeId.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                    typeSize = Base64DecryptUtils.decrypt(new byte[]{}, 238);
                }
                break;
            }
            case 1733928086: {
                if (typeId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 61))) {
                    typeSize = Base64DecryptUtils.decrypt(new byte[]{}, 248);
                }
                break;
            }
            case -791633788: {
                if (typeId.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    typeSize = Base64DecryptUtils.decrypt(new byte[]{}, 248);
                }
                break;
            }
            case 1733928087: {
                if (typeId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                    typeSize = HexDecryptUtils.decrypt(new byte[]{}, 184);
                }
                break;
            }
            case -791633787: {
                if (typeId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
                    typeSize = HexDecryptUtils.decrypt(new byte[]{}, 184);
                }
                break;
            }
            case 1733928088: {
                if (typeId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                    typeSize = HexDecryptUtils.decrypt(new byte[]{}, 158);
                }
                break;
            }
            case -791633786: {
                if (typeId.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    typeSize = HexDecryptUtils.decrypt(new byte[]{}, 158);
                }
                break;
            }
            default:
                break;
        }
        // Applies when no case confirmed its text, so unknown type ids still get a parseable size
        // string.
        if (typeSize == null) {
            typeSize = HexDecryptUtils.decrypt(new byte[]{}, 21);
        }
        return AdFilter.parseSize(typeSize);
    }

    /**
     * 不属于已知取值时返回 true，空值返回 false
     */
    public static boolean isUnknownFormat(
        String kindCode
    ) {
        // Empty or null input counts as recognized and returns false without hashing.
        if (TextUtils.isEmpty(kindCode)) {
            return false;
        }
        // Checks the same six hash values that getSizeByKind matches. Here a confirmed match only
        // marks the code as known; it selects no size.
        boolean known = false;
        switch (kindCode.hashCode()) {
            case -158236773: {
                known = kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                break;
            }
            case -158236772: {
                known = kindCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 239));
                break;
            }
            case -158236771: {
                known = kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                break;
            }
            case 543108269: {
                known = kindCode.equals(HexDecryptUtils.decrypt(new byte[]{}, 51));
                break;
            }
            case 543108270: {
                known = kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                break;
            }
            case 543108271: {
                known = kindCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53));
                break;
            }
            default:
                break;
        }
        // Returns true for any code not confirmed against one of the six candidates.
        return !known;
    }

    /**
     * 根据标识获取尺寸
     */
    public static int getTypeSize(
        String codeName
    ) {
        // Empty or null input parses a fixed fallback size string before the lookup.
        if (TextUtils.isEmpty(codeName)) {
            return AdFilter.parseSize(Base64DecryptUtils.decrypt(new byte[]{}, 171));
        }
        // Holds 0 to 3 for a confirmed match and -1 for no match. Only four of the five hash cases
        // ever set it.
        int index = -1;
        switch (codeName.hashCode()) {
            case -336959850: {
                if (codeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    index = 0;
                }
                break;
            }
            case -336959849: {
                if (codeName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
                    index = 1;
                }
                break;
            }
            case -336959847: {
                if (codeName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                    index = 2;
                }
                break;
            }
            case -336959848: {
                if (codeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    index = 3;
                }
                break;
            }
            // This case never assigns index, so even an exact match here ends on the final
            // fallback size below.
            case -336959851: {
                codeName.equals(HexDecryptUtils.decrypt(new byte[]{}, 171));
                break;
            }
            default:
                break;
        }
        String sizeName;
        // Index 0 has its own size string and indices 1 and 2 share one. Index 3 has a third size
        // string, and -1 gets the fallback.
        if (index == 0) {
            sizeName = Base64DecryptUtils.decrypt(new byte[]{}, 3);
        } else if (index == 1 || index == 2) {
            sizeName = HexDecryptUtils.decrypt(new byte[]{}, 164);
        } else if (index == 3) {
            sizeName = HexDecryptUtils.decrypt(new byte[]{}, 198);
        } else {
            sizeName = Base64DecryptUtils.decrypt(new byte[]{}, 170);
        }
        return AdFilter.parseSize(sizeName);
    }

    /**
     * 获取 Banner 容器宽度，未匹配时返回 0
     */
    public static int getBannerWidth(
        Context context,
        String widthName
    ) {
        // Empty or null input returns 0 without touching context.
        if (TextUtils.isEmpty(widthName)) {
            return 0;
        }
        // Despite its name, this holds a dp width, where 0 means no match. The names pair on 295,
        // 190, 60 and 12 dp.
        int levelId = 0;
        switch (widthName.hashCode()) {
            case -791633789: {
                if (widthName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    levelId = 295;
                }
                break;
            }
            case -791633788: {
                if (widthName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                    levelId = 295;
                }
                break;
            }
            case -791633787: {
                if (widthName.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                    levelId = 190;
                }
                break;
            }
            case -791633786: {
                if (widthName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                    levelId = 190;
                }
                break;
            }
            case 1733928085: {
                if (widthName.equals(HexDecryptUtils.decrypt(new byte[]{}, 101))) {
                    levelId = 60;
                }
                break;
            }
            case 1733928086: {
                if (widthName.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    levelId = 60;
                }
                break;
            }
            case 1733928087: {
                if (widthName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                    levelId = 12;
                }
                break;
            }
            case 1733928088: {
                if (widthName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                    levelId = 12;
                }
                break;
            }
            default:
                break;
        }
        // Returns 0 for unmatched names so callers can tell "no width" apart from a converted
        // size.
        if (levelId == 0) {
            return 0;
        }
        // Converts the dp value to pixels and doubles it. For example, a name mapped to 60 returns
        // 2 × dpToPx(context, 60).
        return DownloadWorker.dpToPx(context, levelId) * 2;
    }

    /**
     * 连接级别转换
     */
    public static int getNetworkType(
        Context context,
        String type
    ) {
        // There is no empty check, so type must be non-null because its hashCode is read directly.
        boolean mobile = false;
        switch (type.hashCode()) {
            case 1733928085: {
                mobile = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 106));
                break;
            }
            case 1733928086: {
                mobile = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176));
                break;
            }
            case 1733928087: {
                mobile = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 51));
                break;
            }
            case 1733928088: {
                mobile = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 85));
                break;
            }
            default:
                break;
        }
        // A confirmed match picks the mobile level, and any other input, including the empty
        // string, falls back to the Wi-Fi level. This is the reverse of getNetworkLevel.
        if (mobile) {
            return EmptyStub.getMobileLevel(context);
        }
        return EmptyStub.getWifiLevel(context);
    }
}
