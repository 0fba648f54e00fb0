/*
 * Fills one list row per MeasurementRecord from a fixed layout, and lets clicks on the index text
 * reach the adapter's child-click listener. convert clears ten shared StringBuilders, appends one
 * entry per point to each, and then sets each builder's text on its view. The index, value, step,
 * label and unit columns put one entry per line, while the five coefficient columns join their
 * entries with commas on one line.
 */
package rlu;

import com.mz.ssreader.R;
import app.utils.AppUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Locale;

import com.chad.library.adapter.base.BaseQuickAdapter;

import record.MeasurementRecord;

/**
 * List rows for MeasurementRecord. Each record stacks pointCount entries inside one set of text views.
 */
public final class RluResultAdapter extends BaseQuickAdapter {
    /**
     * Gives at least one integer digit and exactly three decimals: 12.3456 becomes "12.346" and
     * 0.5 becomes "0.500".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#0.000");
    /**
     * The builders belong to the adapter and are reused for every row, so they still hold the
     * previous row's text until convert clears them.
     */
    public final StringBuilder indexBuilder = new StringBuilder();
    public final StringBuilder valueBuilder = new StringBuilder();
    public final StringBuilder stepBuilder = new StringBuilder();
    public final StringBuilder labelBuilder = new StringBuilder();
    public final StringBuilder unitBuilder = new StringBuilder();
    public final StringBuilder coefABuilder = new StringBuilder();
    public final StringBuilder coefBBuilder = new StringBuilder();
    public final StringBuilder coefCBuilder = new StringBuilder();
    public final StringBuilder coefDBuilder = new StringBuilder();
    public final StringBuilder coefEBuilder = new StringBuilder();

    public RluResultAdapter() {
        super(R.layout.item_rlu_result, null);
        addChildClickViewIds(R.id.tv_rlu_index);
    }

    @Override // listadapter.CurveItemHolder
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        MeasurementRecord measurementRecord = (MeasurementRecord) obj;
        // The row's adapter position supplies the index prefix.
        int bindingAdapterPosition = baseViewHolder.getBindingAdapterPosition();
        // All ten builders must be emptied here, because a missed one would prepend the previous
        // row's entries.
        this.indexBuilder.delete(0, this.indexBuilder.length());
        this.valueBuilder.delete(0, this.valueBuilder.length());
        this.stepBuilder.delete(0, this.stepBuilder.length());
        this.labelBuilder.delete(0, this.labelBuilder.length());
        this.unitBuilder.delete(0, this.unitBuilder.length());
        this.coefABuilder.delete(0, this.coefABuilder.length());
        this.coefBBuilder.delete(0, this.coefBBuilder.length());
        this.coefCBuilder.delete(0, this.coefCBuilder.length());
        this.coefDBuilder.delete(0, this.coefDBuilder.length());
        this.coefEBuilder.delete(0, this.coefEBuilder.length());
        int i = 0;
        // With pointCount 0 every text stays empty. The value, label and coefficient lists need at
        // least pointCount entries.
        while (i < measurementRecord.pointCount) {
            // The index is the zero-padded row position plus a 1-based entry number. Position 7
            // with pointCount 2 gives "0007_1" and "0007_2" on two lines.
            this.indexBuilder.append(String.format(Locale.getDefault(), "%04d", Integer.valueOf(bindingAdapterPosition)));
            this.indexBuilder.append("_");
            this.indexBuilder.append(i + 1);
            StringBuilder sb = this.valueBuilder;
            DecimalFormat decimalFormat = this.decimalFormat;
            sb.append(decimalFormat.format(measurementRecord.results.get(i)));
            // minValue and sampleName are the same for every point, so their columns repeat one
            // value per line.
            this.stepBuilder.append(decimalFormat.format(measurementRecord.minValue));
            this.labelBuilder.append(measurementRecord.ratios.get(i));
            this.unitBuilder.append(measurementRecord.sampleName);
            // Each of the five coefficient lists is read at the same point index i.
            this.coefABuilder.append(AppUtils.formatValue(decimalFormat, measurementRecord.peakStarts.get(i).floatValue()));
            this.coefBBuilder.append(AppUtils.formatValue(decimalFormat, measurementRecord.peakEnds.get(i).floatValue()));
            this.coefCBuilder.append(AppUtils.formatValue(decimalFormat, measurementRecord.peakAreas.get(i).floatValue()));
            this.coefDBuilder.append(AppUtils.formatValue(decimalFormat, measurementRecord.peakHeights.get(i).floatValue()));
            this.coefEBuilder.append(AppUtils.formatValue(decimalFormat, measurementRecord.smoothPoints.get(i).floatValue()));
            // Separators go only between entries, so the last line has no trailing newline or
            // comma. A pointCount of 1 adds none.
            if (i != measurementRecord.pointCount - 1) {
                this.indexBuilder.append("\n");
                this.valueBuilder.append("\n");
                this.stepBuilder.append("\n");
                this.labelBuilder.append("\n");
                this.unitBuilder.append("\n");
                this.coefABuilder.append(", ");
                this.coefBBuilder.append(", ");
                this.coefCBuilder.append(", ");
                this.coefDBuilder.append(", ");
                this.coefEBuilder.append(", ");
            }
            i++;
        }
        // Every view is set, even with empty text, which overwrites whatever a recycled view
        // holder showed before.
        baseViewHolder.setText(R.id.tv_rlu_index, this.indexBuilder.toString());
        baseViewHolder.setText(R.id.tv_value, this.valueBuilder.toString());
        baseViewHolder.setText(R.id.tv_step, this.stepBuilder.toString());
        baseViewHolder.setText(R.id.tv_label, this.labelBuilder.toString());
        baseViewHolder.setText(R.id.tv_unit, this.unitBuilder.toString());
        baseViewHolder.setText(R.id.tv_coef_a, this.coefABuilder.toString());
        baseViewHolder.setText(R.id.tv_coef_c, this.coefCBuilder.toString());
        baseViewHolder.setText(R.id.tv_coef_d, this.coefDBuilder.toString());
        baseViewHolder.setText(R.id.tv_coef_e, this.coefEBuilder.toString());
        baseViewHolder.setText(R.id.tv_coef_b, this.coefBBuilder.toString());
    }
}
