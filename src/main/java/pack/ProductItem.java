/*
 * One entry of a storage device's product configuration: its kind and the detail value.
 */
package pack;

public class ProductItem {
    private final byte type;
    private final byte detail;

    public ProductItem(byte type, byte detail) {
        this.type = type;
        this.detail = detail;
    }

    public byte getType() {
        return type;
    }

    public byte getDetail() {
        return detail;
    }

    public byte getProductType() {
        return getType();
    }

    public byte getProductDetail() {
        return getDetail();
    }
}
