/*
 * Decodes a text reply, with the bytes after the header turned into a UTF-8 string.
 */
package app.ble;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class BleTextResponse extends BleCommand {
    // The UTF-8 text starts after the 5-byte header.
    public final String decodeText() {
        String string;
        try {
            ArrayList bytes = (ArrayList) this.c;
            // A list shorter than the 5-byte header makes subList throw, which is caught below and
            // turns into "".
            List subList = bytes.subList(5, bytes.size());
            byte[] data = new byte[subList.size()];
            // Each boxed Byte is unboxed into the array in order, because the String constructor
            // needs a byte[].
            for (int i = 0; i < subList.size(); i++) {
                data[i] = ((Byte) subList.get(i)).byteValue();
            }
            string = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            string = "";
        }
        return string;
    }

    public BleTextResponse(byte cmd, byte subCmd) {
        super(cmd, subCmd);
    }
}
