package com.lz.localgameqwzgl.utils.QRCodeUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/** QR code pictures made with zxing. */
public class QRCodeUtil {

    /**
     * A width × height QR code of content. logo (may be null) is drawn in the middle at
     * logoPercent of the width (0 = a fifth); bg (may be null) is drawn under the code, whose
     * light cells are then left see-through. Null when content is empty or cannot be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, ErrorCorrectionLevel level,
                                            int colorBlack, int colorWhite, Bitmap logo, float logoPercent, Bitmap bg) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level == null ? ErrorCorrectionLevel.H : level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int light = bg != null ? 0x00000000 : colorWhite;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorBlack : light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bg != null) {
            canvas.drawBitmap(bg, null, new Rect(0, 0, width, height), null);
        }
        Bitmap code = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(code, 0, 0, null);
        if (logo != null) {
            float percent = logoPercent > 0 && logoPercent < 1 ? logoPercent : 0.2f;
            int logoW = (int) (width * percent);
            int logoH = (int) (height * percent);
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
