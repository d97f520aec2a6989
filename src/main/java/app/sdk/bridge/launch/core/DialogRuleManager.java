/*
 * Shows a chain of server-configured rule dialogs one at a time. parse reads the JSON once into
 * executor (rules by key) and force/TASK_SLOTS (slot numbers, sorted highest first). show takes
 * the highest remaining slot, finds the rule whose id matches, removes both, and checks a per-rule
 * Prefs record for once-ever, once-per-day or up-to-N-times display. If the rule is allowed,
 * showDialog builds a non-cancelable dialog on the top activity. Otherwise show recurses to the
 * next slot. The dialog button either ends the process or calls show again for the next rule.
 */
package app.sdk.bridge.launch.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.core.base.AdManager;
import app.sdk.core.base.launch.HandlerUtils;
import app.sdk.core.base.launch.LogUtils;
import app.sdk.core.base.launch.Prefs;
import app.sdk.core.base.report.app.AdThreadPool;

public class DialogRuleManager {

    /**
     * Remaining slot numbers. parse appends one per rule in JSON order, and show rebuilds it from
     * the sorted TASK_SLOTS and drops its head.
     */
    public List<Integer> force = new ArrayList<>();

    /**
     * The same slot numbers as force, sorted descending by parse and shrunk by one on each show
     * call; an empty array ends the chain.
     */
    public Integer[] TASK_SLOTS;

    /**
     * Rule picked by the latest show call. The posted runnables read this field when they run, not
     * when they were created.
     */
    public CDKeyDialog current;

    /**
     * Rules keyed by their key. Each rule is removed once picked, so isValid fails after every
     * rule has been picked.
     */
    public HashMap<String, CDKeyDialog> executor = new HashMap<>();

    /**
     * Set after the first parse call, even when the input was empty or not JSON, so later calls
     * never re-read the configuration.
     */
    public boolean parsed;

    /**
     * Singleton instance, created lazily by getInstance.
     */
    public static DialogRuleManager descView;

    /**
     * Dialog currently shown, dismissed at the start of every show call.
     */
    public Dialog url;

    public TextView messageView;
    public TextView lastAdView;
    public Button confirmButton;

    /**
     * Used both as the log tag and as the first argument to every Prefs call here.
     */
    public static String titleView = Base64DecryptUtils.decrypt(new byte[]{}, 163);

    public static DialogRuleManager getInstance() {
        if (descView == null) {
            descView = new DialogRuleManager();
        }

        return descView;
    }

    /**
     * The event is dropped when AdSdk has no thread pool yet.
     */
    public static void report(Context context, HashMap<String, String> map) {
        AdThreadPool adThreadPool = app.sdk.core.base.report.AdSdk.adThreadPool;
        if (adThreadPool != null) {
            adThreadPool.report(context, HexDecryptUtils.decrypt(new byte[]{}, 223), map);
        }
    }

