package app.ad.view.image.image;

import app.ad.agent.ReporterBase;

/**
 * 广告回调接口
 */
public interface AdManager {

    /**
     * 添加广告
     */
    void bindAd(ReporterBase adView);

    /**
     * 设置关闭回调
     */
    void setOnCloseListener(DownloadWorker listener);

    /**
     * 关闭
     */
    void close();

    /**
     * 点击回调
     */
    void onClick();
}
