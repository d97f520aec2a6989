/*
 * A modal confirmation dialog whose only way out is its confirm button. Tapping the button stores
 * a true flag through AppContextProvider, reports a startup event and dismisses the dialog.
 */
package u6b1au6b1au7e92u7e92u7e92.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.game.mig.R;
import com.app.report.EventReporter;

import sdk.core.base.common.util.AppContextProvider;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The view is built in the constructor, so the content is set before any call to show.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContextProvider.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 89),
                        HexDecryptUtils.decrypt(new byte[]{}, 205), true);
                EventReporter.reportStartupEvent(HexDecryptUtils.decrypt(new byte[]{}, 140));
                ConfirmDialog.this.dismiss();
            }
        });
        // Back presses and outside touches are both disabled, so the button click is the only path
        // that records the flag and closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
