package app.ble;

import java.util.ArrayList;

/**
 * One command to the reader and the reply collected for it. b is the 5-byte request frame: a
 * start byte, the command and sub-command, and a zero big-endian payload length. The reply starts with the same first three bytes. c collects the
 * reply bytes as they arrive and a is the reply's total length once the first packet is seen.
 */
public class BleCommand {
    /** Start byte of every frame. */
    public static final byte HEAD = (byte) 0xA5;

    // Total reply length (header included); 0 until the first packet arrives.
    public int a;
    // The request frame, byte[].
    public Object b;
    // The reply bytes received so far, ArrayList<Byte>.
    public Object c;

    public BleCommand(byte cmd, byte subCmd) {
        this.b = new byte[]{HEAD, cmd, subCmd, 0, 0};
        this.c = new ArrayList<Byte>();
    }
}
