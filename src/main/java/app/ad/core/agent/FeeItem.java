package app.ad.core.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.agent.ReporterBase;

/**
 * Where an opened ad goes: the game's activity and the rectangle the game asked for (0 = the ad's own).
 */
public class FeeItem implements app.ad.view.agent.AdFee {
    private final Activity activity;
    public final int y;
    public final int width;
    public final int height;
    public final int position;

    public FeeItem(Activity activity, int y, int width, int height, int position) {
        this.activity = activity;
        this.y = y;
        this.width = width;
        this.height = height;
        this.position = position;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void attachView(View view, String tag) {
        addView(view, tag);
    }

    /** Puts an ad view over the game's content, tagged with the ad's name. */
    public void addView(View view, String tag) {
        if (activity == null) {
            return;
        }
        view.setTag(tag);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
    }
}
