// Stand-in for com.huawei.hms.hmsscankit.ScanUtil (HMS Scan Kit): decodeWithBitmap decodes the QR codes and
// barcodes in a bitmap with ZXing (android Bitmap -> int[] pixels -> RGBLuminanceSource -> MultiFormatReader).
// Returns the codes found (an empty array when there is none). Byte segments without an ECI header read as
// ISO-8859-1, one char per byte, as the app's curve import turns them back into bytes.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanUtil {
    private static final int[][] FORMATS = {
            {HmsScanBase.QRCODE_SCAN_TYPE, BarcodeFormat.QR_CODE.ordinal()},
            {HmsScanBase.AZTEC_SCAN_TYPE, BarcodeFormat.AZTEC.ordinal()},
            {HmsScanBase.DATAMATRIX_SCAN_TYPE, BarcodeFormat.DATA_MATRIX.ordinal()},
            {HmsScanBase.PDF417_SCAN_TYPE, BarcodeFormat.PDF_417.ordinal()},
            {HmsScanBase.CODE39_SCAN_TYPE, BarcodeFormat.CODE_39.ordinal()},
            {HmsScanBase.CODE93_SCAN_TYPE, BarcodeFormat.CODE_93.ordinal()},
            {HmsScanBase.CODE128_SCAN_TYPE, BarcodeFormat.CODE_128.ordinal()},
            {HmsScanBase.EAN13_SCAN_TYPE, BarcodeFormat.EAN_13.ordinal()},
            {HmsScanBase.EAN8_SCAN_TYPE, BarcodeFormat.EAN_8.ordinal()},
            {HmsScanBase.ITF14_SCAN_TYPE, BarcodeFormat.ITF.ordinal()},
            {HmsScanBase.UPCCODE_A_SCAN_TYPE, BarcodeFormat.UPC_A.ordinal()},
            {HmsScanBase.UPCCODE_E_SCAN_TYPE, BarcodeFormat.UPC_E.ordinal()},
            {HmsScanBase.CODABAR_SCAN_TYPE, BarcodeFormat.CODABAR.ordinal()},
    };

    /**
     * The context argument is never read here, and all decoding runs in ZXing on the calling
     * thread. Scan Kit's method instead uses the context to reach its own decoding engine.
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decodePixels(pixels, width, height, options == null ? HmsScanBase.ALL_SCAN_TYPE : options.mode);
    }

    /** Decodes ARGB pixels (row by row) for the formats in mask (HmsScanBase bits, 0 = all). */
    public static HmsScan[] decodePixels(int[] pixels, int width, int height, int mask) {
        if (width <= 0 || height <= 0) {
            return new HmsScan[0];
        }
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(mask));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Set<Result> found = new LinkedHashSet<>();
        for (BinaryBitmap image : new BinaryBitmap[]{new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source)),
                new BinaryBitmap(new HybridBinarizer(source.invert()))}) {
            try {
                for (Result r : new GenericMultipleBarcodeReader(reader).decodeMultiple(image, hints)) {
                    found.add(r);
                }
            } catch (NotFoundException ignored) {
            }
            if (found.isEmpty()) {
                try {
                    found.add(reader.decode(image, hints));
                } catch (NotFoundException ignored) {
                }
            }
            if (!found.isEmpty()) {
                break;
            }
        }
        List<HmsScan> scans = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Result r : found) {
            if (seen.add(r.getBarcodeFormat() + ":" + r.getText())) {
                scans.add(new HmsScan(r.getText(), scanType(r.getBarcodeFormat())));
            }
        }
        return scans.toArray(new HmsScan[0]);
    }

    private static Set<BarcodeFormat> formats(int mask) {
        EnumSet<BarcodeFormat> set = EnumSet.noneOf(BarcodeFormat.class);
        for (int[] f : FORMATS) {
            if (mask == HmsScanBase.ALL_SCAN_TYPE || (mask & f[0]) != 0) {
                set.add(BarcodeFormat.values()[f[1]]);
            }
        }
        if (set.isEmpty()) {
            set.add(BarcodeFormat.QR_CODE);
        }
        return set;
    }

    private static int scanType(BarcodeFormat format) {
        for (int[] f : FORMATS) {
            if (f[1] == format.ordinal()) {
                return f[0];
            }
        }
        return HmsScanBase.FORMAT_UNKNOWN;
    }
}