    /**
     * Entry point, also called again to skip a rule and from the dialog button. Example with
     * TASK_SLOTS [7,5,3]: the rule with id 7 is picked and TASK_SLOTS becomes [5,3]. If its Prefs
     * check blocks it, show recurses and tries 5.
     */
    public void show(String str) {
        if (url != null) {
            url.dismiss();
        }
        parse(str);
        // Past this check, the JSON matches the marker parse looks for and at least one rule is
        // still unpicked.
        if (isValid(str)) {
            if (TASK_SLOTS.length > 0) {
                // Rebuilding force from the sorted array makes force.get(0) the highest remaining
                // slot.
                force = new ArrayList<Integer>(Arrays.asList(TASK_SLOTS));
                current = null;
                for (Map.Entry<String, CDKeyDialog> entry : executor.entrySet()) {
                    // If no rule id equals the head slot, current stays null. The slot is still
                    // consumed, but no dialog is shown and no recursion moves to the next slot.
                    if (entry.getValue().getId() == force.get(0)) {
                        current = entry.getValue();
                    }
                }

                LogUtils.log2(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 248) + force);
                force.remove(0);
                if (current != null) {
                    executor.remove(current.getKey());
                }
                TASK_SLOTS = toIntegers(force.toArray());
                LogUtils.log2(titleView, HexDecryptUtils.decrypt(new byte[]{}, 176) + TASK_SLOTS);
                if (current != null) {
                    LogUtils.log2(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 61) + current.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 124) + current.getCode());
                    app.sdk.core.base.launch.ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Codes other than the three below do nothing, which ends the chain
                            // for this call.
                            switch (current.getCode()) {
                                case 1001:
                                    // Code 1001 shows a rule once ever per key. If the flag is
                                    // already set, the rule is skipped by moving to the next slot.
                                    if (Prefs.getBoolean(titleView, HexDecryptUtils.decrypt(new byte[]{}, 20) + current.getKey(), false)) {
                                        show(str);
                                    } else {
                                        Prefs.putBoolean(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 188) + current.getKey(), true);
                                        HandlerUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, str);
                                            }
                                        }, 1000);
                                    }
                                    break;
                                case 1002:
                                    // Code 1002 shows a rule at most once per day-of-year.
                                    // Example: stored 45 and today 46 means the dialog is shown
                                    // and 46 is stored; stored 46 means it is skipped. The value
                                    // -1 means the rule has never been shown.
                                    int date = Prefs.getInt(titleView, HexDecryptUtils.decrypt(new byte[]{}, 70) + current.getKey(), -1);
                                    int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (date == -1 || date != day) {
                                        Prefs.putInt(titleView, HexDecryptUtils.decrypt(new byte[]{}, 135) + current.getKey(), day);
                                        LogUtils.log2(titleView, HexDecryptUtils.decrypt(new byte[]{}, 61) + Prefs.getInt(titleView, HexDecryptUtils.decrypt(new byte[]{}, 206), 0));
                                        HandlerUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, str);
                                            }
                                        }, 1000);
                                    } else {
                                        show(str);
                                    }
                                    break;
                                case 1003:
                                    // Code 1003 shows a rule while its stored count is below
                                    // getCount. With getCount 3, it is shown on the runs where the
                                    // count reads 0, 1 and 2, and skipped afterwards.
                                    int count = Prefs.getInt(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 171) + current.getKey(), 0);
                                    if (count < current.getCount()) {
                                        Prefs.putInt(titleView, HexDecryptUtils.decrypt(new byte[]{}, 81) + current.getKey(), count + 1);
                                        LogUtils.log2(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 236) + Prefs.getInt(titleView, HexDecryptUtils.decrypt(new byte[]{}, 195) + current.getKey(), 0));
                                        HandlerUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, str);
                                            }
                                        }, 1000);
                                    } else {
                                        show(str);
                                    }
                                    break;
                            }
                        }
                    });
                }

            }

        }

    }

    /**
     * Does nothing if there is no top activity, the API level is below 17, or the activity is
     * finishing or destroyed. The key argument is the raw configuration JSON, passed back to show
     * by the button.
     */
    public void showDialog(final CDKeyDialog dialog, final String key) {
        Activity activity = AdManager.getInstance().getTopActivity();
        if (activity != null) {
            // Activity.isDestroyed exists only from API 17, hence the level check before calling
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 241), dialog.getKey());
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 205));

                    // A display event with the rule key is reported before the dialog is built.
                    report(activity, map);
                    app.sdk.core.core.bridge.DialogManager.getInstance().show(activity);
                    url = new Dialog(activity, R.style.mpo);
                    // The dialog can't be dismissed by back or an outside touch, so the button is
                    // the only way forward.
                    url.setCancelable(false);
                    url.setCanceledOnTouchOutside(false);

                    RelativeLayout mDoneLayout = null;
                    // The layout mode picks one of two layouts. Both must contain the three views
                    // and ll_container looked up below.
                    if (app.sdk.core.core.bridge.DialogManager.getInstance().getLayoutMode() == 0) {
                        mDoneLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.hl1, null);
                    } else {
                        mDoneLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.fq2, null);
                    }
                    messageView = mDoneLayout.findViewById(R.id.t91);
                    lastAdView = mDoneLayout.findViewById(R.id.pye);
                    confirmButton = mDoneLayout.findViewById(R.id.an4);
                    messageView.setText(dialog.getTitle());
                    lastAdView.setText(dialog.getDesc());
                    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // Type 1 and type 2 set different button labels. Any other type keeps the
                    // layout's default label, and the button then only closes the dialog.
                    if (dialog.getType() == 1) {
                        confirmButton.setText(R.string.a0w);
                    } else if (dialog.getType() == 2) {
                        confirmButton.setText(R.string.doo);
                    }
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type 1 ends the whole app. Type 2 moves on to the next rule; show
                            // dismisses url first, and the cancel below then acts on whatever url
                            // holds.
                            if (dialog.getType() == 1) {
                                killApp(DialogRuleManager.this);
                            } else if (dialog.getType() == 2) {
                                show(key);
                            }
                            getDialog(DialogRuleManager.this).cancel();

                        }
                    });
                    url.setContentView(mDoneLayout, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                    // Re-centers the content container vertically in the full-screen root, full
                    // width and wrapping its height.
                    LinearLayout llContainer = (LinearLayout) mDoneLayout.findViewById(R.id.ll_container);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    llContainer.setLayoutParams(params);
                    url.show();
                }
            }
        }

    }

    /**
     * Static bridge so the anonymous click listener can reach exitProcess.
     */
    public static void killApp(DialogRuleManager stub) {
        stub.exitProcess();
    }

    /**
     * Finishes and removes every task of this app (API 21+), finishes the top activity, then calls
     * System.exit(0). The activity is used for getSystemService before its null check.
     */
    public final void exitProcess() {
        Activity activity = AdManager.getInstance().getTopActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    LogUtils.log2(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 85) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Each rule object fills a CDKeyDialog from optString values with fallback defaults. Numeric
     * fields go through Integer.parseInt, so a non-numeric value throws NumberFormatException,
     * which this catch does not handle. A duplicate key replaces the earlier rule in executor
     * while force still gains an entry.
     */
    public final void parse(String str) {
        if (!parsed) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject obj = new JSONObject(str);
                    // Rules are read only when the JSON text contains this marker. Otherwise
                    // parsed is still set and no rules exist.
                    if (obj.toString().contains(Base64DecryptUtils.decrypt(new byte[]{50, 98, 98, 82, 117, 78, 97, 89, 57, 52, 80, 113, 105, 101, 119, 61, 10}, 181))) {
                        JSONArray rules = obj.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 192)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                        LogUtils.log2(titleView, HexDecryptUtils.decrypt(new byte[]{}, 231) + rules.length());
                        for (int i = 0; i < rules.length(); i++) {
                            CDKeyDialog requester = new CDKeyDialog();
                            JSONObject object = rules.optJSONObject(i);
                            requester.setTitle(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 118)));
                            requester.setDesc(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 212), ""));
                            requester.setLink(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 249)));
                            requester.setIndex(Integer.parseInt(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 126))));
                            int action = Integer.parseInt(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 155)));
                            requester.setAction(action);
                            // Only rules with action 1003 get a delay value.
                            if (action == 1003) {
                                requester.setDelay(Integer.parseInt(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 138))));
                            }

                            requester.setLevel(Integer.parseInt(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 157))));
                            requester.setKey(object.optString(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 98)));
                            executor.put(requester.getKey(), requester);
                            force.add(Integer.parseInt(object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 93))));
                        }

                        // appContext keeps the slots in JSON order, while TASK_SLOTS is sorted in
                        // place below.
                        appContext = force.toArray();
                        TASK_SLOTS = toIntegers(appContext);
                        LogUtils.log2(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 109) + appContext.length + Base64DecryptUtils.decrypt(new byte[]{}, 214) + TASK_SLOTS.length);
                        // sort the rule ids in descending order
                        for (int i = 0; i < TASK_SLOTS.length; i++) {
                            for (int j = i + 1; j < TASK_SLOTS.length; j++) {
                                // Exchange sort. Example: [3,7,5] becomes [7,3,5] at i=0, then
                                // [7,5,3] at i=1.
                                if (TASK_SLOTS[i] < TASK_SLOTS[j]) {
                                    int temp = TASK_SLOTS[i];
                                    TASK_SLOTS[i] = TASK_SLOTS[j];
                                    TASK_SLOTS[j] = temp;
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            parsed = true;
        }
    }

    /**
     * True only for non-empty, parseable JSON containing the marker while executor still holds at
     * least one rule. Empty input is logged and returns false.
     */
    public boolean isValid(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject obj = new JSONObject(str);
                if (obj.toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                    return executor.isEmpty() ? false : true;
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            LogUtils.log(titleView, HexDecryptUtils.decrypt(new byte[]{}, 202));
        }
        return false;
    }

    public static String getTag() {
        return titleView;
    }

    public static CDKeyDialog getCurrent(DialogRuleManager mode) {
        return mode.current;
    }

    /**
     * Lets the click listener cancel the stored dialog.
     */
    public static Dialog getDialog(DialogRuleManager mode) {
        return mode.url;
    }

    /**
     * Each element must be an Integer, or the cast throws ClassCastException. An empty input gives
     * an empty array.
     */
    public Integer[] toIntegers(Object[] objt) {
        Integer[] arr = new Integer[objt.length];
        for (int i = 0; i < objt.length; i++) {
            arr[i] = (Integer) objt[i];
        }

        return arr;
    }

    /**
     * Slot numbers in JSON order, as collected by parse.
     */
    public Object[] appContext;

}
