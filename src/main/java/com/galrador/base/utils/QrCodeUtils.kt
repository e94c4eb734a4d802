/*
 * Draws a QR code (ZXing's encoder) of the given text as a square bitmap of size pixels, with the
 * logo, when given, drawn over its centre (the code's high error correction keeps it readable).
 */
package com.galrador.base.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeUtils {
    @JvmStatic
    fun createQrCode(content: String, logo: Bitmap?, size: Int): Bitmap? {
        if (content.isEmpty() || size <= 0) {
            return null
        }
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.MARGIN to 1,
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        if (logo != null) {
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(result).drawBitmap(logo, (size - logo.width) / 2f, (size - logo.height) / 2f, null)
            return result
        }
        return bitmap
    }
}
