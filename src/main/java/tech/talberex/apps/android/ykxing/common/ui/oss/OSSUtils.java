package tech.talberex.apps.android.ykxing.common.ui.oss;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.smartydroid.android.starter.kit.app.StarterKitApp;

import tech.talberex.apps.android.ykxing.common.R;

/**
 * Each new instance builds a separate OSSClient with the settings below.
 */
public final class OSSUtils {
    public OSS oss;

    public OSSUtils() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                "YOUR_ACCESS_KEY_ID",
                "YOUR_ACCESS_KEY_SECRET"
        );

        ClientConfiguration conf = new ClientConfiguration();
        // 30 * 1000 ms gives 30 seconds for both the connect and the socket timeouts.
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        // A failed request is retried at most twice, so it gets up to three attempts.
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The endpoint setting names the replacement server by IP. To an IP the SDK sends
        // http://<ip>//<key> and names the bucket only in this Host header; that server routes such a
        // request line only in proxy form, so it is the proxy as well.
        Uri endpoint = Uri.parse(StarterKitApp.appContext().getString(R.string.oss_endpoint));
        conf.setIpWithHeader("ekxing." + endpoint.getHost());
        conf.setProxyHost(endpoint.getHost());
        conf.setProxyPort(endpoint.getPort());

        // Turns on SDK logging every time an instance is constructed.
        OSSLog.enableLog();

        oss = new OSSClient(
                StarterKitApp.appContext(),
                StarterKitApp.appContext().getString(R.string.oss_endpoint),
                credentialProvider,
                conf
        );
    }
}
