package com.mz.ssreader.ui.curve;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/** Test helper: curve JSON as the curve QR codes carry it (CurveBean), gzipped into a QR PNG. */
final class CurveCodes {
    private CurveCodes() {
    }

    /** One T line of a curve: baseInfo (pid, name, batch, type, T count) + tCurves + one sample per name. */
    static JsonObject curve(int pid, int tid, String name, String batch, int type, int tNumber, String dingLiang,
            String... samples) {
        JsonObject base = new JsonObject();
        base.addProperty("id", pid);
        base.addProperty("productCode", "P-" + pid);
        base.addProperty("productName", name);
        base.addProperty("productType", type);
        base.addProperty("batchInfo", batch);
        base.addProperty("tNumber", tNumber);
        base.addProperty("cSite", 30);
        JsonObject t = new JsonObject();
        t.addProperty("tId", tid);
        t.addProperty("isDingLiang", dingLiang);
        t.addProperty("itemName", "Item" + tid);
        t.addProperty("baseinfoId", pid);
        t.addProperty("tCinterval", 20);
        JsonArray list = new JsonArray();
        int sid = tid * 10;
        for (String sample : samples) {
            JsonObject s = new JsonObject();
            s.addProperty("sampleId", ++sid);
            s.addProperty("sampleName", sample);
            s.addProperty("unit", "ng/mL");
            s.addProperty("curveRangeMax", 10.5);
            s.addProperty("curveRangeMin", 2.5);
            s.addProperty("versionId", 3);
            s.addProperty("dilutionFactor", 0);
            s.addProperty("length", "50");
            s.addProperty("method", "M" + sid);
            list.add(s);
        }
        JsonObject bean = new JsonObject();
        bean.add("baseInfo", base);
        bean.add("tCurves", t);
        bean.add("samples", list);
        return bean;
    }

    /** The text as the app reads it from a code: the gzip bytes, one char per byte (ISO-8859-1). */
    static String gzipText(String json) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes a QR code PNG holding text (byte mode, no ECI header) into a new file under dir. ZXing fails to read
     * a few percent of its own clean images (false finder patterns), as a camera sometimes does: the first mask
     * pattern whose image ZXing reads back is used.
     */
    static File qr(File dir, String text) {
        try {
            for (int mask = 0; mask < 8; mask++) {
                Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
                hints.put(EncodeHintType.MARGIN, 4);
                hints.put(EncodeHintType.QR_MASK_PATTERN, mask);
                BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
                int scale = 4;
                int size = m.getWidth() * scale;
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        pixels[y * size + x] = m.get(x / scale, y / scale) ? 0xFF000000 : 0xFFFFFFFF;
                    }
                }
                if (!text.equals(read(pixels, size))) {
                    continue;
                }
                BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, size, size, pixels, 0, size);
                File file = File.createTempFile("curve", ".png", dir);
                ImageIO.write(image, "png", file);
                return file;
            }
            throw new AssertionError("no readable QR code for " + text);
        } catch (java.io.IOException | com.google.zxing.WriterException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(int[] pixels, int size) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(size, size, pixels))), hints).getText();
        } catch (com.google.zxing.NotFoundException e) {
            return null;
        }
    }

    /** A QR PNG of the gzipped JSON. */
    static File qrOf(File dir, Object json) {
        return qr(dir, gzipText(json.toString()));
    }
}
