package entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One record of an RLU model collection batch. Records of one batch share batchId; the report
 * lists ccc, rsrp and csq per record and, for each of the first cellCount cells, the per-cell
 * lists. Band entries are Integer, the other per-cell entries Float.
 */
public class CollectRecord {
    public String batchId;
    public long time;
    public float ccc;
    public float rsrp;
    public float csq;
    public int cellCount;
    public List cellBands = new ArrayList();
    public List earfcns = new ArrayList();
    public List pcis = new ArrayList();
    public List cellRsrps = new ArrayList();
    public List scs = new ArrayList();
    public List sinrs = new ArrayList();
    public List rsrqs = new ArrayList();
    public List snrs = new ArrayList();

    public CollectRecord() {
    }
}
