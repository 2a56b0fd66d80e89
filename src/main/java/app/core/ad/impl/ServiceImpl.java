package app.core.ad.impl;

import app.http.registry.AnalyticsService.AdPlatformConfig;

/**
 * The ad module's @ServiceImpl class: com.app.registry registers it as the AdPlatformConfig
 * service, which the ad bridge (com.app.bridge2.SdkBridge) reads from ServiceLocator.
 * Its members come with the ad shell, the only part that calls them.
 */
@com.razerdp.annotations.modules.ServiceImpl
public class ServiceImpl implements AdPlatformConfig {
}
