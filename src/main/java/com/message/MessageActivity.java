/*
 * Shows a message from the launching intent in a window pinned to the top of the screen and shaped
 * by the orientation that CDKeyDialog.reportClick() returns. onCreate sets window flags and
 * attributes, then inflates the layout and fills the text view. Tapping the close view or touching
 * outside the window finishes the activity.
 */
package com.message;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import app.sdk.core.core.bridge.CDKeyDialog;
import sdk.core.base.util.report.AppContextProvider;
import app.ad.agent.core.util.Logger2;
import sdk.core.base.util.view.EmptyStub;

public class MessageActivity extends Activity {
    public TextView messageView;
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // This value sets both the requested orientation and the layout: 0 (landscape in
        // ActivityInfo terms) gives a full-width banner with small text, and any other value moves
        // the window below the status bar.
        int orientation = CDKeyDialog.reportClick().getOrientation();
        // A fixed orientation is not requested on API 26-27 when the app targets 28 or higher
        if (targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 41));
        }
        else {
            setRequestedOrientation(orientation);
        }
        // NOT_TOUCH_MODAL passes touches outside the window to what lies behind it, while
        // WATCH_OUTSIDE_TOUCH still sends this activity an ACTION_OUTSIDE event that onTouchEvent
        // uses to close it.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 48 is Gravity.TOP, so y counts down from the top edge.
        attributes.gravity = 48;
        attributes.horizontalMargin = 0.0f;
        int yOffset = 0;
        if(orientation == 0) {
            // -1 is MATCH_PARENT, stretching the window across the screen.
            attributes.width = -1;
            attributes.verticalMargin = 0.0f;
        }
        else {
            // A resolved status bar height of 72 px gives y = 72.
            yOffset = this.getStatusBarHeight();
        }

        attributes.y = yOffset;
        window.setAttributes(attributes);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a9t);
        this.findViewById(R.id.fld).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.finish();
            }
        });
        // If the extra is absent, message is null and setText leaves the view empty.
        this.message = this.getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 4));
        this.messageView = (TextView) this.findViewById(R.id.v6w);
        // Replacing the view's layout params here drops any rules the layout XML gave it.
        if(orientation == 0) {
            Logger2.log2(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 124));
            this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            this.messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = EmptyStub.dpToPx(this, 10.0f);
            params.rightMargin = EmptyStub.dpToPx(this, 10.0f);
            params.topMargin = EmptyStub.dpToPx(this, 2.0f);
            this.messageView.setLayoutParams(params);
        }

        this.messageView.setText(this.message);
        AppContextProvider.track(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 133), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE: a touch outside the window closes it
        if(4 == event.getAction()) {
            this.finish();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns 0 when the resource identifier is not found, and falls back to 30 dp in pixels only
     * if the lookup throws.
     */
    public int getStatusBarHeight() {
        int height = 0;
        try {
            int identifier = this.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 127));
            if(identifier > 0) {
                height = this.getResources().getDimensionPixelSize(identifier);
            }

            return height;
        }
        catch(Exception e) {
            return EmptyStub.dpToPx(this, 30.0f);
        }
    }
}
