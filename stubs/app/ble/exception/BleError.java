// Stand-in for com.clj.fastble.exception.BleException (FastBle): what a failed connect, notify, read,
// write or MTU request reports. One class for app.ble.exception/ble.exception/bleerrors/error.BleError
// and N0.a_2; bleexception.BleException is its OtherException (message only).
package app.ble.exception;

public class BleError {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    public int code;
    public String description;

    public BleError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public BleError(String description) {
        this(ERROR_CODE_OTHER, description);
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
