/*
 * Reads a fixed-layout status frame. parseFields turns bytes 5 to 9 of list c into status,
 * brightness, exposure and a version string.
 */
package app.ble;


import java.util.ArrayList;

import text.StringUtils;

public final class BleStatusCmd extends BleCommand {
    public int status;
    public int brightness;
    public int exposure;
    public String version;

    /**
     * Needs at least 10 bytes in c, or get throws IndexOutOfBoundsException. Every value is masked
     * to 0 to 255.
     */
    public final void parseFields() {
        ArrayList bytes = (ArrayList) this.c;
        this.status = ((Byte) bytes.get(5)).byteValue() & 0xff;
        this.brightness = ((Byte) bytes.get(6)).byteValue() & 0xff;
        this.exposure = ((Byte) bytes.get(7)).byteValue() & 0xff;
        // The version is the two bytes joined by a dot; bytes 1 and 12 give "1.12".
        this.version = (((Byte) bytes.get(8)).byteValue() & 0xff) + "." + (((Byte) bytes.get(9)).byteValue() & 0xff);
    }

    @Override
    public final String toString() {
        return StringUtils.appendAll(new StringBuilder("BleStatusCmd{status=").append(this.status).append(", brightness=").append(this.brightness)
                .append(", exposure=").append(this.exposure).append(", version='"), this.version, "'}");
    }

    public BleStatusCmd(byte cmd, byte subCmd) {
        super(cmd, subCmd);
    }
}
