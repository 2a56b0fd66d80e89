/*
 * Service implementation that passes each non-null OrderManager to the shared VivoAccountManager,
 * so the manager later receives a user ID through onResult.
 */
package app.sdk.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.vivo.VivoAccountManager;
import app.core.common.base.api.account.callback.OrderManager;
import app.http.registry.AnalyticsService.OrderCallbackHolder;

@ServiceImpl
public class ResultDispatcherService implements OrderCallbackHolder {
    
    /**
     * 将结果回调注册到VivoAccountManager
     * @param manager 结果回调
     */
    @Override
    public void dispatchResult(OrderManager manager) {
        if (manager == null) return;
        // addCallback ignores a manager that is already queued, and notifies either at once or
        // after a delay.
        VivoAccountManager.getInstance().addCallback(manager);
    }
}
