/*
 * Reads the codes in an image the user picked from the gallery: loadImage opens it (null when it
 * can't be read), decode reads every format from it and tells the listener.
 */
package decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import analyze.Analyzer;
import analyzer.ScanCodeAnalyzer;
import barcode.ScannedCode;

public final class ScanImageDecoder {
    private ScanImageDecoder() {
    }

    public static Bitmap loadImage(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static void decode(Bitmap image, Analyzer.OnAnalyzeListener<List<ScannedCode>> listener) {
        if (image == null) {
            listener.onFailure();
            return;
        }
        new ScanCodeAnalyzer(ScanCodeAnalyzer.FORMAT_ALL).analyze(image, listener);
    }
}
