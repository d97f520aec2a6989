// Stand-in for the mimo ad SDK's activation popup view, style B: style A's layout plus an app image.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    public final ImageView image;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, 0);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
