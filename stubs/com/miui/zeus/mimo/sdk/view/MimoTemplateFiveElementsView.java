// Stand-in for the mimo ad SDK's "five elements" line of a template (app name, developer, version, privacy and
// permission links): a row (LinearLayout) with a TextView showing them; its privacy/permission links report to the item listener.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    public g listener;
    public final TextView textView;

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void a(String name, String developer, String version, String privacy, String permission, boolean links, boolean shadow) {
        textView.setText(name + " " + developer + " " + version);
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }
}
