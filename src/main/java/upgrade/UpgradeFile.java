package upgrade;

/**
 * A firmware file picked for a BLE module upgrade; handed on unchanged to the upgrade consumer.
 */
public final class UpgradeFile {
    public UpgradeFile() {
    }
}
