// Stand-in for the mimo ad SDK's video layout (obfuscated names kept): holds its ad and mute state (field f) and
// its video listener; plays nothing.
package c.a.a.a.a.n;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class a_2 extends FrameLayout {
    public interface u6b1au7e92u77d8u7e92u7e92_2 {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void a();

        void b();

        void d();

        void e();

        void b(boolean mute);

        void a(int position, int duration);
    }

    public boolean f;
    public BaseAdInfo adInfo;
    public u6b1au7e92u77d8u7e92u7e92_2 listener;

    public a_2(Context context) {
        super(context);
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    public void setOnVideoAdListener(u6b1au7e92u77d8u7e92u7e92_2 listener) {
        this.listener = listener;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }
}
