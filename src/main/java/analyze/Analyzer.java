/*
 * Decodes the codes in one picture (a camera frame or a chosen image) and tells its listener what
 * it found, or that it found nothing.
 */
package analyze;

import android.graphics.Bitmap;

public interface Analyzer<T> {
    void analyze(Bitmap picture, OnAnalyzeListener<T> listener);

    interface OnAnalyzeListener<T> {
        void onSuccess(T result);

        void onFailure();
    }
}
