/*
 * Keeps a list of CDKeyDialog items in an AdCallbackRunner store as a JSON string, along with an
 * int entry and a long entry. Each read parses the JSON again with Gson. Writes merge items into
 * the list, sort it by ascending priority, and store both the JSON and the list size. Lookup and
 * removal match entries by getCode and skip null entries.
 */
package app2.sdk.core.internal.data.cdkey;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app2.sdk.core.internal.common.util.AdCallbackRunner;
import app.core.common.base.shared.util.AdLogger;

public class EmptyStub {

    // Lazily created key-value store backing the cached items
    public static AdCallbackRunner isEmpty;

    /**
     * Creates the store on the first call and reuses it afterwards, so every method that touches
     * the store goes through here.
     */
    public static AdCallbackRunner getStore() {
        if (isEmpty == null) {
            isEmpty = new AdCallbackRunner(HexDecryptUtils.decrypt(new byte[]{}, 87));
        }
        return isEmpty;
    }

    public static boolean isEmpty() {
        // getInt defaults to 0, so a store that was never written also counts as empty.
        return getCount() == 0;
    }

    public static int getCount() {
        return getStore().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 161), 0);
    }

    public static long getLongValue() {
        return getStore().getLong(Base64DecryptUtils.decrypt(new byte[]{}, 161), 0);
    }

    public static void setLongValue(long lock) {
        getStore().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 236), lock);
    }

    // Returns the index of the first non-null entry whose code matches the given item, or -1
    public static int indexOfItem(List<CDKeyDialog> list, CDKeyDialog product) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            CDKeyDialog tmp = list.get(i);
            if (tmp == null) {
                continue;
            }
            // Matching is by code only, so two different items with the same code are treated as
            // the same entry.
            if (tmp.getCode() == product.getCode()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static void remove(CDKeyDialog product) {
        // When the int count reads zero, nothing is parsed or removed, even if a JSON list is
        // present.
        if (isEmpty()) {
            return;
        }
        List<CDKeyDialog> products = getList();
        if (products == null || products.isEmpty()) {
            getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 119), 0);
            return;
        }
        int idx = indexOfItem(products, product);
        if (idx == -1) {
            return;
        }
        // Only the first matching entry is removed; the shortened list and its new size are then
        // written back.
        products.remove(idx);
        getStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 146), GsonHolder.b().toJson(products));
        getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 237), products.size());
    }

    public static void clear() {
        getStore().clear();
    }

    // Reads the stored JSON list; returns null when nothing is stored or parsing fails
    public static List<CDKeyDialog> getList() {
        String json = getStore().getString(Base64DecryptUtils.decrypt(new byte[]{}, 245), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<CDKeyDialog> list;
        try {
            // The anonymous TypeToken subclass keeps the generic List<CDKeyDialog> type, so Gson
            // builds CDKeyDialog elements rather than generic maps.
            Type type = new TypeToken<List<CDKeyDialog>>() {
            }.getType();
            list = GsonHolder.b().fromJson(json, type);
        } catch (Exception e) {
            AdLogger.w2(Base64DecryptUtils.decrypt(new byte[]{}, 50), e.getMessage());
            list = null;
        }
        return list;
    }

    public static CDKeyDialog getFirst() {
        List<CDKeyDialog> lst = getList();
        if (lst == null || lst.isEmpty()) {
            return null;
        }
        // Returns the first non-null element, so [null, a, b] gives a, and a list of only nulls
        // gives null.
        int index = -1;
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i) != null) {
                index = i;
                break;
            }
        }
        return index == -1 ? null : lst.get(index);
    }

    // Merges the given items into the stored list (replacing entries with the same code when
    // requested), sorts by priority and persists the result
    public static void saveList(List<CDKeyDialog> list, boolean appendCurrent) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<CDKeyDialog> tempList = getList();
        // With nothing stored, the caller's own list is sorted in place and saved as it is.
        if (tempList != null) {
            // If stored codes are [1,2] and incoming codes are [2,3], true gives [1,2,2,3] with
            // the stored 2 replaced. False keeps both 2 entries.
            if (appendCurrent) {
                List<CDKeyDialog> removes = new ArrayList<>();
                for (CDKeyDialog data : list) {
                    int position = indexOfItem(tempList, data);
                    if (position == -1) {
                        continue;
                    }
                    removes.add(tempList.get(position));
                }
                tempList.removeAll(removes);
            }
            tempList.addAll(list);
            list = tempList;
        }
        // Collections.sort is stable, so among equal priorities the stored items stay ahead of the
        // newly added ones.
        Collections.sort(list, new Comparator<CDKeyDialog>() {
            @Override
            public int compare(CDKeyDialog o1, CDKeyDialog o2) {
                if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                }
                return o1.getPriority() < o2.getPriority() ? -1 : 1;
            }
        });
        getStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 139), GsonHolder.b().toJson(list));
        getStore().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 88), list.size());
    }
}
