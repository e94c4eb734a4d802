/*
 * Reads QR codes and barcodes from a picture with ZXing. A format of 0 reads every format ZXing
 * knows; 128 reads Code 128 barcodes only (the serial-number labels).
 */
package analyzer;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import analyze.Analyzer;
import barcode.ScannedCode;

/**
 * Reports at most one code per picture, because decodeWithState returns a single Result that is
 * wrapped in a one-element list.
 */
public class ScanCodeAnalyzer implements Analyzer<List<ScannedCode>> {
    public static final int FORMAT_ALL = 0;
    public static final int FORMAT_CODE_128 = 128;

    /**
     * One reader per analyzer, set up once by the constructor and reused for every picture; the
     * reset after each decode clears what it kept from the previous picture.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Only 128 narrows the formats; 0 or any other value leaves POSSIBLE_FORMATS unset, so ZXing
     * tries every reader it has.
     */
    public ScanCodeAnalyzer(int format) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (format == FORMAT_CODE_128) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        }
        reader.setHints(hints);
    }

    @Override
    public void analyze(Bitmap picture, OnAnalyzeListener<List<ScannedCode>> listener) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // One ARGB int per pixel, with rows packed at a stride of width; a 640 by 480 frame needs
        // 307,200 ints.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // decodeWithState keeps the hints given in the constructor, whereas ZXing's plain
            // decode clears them first.
            Result result = reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            listener.onSuccess(Collections.singletonList(new ScannedCode(result.getText(), result.getBarcodeFormat())));
        } catch (NotFoundException e) {
            listener.onFailure();
        } finally {
            // Runs after a success, after a miss, and even when the listener throws.
            reader.reset();
        }
    }
}
