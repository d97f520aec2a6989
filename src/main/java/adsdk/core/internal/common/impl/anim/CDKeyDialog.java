/*
 * Pulses a view by scaling both axes from 1 to 1.1 and back in 800 ms, repeating forever unless
 * once is true. setTarget must be called before start so that the set has animators to play.
 */
package adsdk.core.internal.common.impl.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

// The download button's pulse: scales its target up and back, repeated unless it plays once.
public class CDKeyDialog {
    public final boolean once;
    public final AnimatorSet set = new AnimatorSet();

    public CDKeyDialog(boolean once) {
        this.once = once;
    }

    public void setTarget(View view) {
        // The keyframes 1, 1.1, 1 make each cycle end at normal size.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 1f);
        if (!once) {
            x.setRepeatCount(ValueAnimator.INFINITE);
            y.setRepeatCount(ValueAnimator.INFINITE);
        }
        set.playTogether(x, y);
        // The set's duration is applied to each child animator, so every pulse cycle lasts 800 ms.
        set.setDuration(800);
    }

    public void start() {
        set.start();
    }

    public boolean isRunning() {
        return set.isRunning();
    }

    public void cancel() {
        set.cancel();
    }
}
