package app.carrier.module.detect;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;
import com.config.ConfigHelper;

import java.util.Calendar;

import app.carrier.core.internal.ads.AdOverlayView;
import app.carrier.core.internal.ads.AdThreadPool;
import app.ad.agent.core.util.Logger2;
import app.carrier.core.internal.ads.PrefsStore;
import app.carrier.core.internal.holder.CounterHolder;
import app.carrier.core.internal.holder.usage.UsageCounter;
import app.carrier.core.runtime.internal.AppHolder;
import app.carrier.core.runtime.tracking.UsageTracker;

public class DownloadWorker {
    public SharedPreferences url = null;
    public int executor = -1;
    public int force = 0;

    public void load(String sharename) {
        Context context = ActivityTracker.currentHost().getApplication().getApplicationContext();
        url = context.getSharedPreferences(sharename, Context.MODE_PRIVATE);
        force = url.getInt(HexDecryptUtils.decrypt(new byte[]{}, 139), 0);
        resetIfNewMonth();
    }

    public void addUsage(int u) {
        force += u;
        SharedPreferences.Editor editor = url.edit();
        editor.putInt(HexDecryptUtils.decrypt(new byte[]{}, 71), getForce()).apply();
        SharedPreferences.Editor editor2 = url.edit();
        editor2.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 52), readStoredForce() + u).apply();
    }

    public void onAdShown(AdOverlayView ad) {
        resetIfNewMonth();
        if (ad.getType() == 0) {
            addUsage(ad.getPoints());
            url.edit().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 195), System.currentTimeMillis()).apply();

            try {
                UsageCounter usageCounter = CounterHolder.counter;
                if(usageCounter != null) {
                    usageCounter.setCount(ad.getPoints());
                    force = CounterHolder.counter.getCount();
                }

            } catch (Throwable t) {

            }
        }
    }

    public boolean tryConsume(int need) {
        String gcmConfig = ConfigHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 231));
        String tip = "";
        boolean isNotLimit = false;
        if ((gcmConfig != null && !gcmConfig.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 240)))
                || UsageTracker.getTracker().isEnabled()) {
            isNotLimit = true;
        }


        if (!isNotLimit) {
            return false;
        }

        try {
            UsageCounter usageCounter = CounterHolder.counter;
            if (usageCounter != null) {
                force = usageCounter.getCount();
            }
        } catch (Throwable t) {

        }
        if (executor == -1) {
            String shouldAutoHandle = "";
            String defAutoHandle = "";
            if (!TextUtils.isEmpty(PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 106), ""))) {
                shouldAutoHandle = Base64DecryptUtils.decrypt(new byte[]{}, 213);
                defAutoHandle = Base64DecryptUtils.decrypt(new byte[]{}, 50);
            } else {
                shouldAutoHandle = HexDecryptUtils.decrypt(new byte[]{}, 191);
                defAutoHandle = Base64DecryptUtils.decrypt(new byte[]{}, 69);
            }
            executor = Integer.parseInt(PrefsStore.getString(shouldAutoHandle, defAutoHandle));
        }

        String StringValue = HexDecryptUtils.decrypt(new byte[]{}, 193) + force + Base64DecryptUtils.decrypt(new byte[]{}, 41) + executor;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 35), StringValue);
        if (executor < 0) {
            tip = HexDecryptUtils.decrypt(new byte[]{}, 3);
        } else if (executor < 8) {
            tip = Base64DecryptUtils.decrypt(new byte[]{}, 121);
        } else if (executor < 16) {
            if (need > 5 * 1000 || force + need > 20 * 1000) {
                int n = 0;
                n = 20 * 1000 - force;
                if (n < 0) {
                    n = 0;
                }

                tip = HexDecryptUtils.decrypt(new byte[]{}, 15) + (n / 100F) + Base64DecryptUtils.decrypt(new byte[]{}, 86);
            } else {
                return false;
            }

        } else if (executor < 18) {
            if (need > 10 * 1000 || force + need > 40 * 1000) {
                int n = 0;
                n = 40 * 1000 - force;
                if (n < 0) {
                    n = 0;
                }
                tip = HexDecryptUtils.decrypt(new byte[]{}, 112) + (n / 100F) + Base64DecryptUtils.decrypt(new byte[]{}, 180);
            } else {
                return false;
            }
        } else {
            return false;
        }

        showDialog(tip);

        return true;
    }

    public final void showDialog(final String tip) {
        AdThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AppHolder.getInstance().getContext(), R.style.vi7);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = -2;
                        lp.width = -2;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                View v = (LinearLayout) LayoutInflater.from(AppHolder.getInstance().getContext()).inflate(R.layout.zbs, null);

                TextView content = (TextView) v.findViewById(R.id.tv_content);
                TextView tvOk = (TextView) v.findViewById(R.id.tv_OK);
                int width = AdOverlayView.getConfig(AppHolder.getInstance().getContext()).getWidth();
                dialog.setContentView(v, new LinearLayout.LayoutParams(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));

                tvOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                content.setText(tip);
                dialog.show();
            }
        });
    }

    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long nowTime = System.currentTimeMillis();
        calendar.setTimeInMillis(nowTime);
        int currentMonth = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(url.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 16), nowTime));
        int lastMonth = calendar.get(Calendar.MONTH);
        if (currentMonth != lastMonth) {
            url.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 0), 0).apply();
            force = 0;
        }
    }

    public int readStoredForce() {
        return url.getInt(HexDecryptUtils.decrypt(new byte[]{}, 94), 0);
    }

    public int getForce() {
        return force;
    }
}
