/*
 * Shows one web page whose address comes from the launching intent and reports back to the caller
 * through activity result codes. onCreate configures the WebView, title, zoom and close button
 * from intent extras, then attaches three inner handlers. PageWebViewClient switches the loading
 * and error views based on the shared loadError flag. WebChromeHandler shows script alerts,
 * records progress, sets titles and hands file picking to openFileChooser. DownloadHandler asks
 * for confirmation before submitting a download request, and JsBridge lets page script set result
 * code 2 or 3 or close the screen. A file-chooser callback is kept in filePathCallback until
 * onActivityResult answers it.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qzf.jjjhdj.mig.R;

import java.math.BigDecimal;

import SdkBridge.core.module.download.dialog.CdKeyDialog;
import SdkBridge.core.module.download.dialog.CdKeyDialog.CdKeyRequestBean;
import app.ad.agent.core.util.Logger2;
import SdkBridge.core.module.model.bean.EmptyStub;

public class WebViewActivity2 extends Activity {

    public WebView webView;
    public int progress; // 当前加载进度
    public View loadingView = null; // 加载提示
    /**
     * Either onReceivedError overload sets this to 1, and only the retry button sets it back to 0.
     * onPageFinished reads it to decide whether the error layout stays visible.
     */
    public int loadError = 0; // 是否加载失败，0不是，1是
    public RelativeLayout errorLayout; // 加载失败的提示布局
    public TextView retryButton; // 网络重连按钮

    /**
     * Holds the WebView's pending file-chooser callback between onShowFileChooser and
     * onActivityResult. It is nulled once answered so the callback is never invoked twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * 36 * 1024 + 1 = 36865, the request code that lets onActivityResult recognise the chooser's
     * result.
     */
    private static final int FILECHOOSER_RESULTCODE = 36 * 1024 + 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 53) + requestCode + Base64DecryptUtils.decrypt(new byte[]{}, 114));
        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves
        // filePathCallback pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == FILECHOOSER_RESULTCODE && filePathCallback != null) {
                // Only getData is read, so at most one file is returned. A null intent yields an
                // array holding a single null entry rather than an empty array.
                Uri result = intent == null ? null : intent.getData();
                filePathCallback.onReceiveValue(new Uri[]{result});
                filePathCallback = null;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancellation answers the callback whatever the requestCode, passing null so the page
            // learns that no file was chosen.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    /**
     * Wraps an intent built from decoded action, category and type strings in a system chooser.
     * The outcome comes back to onActivityResult under FILECHOOSER_RESULTCODE.
     */
    public final void openFileChooser() {
        Intent i = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 47));
        i.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        i.setType(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        startActivityForResult(Intent.createChooser(i,Base64DecryptUtils.decrypt(new byte[]{}, 244)), FILECHOOSER_RESULTCODE);
    }

    /**
     * 点击关闭按钮
     *
     */
    public void onCloseButtonClick(View view) {
        // Goes through onBackPressed so that the close button and the back key share the same exit
        // path.
        this.onBackPressed();
    }

    /**
     * 点击 Freeget 按钮：返回结果码 2 并关闭界面
     *
     */
    public void onFreegetButtonClick(View view) {
        // Result code 2 with no data intent; giveReward uses the same code but attaches an extra.
        this.setResult(2);
        this.finish();
    }

    /**
     * 实现js开放的接口
     *
     */
    public final class JsBridge {

        // 跳转：返回结果码 3
        @JavascriptInterface
        public void jumpTo(String url) {
            // Only records the result and the URL extra; the activity stays open until something
            // else finishes it. WebView calls JavascriptInterface methods on its own background
            // thread, not the UI thread.
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 26), url);
            WebViewActivity2.this.setResult(3, intent);
        }

        @JavascriptInterface
        public void goback() {
            // Finishes the activity rather than stepping back through the WebView's history.
            WebViewActivity2.this.onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String msg) {
            // The message from script travels back to the caller under this extra together with
            // result code 2.
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 123), msg);
            WebViewActivity2.this.setResult(2, intent);
        }
    }

    /**
     * 初始化界面、WebView 以及与js交互的接口
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();

        // 初始化界面元素
        setContentView(R.layout.ljj);
        loadingView = findViewById(R.id.dyb);
        errorLayout = (RelativeLayout) findViewById(R.id.s5e);
        retryButton = (TextView) findViewById(R.id.pb3);
        // The error layout starts hidden and appears only after a load failure.
        errorLayout.setVisibility(View.GONE);
        TextView txView = (TextView) findViewById(R.id.my0);
        // The text of this view is replaced only when the device language differs from the decoded
        // code. The null check guards layouts that lack this view.
        if ((txView != null) && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 73))){
            txView.setText(HexDecryptUtils.decrypt(new byte[]{}, 1));
        }

        // 初始化webView
        webView = (WebView) findViewById(R.id.bak);
        WebSettings webViewSettings = webView.getSettings();
        // JavaScript must be on for page script and for the JsBridge interface added below.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setAllowFileAccess(true);
        // file: pages may be loaded, but script inside them cannot read other file: URLs.
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setUseWideViewPort(true);
        // LayoutAlgorithm.SINGLE_COLUMN:把所有内容放到webview等宽的一列中
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 允许js自动打开窗口
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 使用webview自适应屏幕大小
        webViewSettings.setLoadWithOverviewMode(true);

        webViewSettings.setDisplayZoomControls(false);
        // API 21 is where mixed-content modes exist. NEVER_ALLOW stops an HTTPS page from loading
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Safe Browsing settings exist only from API 26 (O) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webViewSettings.setSafeBrowsingEnabled(true);
        }

        // 获取网络参数
        Intent intent = getIntent();
        String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 90));
        String closeEnable = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 94));
        boolean builtInZoomControls = false;
        String exchangeNumber = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        if (!TextUtils.isEmpty(exchangeNumber)){
            // Built-in zoom is enabled only when exchangeNumber equals one of two decoded values.
            // Otherwise it is disabled explicitly. Display zoom controls are already off, so
            // zooming is by gesture only.
            if (exchangeNumber.equals(Base64DecryptUtils.decrypt(new byte[]{}, 197)) || exchangeNumber.equals(HexDecryptUtils.decrypt(new byte[]{}, 54))){
                builtInZoomControls = true;
            }
        }

        // 启动内置缩放功能
        if (builtInZoomControls) {
            webViewSettings.setBuiltInZoomControls(true);
        } else {
            webViewSettings.setBuiltInZoomControls(false);
        }

        // 得到当前界面的状态：横屏 | 竖屏
        int mConfiguration = getResources().getConfiguration().orientation;
        // Text zoom is adjusted only in portrait, and only when exchangeNumber matches a third
        // decoded value.
        if( mConfiguration == Configuration.ORIENTATION_PORTRAIT ){
            // 竖屏
            if (!TextUtils.isEmpty(exchangeNumber)){
                if (exchangeNumber.equals(Base64DecryptUtils.decrypt(new byte[]{}, 29))){
                    // 设置文字大小
                    int w_screent = getResources().getDisplayMetrics().widthPixels;
                    // 按照一定的规则，缩放
                    double zoom_rate = (w_screent/860.0f);
                    // Worked example: a width of 1080 px gives 1080/860 ≈ 1.2558, which rounds
                    // half-up to 1.26; 1.26 × 250 = 315% text zoom. A width of 720 px gives
                    // 0.8372, then 0.84, then 210%.
                    BigDecimal b = new BigDecimal(zoom_rate);
                    zoom_rate = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    webViewSettings.setTextZoom((int) (zoom_rate* 250));
                }
            }

        }

        // With no URL a toast is shown and finish() is called. finish() does not return early, so
        // the rest of onCreate still runs on the closing activity.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            boolean b = language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 237));
            String getURLFail = b ? HexDecryptUtils.decrypt(new byte[]{}, 132) : Base64DecryptUtils.decrypt(new byte[]{}, 125);
            Toast.makeText(this, getURLFail, Toast.LENGTH_SHORT).show();
            this.finish();
        }

        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 105) + url);

        // A final copy is needed for the anonymous listener. Retry always reloads the original
        // URL, not the page that was last visited.
        final String restartURL = url;
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed button in from transparent over 300 ms as touch feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                // 重新加载数据
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(restartURL)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clears the flag before reloading so that onPageFinished shows the error
                        // layout again only if a new error arrives.
                        loadError = 0;
                        webView.loadUrl(restartURL);
                    }
                }
            }
        });

        // 网页内容变化监听类
        webView.setWebViewClient(new PageWebViewClient());

        // 网络服务相关的监听类
        webView.setWebChromeClient(new WebChromeHandler());

        // 下载专用的监听类
        webView.setDownloadListener(new DownloadHandler());

        // （自定义）用于与 js 交互
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 44));

        // 设置标题
        if (exchangeNumber != null) {
            // Any non-null extra becomes the title, even an empty one. onReceivedTitle replaces it
            // only when the extra it reads is null or empty.
            TextView titleText = (TextView) findViewById(R.id.k4g);
            titleText.setText(exchangeNumber);
        }

        // 是否移除关闭按钮
        if (closeEnable != null) {
            // Any non-null closeEnable value, including an empty string, removes the close button.
            ImageButton closeButton = (ImageButton) findViewById(R.id.l69);
            if (closeButton != null) {
                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }

                // 设置webView组件的位置和大小
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        -1,
                        -1);
                // -1 is MATCH_PARENT, so the WebView fills all space below the view with this id,
                // with no margins.
                params.addRule(RelativeLayout.BELOW, R.id.f2h);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen, so it never navigates back through
        // WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 直接退出webView界面
        this.finish();
    }

    /**
     * 实现下载的监听器
     *
     */
    public class DownloadHandler implements DownloadListener {

        /**
         * url is the most recent download address; dialog is non-null while a confirmation is on
         * screen.
         */
        public String url;
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Every download the page triggers goes through confirmation rather than starting
            // directly.
            this.showConfirmDialog(url);
        }

        public final void showConfirmDialog(String url) {
            // The URL is stored before the dialog check. If downloads A and then B start while the
            // dialog is open, OK submits B.
            this.url = url;
            if (this.dialog == null) {
                String language = getResources().getConfiguration().locale.getLanguage();
                boolean b = language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 88));
                String title = b ? Base64DecryptUtils.decrypt(new byte[]{}, 39) : HexDecryptUtils.decrypt(new byte[]{}, 97);
                String text = b ? HexDecryptUtils.decrypt(new byte[]{}, 163) : Base64DecryptUtils.decrypt(new byte[]{}, 166);
                String ok = b ? HexDecryptUtils.decrypt(new byte[]{}, 218) : Base64DecryptUtils.decrypt(new byte[]{}, 66);
                String cancel = b ? Base64DecryptUtils.decrypt(new byte[]{}, 146) : HexDecryptUtils.decrypt(new byte[]{}, 2);

                // Every way of closing the dialog (OK, cancel or back) clears the field, so the
                // next download builds a fresh dialog.
                this.dialog = new AlertDialog.Builder(WebViewActivity2.this)
                        .setTitle(title)
                        .setMessage(text)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.confirmDownload(DownloadHandler.this.url);
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Taps outside the dialog do not dismiss it; the back key still cancels it through
                // the OnCancelListener.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void confirmDownload(String url) {
            // 构造下载请求并提交
            EmptyStub bean = new EmptyStub();
            bean.status = 0;
            bean.progress = 0;
            bean.type = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            String getURLFail = language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 40)) ? HexDecryptUtils.decrypt(new byte[]{}, 80) : Base64DecryptUtils.decrypt(new byte[]{}, 66);
            bean.title = getURLFail;
            bean.url = url;
            bean.mode = 0;
            CdKeyDialog cdKeyDialog = CdKeyDialog.getInstance(WebViewActivity2.this);
            CdKeyRequestBean cdKeyRequestBean = new CdKeyRequestBean(bean.url);
            cdKeyRequestBean.setTitle(bean.title);
            // Appending the current time in milliseconds makes the names of requests submitted at
            // different moments differ.
            cdKeyRequestBean.setName(Base64DecryptUtils.decrypt(new byte[]{}, 117) + System.currentTimeMillis());
            cdKeyDialog.submit(cdKeyRequestBean);
        }
    }

    // 页面的回调操作类：处理js警告框、加载进度、标题和文件选择
    public class WebChromeHandler extends WebChromeClient {

        /**
         * 获取js中的警告框信息
         *
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 102) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String language = getResources().getConfiguration().locale.getLanguage();
            boolean b = language.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 129));
            String err = b ? Base64DecryptUtils.decrypt(new byte[]{}, 245) : Base64DecryptUtils.decrypt(new byte[]{}, 156);

            String confirm = b ? Base64DecryptUtils.decrypt(new byte[]{}, 71) : HexDecryptUtils.decrypt(new byte[]{}, 153);
            // A null listener on the positive button means a tap simply dismisses the dialog.
            builder.setTitle(err).setMessage(message).setPositiveButton(confirm, null);

            // js弹出框显示时，屏蔽所有按键事件
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 217) + keyCode + HexDecryptUtils.decrypt(new byte[]{}, 241) + event);
                    // Returning true swallows every key, including back. Together with
                    // setCancelable(false), only the positive button can close the alert.
                    return true;
                }
            });

            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The JsResult is confirmed as soon as the dialog is shown, so page script resumes
            // without waiting for the user.
            result.confirm();
            // Returning true tells WebView the alert is handled, which suppresses its default
            // dialog.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 170) + newProgress);
            // Stores the 0–100 progress value on the activity through the static setter.
            setProgress(WebViewActivity2.this, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 15) + title);
            Intent intent = getIntent();
            String exchangeNumber = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 197));
            boolean flag = false;
            // The page title is applied only when this extra is absent or empty; otherwise the
            // title set in onCreate is kept.
            if ((exchangeNumber == null) || (exchangeNumber.length() == 0)) {
                flag = true;
            }
            if (flag) {
                TextView titleText = (TextView) findViewById(R.id.k4g);
                titleText.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 113));
            // The callback is stored first so that onActivityResult can answer it. Returning true
            // promises WebView that it will be called. fileChooserParams are ignored, so the
            // chooser's settings come from openFileChooser alone.
            setFilePathCallback(WebViewActivity2.this, filePathCallback);
            launchFileChooser(WebViewActivity2.this);
            return true;
        }
    }

    // 网页内容变化的回调操作类：主要处理页面的异常
    public class PageWebViewClient extends WebViewClient {

        // 浏览器开始加载页面回调：隐藏失败提示，显示加载提示
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 187));
            // Every page start hides the error layout, including the retry load and the fallback
            // page loaded after an error.
            getErrorLayout(WebViewActivity2.this).setVisibility(View.GONE);
            if (loadingView != null)
                loadingView.setVisibility(View.VISIBLE);
        }

        // 结束加载：隐藏加载提示，加载失败时显示失败提示
        @Override
        public void onPageFinished(WebView webView, String str) {
            // This also fires for the fallback page loaded by onReceivedError. Because loadError
            // is still 1, the error layout stays visible.
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 177));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (getLoadError(WebViewActivity2.this) == 1) {
                if (getErrorLayout(WebViewActivity2.this) != null) {
                    getErrorLayout(WebViewActivity2.this).setVisibility(View.VISIBLE);
                }
            }
        }

        //重写此方法才能够处理在浏览器中的按钮事件。
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            getErrorLayout(WebViewActivity2.this).setVisibility(View.GONE);
            // URLs beginning with either decoded prefix stay in the WebView (false). Any other URL
            // is sent to startActivity with a decoded action.
            if (str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 102)) || str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                return false;
            } else {
                try {
                    Uri parse = Uri.parse(str);
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 239), parse);
                    startActivity(intent);
                } catch (Exception e) {
                    // If no activity can take the URL, or parsing fails, the WebView is left to
                    // load it itself.
                    return false;
                }
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 143) + description);
            setLoadError(WebViewActivity2.this, 1);
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (webView != null) {
                // The failed page is replaced by loading a decoded URL, and then a second one
                // built from two decoded parts.
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 90));
                getWebView(WebViewActivity2.this).loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 213) + HexDecryptUtils.decrypt(new byte[]{}, 46));
            }
            if (getErrorLayout(WebViewActivity2.this) != null) {
                getErrorLayout(WebViewActivity2.this).setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 60) + error);
            setLoadError(WebViewActivity2.this, 1);
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (webView != null) {
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 25));
                getWebView(WebViewActivity2.this).loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 245) + HexDecryptUtils.decrypt(new byte[]{}, 214));
            }
            if (getErrorLayout(WebViewActivity2.this) != null) {
                getErrorLayout(WebViewActivity2.this).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The static helpers let the inner handler classes read and write activity state. Each setter
     * returns the value it stored.
     */
    public static void launchFileChooser(WebViewActivity2 mainActivity) {
        mainActivity.openFileChooser();
    }

    public static RelativeLayout getErrorLayout(WebViewActivity2 mainActivity) {
        return mainActivity.errorLayout;
    }

    public static int getLoadError(WebViewActivity2 mainActivity) {
        return mainActivity.loadError;
    }

    public static WebView getWebView(WebViewActivity2 mainActivity) {
        return mainActivity.webView;
    }

    public static ValueCallback setFilePathCallback(WebViewActivity2 mainActivity, ValueCallback decode) {
        mainActivity.filePathCallback = decode;
        return decode;
    }

    public static int setLoadError(WebViewActivity2 mainActivity, int i) {
        mainActivity.loadError = i;
        return i;
    }

    public static int setProgress(WebViewActivity2 mainActivity, int i) {
        mainActivity.progress = i;
        return i;
    }
}
