// Stand-in for the mimo ad SDK's "five elements" line of a template (app name, developer, version, privacy and
// permission links): a TextView showing them; its privacy/permission links report to the item listener.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends TextView {
    public interface g {
        void a(View view, String url);

        void b(View view, String url);
    }

    public g listener;

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String name, String developer, String version, String privacy, String permission, boolean links, boolean shadow) {
        setText(name + " " + developer + " " + version);
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }
}
