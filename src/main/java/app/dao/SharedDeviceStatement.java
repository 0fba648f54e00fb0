/*
 * Maps Type to one fixed SQL statement for the device, product, product_sample or result table,
 * supplied to the q.k_2 superclass through k().
 */
package app.dao;

import com.mz.ssreader.logic.db.AppDatabase;

public final class SharedDeviceStatement extends q.k_2 {
    public final int Type;

    public SharedDeviceStatement(final AppDatabase database,int type) {
        super(database);
        Type = type;
    }

    @Override
    public final String k() {
        switch (Type) {
            // DeviceHelper uses type 0 for the single-MAC delete and type 2 for the data reset.
            case 0: return "DELETE FROM device WHERE mac = ?";
            case 1: return "DELETE FROM device";
            case 2: return "UPDATE device SET data='{}'";
            case 3: return "DELETE FROM product WHERE pid = ?";
            case 4: return "DELETE FROM product_sample WHERE pid = ?";
            case 5: return "UPDATE result SET image=? WHERE rid=?";
            default: return "UPDATE result SET image='' WHERE rid=?";
        }
    }
}
