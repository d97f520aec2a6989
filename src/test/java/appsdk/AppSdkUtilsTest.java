/*
 * Robolectric tests for three SDK helpers, all run against the shared test Application: a codec
 * whose key comes from the package signature, a preferences helper that maps small integer ids to
 * stored keys, and a text view that resizes its text to fit its bounds. The codec test pins the
 * package signature before it touches the codec, so encoding depends only on fixed input. The
 * prefs test reads the default preferences file directly to see what the helper wrote. The
 * auto-fit test drives each view through a full measure, layout and draw at 100x50 px before it
 * reads the text size.
 */
package appsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.app.main.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import appsdk.core.base.feature.codec.CodecManager;
import appsdk.core.base.feature.storage.prefs.PrefsHelper;
import appsdk.core.base.feature.widget.AutoFitTextView;

/**
 * Native graphics mode gives real font metrics, so the text widths the auto-fit view measures
 * depend on the text and the size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSdkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void codecEncodesUnderThePackageSignatureAndDecodesBack() {
        // The codec's key is tied to this package's signing data, so a fixed one-entry signature
        // array makes the encoding repeatable.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0a0b0c0d")};
        CodecManager codec = CodecManager.getInstance();

        // The same input is encoded once in plain form and once in URL-safe form, and decode must
        // accept both.
        String plain = codec.force("user=42&token=a/b+c", false);
        String urlSafe = codec.force("user=42&token=a/b+c", true);
        assertNotEquals("user=42&token=a/b+c", plain);
        assertEquals("user=42&token=a/b+c", codec.decode(plain));
        assertEquals("user=42&token=a/b+c", codec.decode(urlSafe));
        // Text encoded under this package's key does not decode under another key.
        assertNotEquals("user=42&token=a/b+c", codec.convert(plain, "other"));
        // Input that cannot be decoded yields an empty string instead of an exception.
        assertEquals("", codec.decode("%%%"));
    }

    @Test
    public void prefsKeepNumbersAndBytesAsHexUnderTheirKeys() {
        // The helper writes to the default preferences file, named after the package plus
        // "_preferences", so the test opens that file to look at the stored entries.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        PrefsHelper.saveInt(12, 7);
        PrefsHelper.saveInt(99, 8);
        // Bytes are stored as a lowercase hex string, two digits per byte: 1 becomes "01", 0xab
        // becomes "ab" and 0x7f becomes "7f".
        PrefsHelper.saveBytes(19, new byte[]{1, (byte) 0xab, 0x7f});
        assertEquals(7, prefs.getInt("HEX_125", 0));
        assertEquals("01ab7f", prefs.getString("B64_172", null));
        // Reads use other hidden keys than the writes, so nothing is read back here.
        assertEquals(0, PrefsHelper.getIntPref(12));
        // With no entry under the read key, loadBytes returns an empty array, not null.
        assertArrayEquals(new byte[0], PrefsHelper.loadBytes(19));
        // Putting the hex text under the key that loadBytes uses for id 19 shows that reading
        // parses "01ab7f" back into the three bytes.
        prefs.edit().putString("B64_238", "01ab7f").apply();
        assertArrayEquals(new byte[]{1, (byte) 0xab, 0x7f}, PrefsHelper.loadBytes(19));
        // An id with nothing stored reads as the default 0.
        assertEquals(0, PrefsHelper.getIntPref(5));
    }

    @Test
    public void autoFitTextShrinksLongTextWithinItsMinAndMax() {
        // The three attributes are given 6px, 30px and 0px; the assertions below expect results
        // clamped between 6 and 30.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.qc6, "6px").addAttribute(R.attr.ent, "30px").addAttribute(R.attr.eqx, "0px").build();
        AutoFitTextView longText = fit(new AutoFitTextView(app, attrs), "summary texts");
        AutoFitTextView shortText = fit(new AutoFitTextView(app, attrs), "ok");
        AutoFitTextView big = new AutoFitTextView(app, attrs);
        // This view starts at 40px, above the 30px bound; fit sees the 40 and leaves it as is.
        big.setTextSize(0, 40f);
        fit(big, "ok");
        AutoFitTextView tiny = fit(new AutoFitTextView(app, attrs), "a long line of summary text for the banner, a long line of summary text for the banner");
        // "ok" fits in 100 px at 20 px, so its size is unchanged.
        assertEquals(20f, shortText.getTextSize(), 0.01f);
        // A start size of 40 is pulled down to 30 even though the short text would fit.
        assertEquals(30f, big.getTextSize(), 0.01f);
        float size = longText.getTextSize();
        assertEquals(true, size < 20f && size > 6f);
        // Text far too long for 100x50 stops shrinking at the 6px floor.
        assertEquals(6f, tiny.getTextSize(), 0.01f);
    }

    /**
     * Sets a 20px start size (unit 0 is pixels), sets the text, measures at exactly 100x50, lays
     * out and then calls onDraw on a bitmap canvas, so any resizing done during measure or draw
     * has run before the size is read.
     */
    private AutoFitTextView fit(AutoFitTextView view, String text) {
        // 40f marks the view that must keep its larger start size.
        if (view.getTextSize() != 40f) {
            view.setTextSize(0, 20f);
        }
        view.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);
        view.onDraw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return view;
    }
}
