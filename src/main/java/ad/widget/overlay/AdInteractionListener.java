package ad.widget.overlay;

import ad.manager.layout.AdViewHost2;

/**
 * 广告交互监听器接口
 */
public interface AdInteractionListener {
    /**
     * 广告点击事件回调
     */
    void onClick();

    /**
     * 广告曝光事件回调
     */
    void onExposure();

    /**
     * 绑定关闭监听器
     * @param closeTimer 关闭监听器
     */
    void bindView(CloseListener closeTimer);

    /**
     * 广告内容变化回调
     * @param builder 广告宿主
     */
    void onAdChanged(AdViewHost2 builder);
}
