// Stand-in for the mimo ad SDK's activation popup view, style A: a plain layout with a title and open/cancel buttons.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView title;
    public final Button open, cancel;

    public ActivatePopupStyleViewA(Context context) {
        super(context);
        title = new TextView(context);
        open = new Button(context);
        cancel = new Button(context);
        addView(title);
        addView(open);
        addView(cancel);
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        open.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
