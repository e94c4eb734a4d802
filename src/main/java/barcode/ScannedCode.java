/*
 * One code read from a picture: its text and its ZXing format.
 */
package barcode;

import com.google.zxing.BarcodeFormat;

public class ScannedCode {
    private final String value;
    private final BarcodeFormat format;

    public ScannedCode(String value, BarcodeFormat format) {
        this.value = value;
        this.format = format;
    }

    public String getValue() {
        return value;
    }

    public BarcodeFormat getFormat() {
        return format;
    }
}
