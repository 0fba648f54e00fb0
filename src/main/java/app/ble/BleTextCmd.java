/*
 * Decodes a text frame, where everything after the header is taken as a UTF-8 string.
 */
package app.ble;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class BleTextCmd extends BleCommand {
    // The UTF-8 text starts after the 5-byte header.
    public final String decodeText() {
        String string;
        try {
            ArrayList bytes = (ArrayList) this.c;
            // With fewer than 5 bytes subList throws, and the catch returns "". Exactly 5 bytes
            // gives an empty string.
            List subList = bytes.subList(5, bytes.size());
            byte[] data = new byte[subList.size()];
            for (int i = 0; i < subList.size(); i++) {
                data[i] = ((Byte) subList.get(i)).byteValue();
            }
            // Invalid UTF-8 sequences become replacement characters rather than throwing.
            string = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            string = "";
        }
        return string;
    }

    public BleTextCmd(byte cmd, byte subCmd) {
        super(cmd, subCmd);
    }
}
