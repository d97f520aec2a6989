package app.sdk.download.core.internal.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 下载状态类
 * 
 * 记录单个下载任务的状态码、下载进度和激活标志
 */
public class DownloadStatus {
    // region 状态属性
    
    /** 当前状态码 */
    public int status;
    
    /** 下载进度 */
    public int progress;
    
    /** 激活状态标志 */
    public boolean active = true;
    
    // endregion
    
    // region 构造函数
    
    /**
     * 构造下载状态
     * 
     * @param status 当前状态码
     * @param progress 下载进度
     */
    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }
    
    // endregion
    
    // region 核心方法
    
    /**
     * 获取状态字符串表示
     * 
     * @return 包含进度、激活状态和状态码的字符串
     */
    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 103) + progress + 
               Base64DecryptUtils.decrypt(new byte[]{}, 146) + active + 
               HexDecryptUtils.decrypt(new byte[]{}, 194) + status + 
               "}";
    }
    
    // endregion
}
