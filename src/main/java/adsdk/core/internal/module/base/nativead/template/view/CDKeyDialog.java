/*
 * Callbacks a template view fires for dismissal, view clicks, confirmed or changed text, and video
 * start, resume, pause and end.
 */
package adsdk.core.internal.module.base.nativead.template.view;

import android.view.View;

public interface CDKeyDialog {

    void onDismiss();

    void onViewClick(View v);

    void onConfirm(View v, String message);

    void onTextChanged(View v, String text);

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoEnd();
}
