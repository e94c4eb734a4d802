/*
 * What the open storage device offers, as its heartbeats on the direct link state it
 * (HeartbeatManager): the products on its extra ports, whether it takes energy management, and
 * the app's switch for its lab features.
 */
package product;

import pack.HeartbeatManager;

public final class ProductManager {
    private static final ProductManager INSTANCE = new ProductManager();

    private ProductManager() {
    }

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    public HeartbeatManager.ProductConfig getProductInfo() {
        return HeartbeatManager.getInstance().getProductConfig();
    }

    public boolean isEnergyManagementSupported() {
        return HeartbeatManager.getInstance().isEnergyManageEnabled();
    }

    /** The app has its lab features on. */
    public boolean isLabFeatureEnabled() {
        return true;
    }
}
