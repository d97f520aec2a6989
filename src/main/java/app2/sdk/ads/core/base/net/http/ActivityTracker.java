/*
 * Sends HTTP requests described by an HttpRequest and wraps each reply in a CDKeyDialog. send
 * applies a timeout three times the base value and calls executor. executor uses force to open and
 * configure a connection: the socket factory for HTTPS, timeouts, headers, method, and a POST body
 * via writeBody. It follows a single 301/302 redirect and returns the code, the message and a
 * stream that may be wrapped in GZIPInputStream. The static socketFactory is built once at class
 * load and shared by every instance; if its setup throws, it stays null and HTTPS connections keep
 * their default factory.
 */
package app2.sdk.ads.core.base.net.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.core.common.base.shared.util.AdLogger;
import app2.sdk.ads.core.base.util.Constants;

/**
 * @Description http请求工具类
 */
public class ActivityTracker implements EmptyStub {

    /**
     * Used by send as both the connect and the read timeout; if the base were 5000 ms, each phase
     * would get 15000 ms.
     */
    public static final int TIMEOUT_MS = Constants.BASE_TIMEOUT_MS * 3;
    // This client's HTTPS socket factory (set on its own connections only)
    public static SSLSocketFactory socketFactory;

    static {
        // If getting or initialising the SSL context throws, the exception is only printed and
        // socketFactory stays null, which force checks before using it.
        try {
            socketFactory = new SSLSocketFactory() {
                // Delegate factory taken from the initialised context; every createSocket override
                // forwards to it and then passes the result through configureSocket.
                public SSLSocketFactory url;
                {
                    SSLContext sslcontext = SSLContext.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    // Null key managers, trust managers and random source make the context use the
                    // platform defaults.
                    sslcontext.init(null, null, null);
                    url = sslcontext.getSocketFactory();
                }

                @Override
                public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                    Socket socket = url.createSocket(host, port);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                    Socket socket = url.createSocket(host, port, localHost, localPort);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(InetAddress host, int port) throws IOException {
                    Socket socket = url.createSocket(host, port);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                    Socket socket = url.createSocket(address, port, localAddress, localPort);
                    return configureSocket(socket);
                }

                @Override
                public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
                    Socket finalSocket = url.createSocket(socket, host, port, autoClose);
                    return configureSocket(finalSocket);
                }

                @Override
                public String[] getDefaultCipherSuites() {
                    return url.getDefaultCipherSuites();
                }

                @Override
                public String[] getSupportedCipherSuites() {
                    return url.getSupportedCipherSuites();
                }

                // Replaces the socket's enabled protocol set with every protocol it reports as
                // supported; null or non-SSL sockets are returned unchanged.
                public final Socket configureSocket(Socket socket) {
                    if (null != socket && socket instanceof SSLSocket) {
                        ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getSupportedProtocols());
                    }

                    return socket;
                }
            };
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens and prepares a connection to uv from ir; timeouts, headers and method must be set
     * before writeBody opens the output stream and before connect. URL and IO errors propagate to
     * executor, and the returned connection is left open for the caller.
     */
    public final HttpURLConnection force(String uv, HttpRequest ir, int timeout) throws Exception {

        URL url = new URL(uv);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The custom factory is applied only to HTTPS connections and only when the static setup
        // succeeded.
        if (socketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
        }
        // 设置超时时间
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // 指定请求头
        List<AdManager> headers = ir.b();
        // A null header list adds no headers; each pair becomes one request property, and a
        // repeated name keeps the last value set.
        if (null != headers) {
            for (AdManager header : headers) {
                connection.setRequestProperty(header.url(), header.executor());
            }
        }
        // Any method other than GET gets the second method string, but only POST gets a body
        // below.
        connection.setRequestMethod(ir.d() == HttpRequest.Method.GET ? HexDecryptUtils.decrypt(new byte[]{}, 54) : Base64DecryptUtils.decrypt(new byte[]{}, 134));

        // 需要上传信息到服务器
        if (ir.d() == HttpRequest.Method.POST) {
            writeBody(connection, ir);
        }

        connection.connect();
        return connection;
    }

