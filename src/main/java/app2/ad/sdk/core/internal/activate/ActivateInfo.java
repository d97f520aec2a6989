package app2.ad.sdk.core.internal.activate;

import android.graphics.Bitmap;

// What the activation popup (style B) shows: the app's name and image, and how long it stays.
public interface ActivateInfo {
    String getText();

    Bitmap getImage();

    long getTarget();
}
