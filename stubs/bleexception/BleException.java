// Stand-in for com.clj.fastble.exception.OtherException (FastBle): a BleException with a message only.
package bleexception;

import app.ble.exception.BleError;

public class BleException extends BleError {
    public BleException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