    /**
     * 执行HTTP请求
     * @param ir http request
     * @param clientConnectionTimeoutMillis client connection timeout
     * @return {@link CDKeyDialog}
     */
    public CDKeyDialog executor(HttpRequest ir, int clientConnectionTimeoutMillis) {
        Exception eb = null;
        int code = 0;
        String message = null;
        try {
            // Any exception in this block lands in the catch, so executor returns null instead of
            // throwing.
            HttpURLConnection connection = force(ir.a(), ir, clientConnectionTimeoutMillis);

            code = connection.getResponseCode();
            message = connection.getResponseMessage();
            // Only one 301 or 302 hop is followed; a further redirect from the new target falls
            // through as a non-200 result.
            if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                // read the redirect location and close the first connection
                String redirectLocation = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 98));
                // The first connection is released before force opens the second one with the same
                // request settings, headers and body included.
                connection.disconnect();

                AdLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 51),HexDecryptUtils.decrypt(new byte[]{}, 62) + code + HexDecryptUtils.decrypt(new byte[]{}, 208) + message + Base64DecryptUtils.decrypt(new byte[]{}, 159) + redirectLocation + HexDecryptUtils.decrypt(new byte[]{}, 119));

                // redirect to the locationURL
                connection = force(redirectLocation, ir, clientConnectionTimeoutMillis);
                code = connection.getResponseCode();
                message = connection.getResponseMessage();
            }

            // Both the log tag and the log text depend on whether the server sent a reason
            // message.
            AdLogger.d(TextUtils.isEmpty(message) ? HexDecryptUtils.decrypt(new byte[]{}, 183) : Base64DecryptUtils.decrypt(new byte[]{}, 35), TextUtils.isEmpty(message) ? Base64DecryptUtils.decrypt(new byte[]{}, 57) + code : HexDecryptUtils.decrypt(new byte[]{}, 67) + code + HexDecryptUtils.decrypt(new byte[]{}, 127) + message);

            // 返回
            if (code != HttpURLConnection.HTTP_OK) {
                // Non-200 replies, including a 3xx after the one followed hop, carry no stream and
                // a size of 0.
                return new CDKeyDialog(code, message, 0, null);
            }

            // 如果支持gzip压缩的话
            InputStream is = connection.getInputStream();
            // The content-encoding header is lowercased and checked for a token; the body is
            // gzip-wrapped only on a match, otherwise the raw stream is returned.
            if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 97)) >= 0) {
                    is = new GZIPInputStream(connection.getInputStream());
                }
            }

            // Nothing here closes the stream, so the CDKeyDialog holder reads and closes it.
            return new CDKeyDialog(code, message, connection.getContentLength(), is);
        } catch (Exception e) {
            eb = e;
        }

        // Reached only after an exception; the error is logged and null is returned, so callers of
        // send must handle a null result.
        AdLogger.e2(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 211), eb);
        return null;
    }

    @Override
    public CDKeyDialog send(HttpRequest ir) {
        return executor(ir, TIMEOUT_MS);
    }

    /**
     * 置入Post请求参数
     * @param connection connection
     * @param request http request
     */
    public final void writeBody(HttpURLConnection connection, HttpRequest request) {
        OutputStreamWriter bodyWriter = null;
        try {
            // Output is enabled before anything else, so it is set even when there are no body
            // parameters to write.
            connection.setDoOutput(true);

            List<AdManager> bodyParams = request.f();
            if (null != bodyParams && bodyParams.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bodyParams.size(); i++) {
                    AdManager param = bodyParams.get(i);
                    // Null pairs and pairs with an empty name or value are skipped; names and
                    // values are URL-encoded, and a separator is appended after each kept pair.
                    if (null != param && !TextUtils.isEmpty(param.url()) && !TextUtils.isEmpty(param.executor())) {
                        builder.append(URLEncoder.encode(param.url(), HexDecryptUtils.decrypt(new byte[]{}, 97)));
                        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 214));
                        builder.append(URLEncoder.encode(param.executor(), HexDecryptUtils.decrypt(new byte[]{}, 28)));
                        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 123));
                    }
                }

                if (builder.length() > 0) {
                    // Removes the last character, the separator that follows the final kept pair.
                    builder = builder.deleteCharAt(builder.length() - 1);
                }

                // The stream is opened whenever the list is non-empty, so if every pair was
                // skipped, an empty body is written.
                bodyWriter = new OutputStreamWriter(connection.getOutputStream());
                bodyWriter.write(builder.toString());
                bodyWriter.flush();
            }

        } catch (Exception e) {
            // write failures are ignored
        } finally {
            // The writer is closed even after a failure; errors here never reach force, which then
            // connects as usual.
            app2.sdk.ads.core.base.util.io.CloseUtils.closeQuietly(bodyWriter);
        }
    }

}
