/*
 * Decodes a received frame's payload as a list of unsigned big-endian 16-bit numbers, read from
 * byte list c up to the length in field a.
 */
package app.ble;


import java.util.ArrayList;

public final class BleListCmd extends BleCommand {
    // Reads big-endian 16-bit values that follow the 5-byte header.
    public final ArrayList decodeShortList() {
        ArrayList values = new ArrayList();
        int i = 5;
        // The i + 1 < a test also covers i < a and drops an odd trailing byte. With a = 9 and
        // bytes 5 to 8 equal to 01 02 FF FF, the result is [258, 65535].
        while (i < this.a && i + 1 < this.a) {
            ArrayList bytes = (ArrayList) this.c;
            // Masking with 0xff turns each signed byte into 0 to 255 before the shift.
            values.add(Integer.valueOf(((((Byte) bytes.get(i)).byteValue() & 0xff) << 8)
                    + (((Byte) bytes.get(i + 1)).byteValue() & 0xff)));
            i += 2;
        }
        return values;
    }

    public BleListCmd(byte cmd, byte subCmd) {
        super(cmd, subCmd);
    }
}
