package app.ad.view.image.widget;

import android.content.Context;

import app.ad.view.image.AdContent;

/** The native ad manager's renderer of the bottom banner (open code 5). */
public class AbstractAdAgent extends app.ad.view.image.banner.AbstractAdAgent {
    public AbstractAdAgent(Context context, AdContent content) {
        super(context, content);
    }
}
