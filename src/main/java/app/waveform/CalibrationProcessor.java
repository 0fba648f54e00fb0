/*
 * Finds the start peak and pointCount further peaks in one captured intensity curve, then turns
 * the levels and areas around them into per-peak ratios. calibrate is the entry point. It
 * subtracts a model baseline and calls planCurve to place the peaks from expected spacings. It
 * then removes the background inside ranges supplied by PeakAnalyzer and calls planCurve again on
 * the corrected curve. planCurve reports only through the startPoint and pageIndices fields and
 * solver.maskStart, so callers read them right after each pass. Every ratio list goes through
 * applyScaleFactors, and peaks are sought as minima: masked samples are set to Integer.MAX_VALUE
 * so that minimum searches pass over them.
 */
package app.waveform;

import com.mz.ssreader.R;
import app.check.callback.PaddingInsetsFactory;
import collection.ListUtils;
import app.curve.CurveComparator;
import app.signal.peak.PeakCandidate;
import app.signal.peak.PeakDetector;
import app.signal.peak.PeakPoint;
import app.signal.peak.PeakSegment;
import app.permission.UnknownResponseException;
import app.utils.AppUtils;

import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.bean.jsonLevelCdis;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;


import lombok.SneakyThrows;

/**
 * Holds the state of one calibration. calibrate fills the public lists and numbers below, and each
 * planCurve call rewrites startPoint, pageIndices and solver.maskStart. inputValues is only ever
 * appended to, so reusing one instance for several captures accumulates their raw samples.
 */
public final class CalibrationProcessor {
    /**
     * planCurve stores the start of its front mask in maskStart on every pass; calibrate copies it
     * into smoothWindow after the first pass.
     */
    public final CurveLevels solver;
    /**
     * Raw samples of every calibrate call, added as Float; nothing in this class clears the list.
     */
    public final ArrayList inputValues = new ArrayList();
    /**
     * Corrections from the last PeakAnalyzer after applyScaleFactors; calibrate throws when its
     * size differs from pointCount.
     */
    public ArrayList finalCurve;
    /**
     * 0, 1 or 5 copied from the product type, and -1 for any other code; it selects level table
     * rows and the squaring and adjustment rules.
     */
    public int curveType;
    /**
     * Number of peaks after the start peak; planCurve lays out pointCount + 1 expected positions
     * from it.
     */
    public int pointCount;
    /**
     * finalCurve with small shifts for curveType 1 with three to five peaks, and a plain copy
     * otherwise.
     */
    public ArrayList adjustedCurve;
    /**
     * Scaled level ratios, one per peak; calibrate throws when the size differs from pointCount.
     */
    public ArrayList adjustedMeasure;

    /**
     * Sample index of the start peak, written by both planCurve passes and last by calibrate after
     * its local-minimum refinement.
     */
    public int startPoint;

    /**
     * Raw curve levels read at each entry of pageIndices.
     */
    public ArrayList measuredErrors;

    /**
     * Scores of the PeakAnalyzer built on the background-removed curve.
     */
    public ArrayList lastFit;
    /**
     * Sample indices of the pointCount peaks after the start peak. The list is cleared and
     * refilled, never replaced, so a reference held elsewhere sees each update.
     */
    public final ArrayList pageIndices =
            new ArrayList();
    /**
     * Range bounds in pairs, low then high: pair 0 for the start peak, pair k for peak k.
     * calibrate replaces the list with the output of computeRanges.
     */
    public List pathIndices;
    /**
     * Per-peak mean of the two scaled blended ratio lists.
     */
    public ArrayList averagedFit;
    /**
     * Background-removed levels read at each entry of pageIndices.
     */
    public ArrayList modelErrors;
    /**
     * A single level: the raw curve value at startPoint.
     */
    public float scaleList;
    /**
     * The background-removed curve value at startPoint.
     */
    public float offsetList;

    public int smoothWindow;

    /**
     * finalCurve with every value above 0.1 squared for curve types 0, 1 and 5.
     */
    public ArrayList squaredCurve;

    /**
     * solver.maskStart starts at 50, and every planCurve pass overwrites it.
     */
    public CalibrationProcessor() {
        CurveLevels tuner = new CurveLevels();
        tuner.maskStart = 50;
        solver = tuner;
    }

    /**
     * Rounds each Float to the nearest Integer with Math.round, so 2.5 becomes 3 and -2.5 becomes
     * -2. Every element must be a Float, or the cast throws ClassCastException.
     */
    public static ArrayList convertDecimalsToInts(ArrayList decimals) {
        ArrayList ints = new ArrayList();
        for (Float d : (ArrayList<Float>) decimals) ints.add(Math.round(d));
        return ints;
    }

    /**
     * Places the start peak and pointCount further peaks on curves and stores them in startPoint
     * and pageIndices. It lays out expected positions and anchors the first point under
     * CurveComparator(7). It then searches a window for each remaining slot, moving outward from
     * slots already assigned, and interpolates the first unconfirmed slot. Next it re-estimates
     * both spacings from the found positions and lets PaddingInsetsFactory.selectPeaks pick peaks
     * on a masked copy. baseStart and baseEnd clamp the search windows.
     */
    public final void planCurve(CaliData curveResult, ArrayList curves, int baseStart, int baseEnd) {
        int peakCount = this.pointCount;
        int curveTypeSaved = this.curveType;
        // cTS is the expected first position, cTSpa the spacing used for the outer steps and ttS
        // the spacing for the inner steps; ttSpa becomes the selectPeaks threshold.
        int cTS = curveResult.getCPos();
        int cTSpa = curveResult.getCTSpa();
        int ttS = curveResult.getTTSpa();
        int ttSpa = curveResult.getThreshold();
        ArrayList decimalCurves = new ArrayList(curves);
        ArrayList averagedCurves = new ArrayList();
        ArrayList baseCurves = new ArrayList();
        ArrayList curvesInt = new ArrayList();
        // intValue truncates toward zero, so 2750.9 becomes 2750. The truncated values drive the
        // coarse search, while decimalCurves is kept for refinePeak.
        Iterator it2 = decimalCurves.iterator();
        while (it2.hasNext()) {
            curvesInt.add(((Float) it2.next()).intValue());
        }
        int edge1;
        int edge2;
        // Each peak count has its own sample window from PeakDetector; any other count, including
        // 0, falls back to samples 300 to 1200.
        if (peakCount == 1) {
            edge1 = PeakDetector.firstWindow[0];
            edge2 = PeakDetector.firstWindow[1];
        } else if (peakCount == 2) {
            edge1 = PeakDetector.secondWindow[0];
            edge2 = PeakDetector.secondWindow[1];
        } else if (peakCount == 3) {
            edge1 = PeakDetector.thirdWindow[0];
            edge2 = PeakDetector.thirdWindow[1];
        } else if (peakCount == 4) {
            edge1 = PeakDetector.fourthWindow[0];
            edge2 = PeakDetector.fourthWindow[1];
        } else if (peakCount == 5) {
            edge1 = PeakDetector.fifthWindow[0];
            edge2 = PeakDetector.fifthWindow[1];
        } else {
            edge1 = 300;
            edge2 = 1200;
        }

        // Samples outside the expected window are masked out
        curvesInt.get(edge1).getClass();
        // Masked samples become Integer.MAX_VALUE so that minimum searches pass over them. The get
        // calls on edge1 and edge2 throw IndexOutOfBoundsException before anything is overwritten
        // if an edge lies past the end of the curve.
        for (int edgeCount = 0; edgeCount < edge1; edgeCount++) {
            curvesInt.set(edgeCount, Integer.MAX_VALUE);
        }
        curvesInt.get(edge2).getClass();
        for (int edgeCount = edge2; edgeCount < curvesInt.size(); edgeCount++) {
            curvesInt.set(edgeCount, Integer.MAX_VALUE);
        }

        // Each PeakPoint pairs a sample index with its truncated value; whichever point
        // CurveComparator(7) puts first becomes the anchor for the whole layout.
        ArrayList pointsList = new ArrayList();
        for (int v = 0; v < curvesInt.size(); v++)
            pointsList.add(new PeakPoint(v, ((Integer) curvesInt.get(v)).intValue()));

        ArrayList sorted = new ArrayList(pointsList);
        Collections.sort(sorted, new CurveComparator(7));

        ArrayList sorted2 = new ArrayList();
        sorted2.clear();

        // Expected positions are cTS, then one cTSpa step, then pointCount - 1 further steps of
        // ttS with the last step cTSpa again. curveType 0 steps downward, all others upward, and
        // positions after the second are kept only strictly inside 100 to 1500. Example: curveType
        // 1, three peaks, cTS 400, cTSpa 200 and ttS 150 give 400, 600, 750, 950.
        sorted2.add(cTS);
        int previous;

        if (curveTypeSaved == 0) {
            previous = cTS - cTSpa;
            sorted2.add(previous);
            for (int iV = 1; iV < peakCount; iV++) {
                previous -= iV < peakCount - 1 ? ttS : cTSpa;
                if (previous < 1500 && previous > 100) sorted2.add(previous);
            }
        } else {
            previous = cTS + cTSpa;
            sorted2.add(previous);
            for (int iV = 1; iV < peakCount; iV++) {
                previous += iV < peakCount - 1 ? ttS : cTSpa;
                if (previous < 1500 && previous > 100) sorted2.add(previous);
            }
        }
        PeakPoint pointFirst = (PeakPoint) sorted.get(0);
        ListUtils.elementAt(1, sorted).getClass();
        // Angles measured over 30 samples on each side of the anchor. A side above 25 counts as a
        // steep flank, and the flanks decide whether the anchor may be matched to an expected slot
        // at all.
        int leftHalf = PeakDetector.backwardAngle(curvesInt, pointFirst.index, 30);
        int rightHalf = PeakDetector.forwardAngle(curvesInt, pointFirst.index, 30);
        boolean foundLeft = false;
        // Tolerance for matching the anchor to an expected position: 140 with fewer than four
        // positions, otherwise 120, lowered by half of baseStart's excess over 100 when baseStart
        // lies between 100 and 200. Example: baseStart 160 gives 120 - 30 = 90.
        int upperLimit = sorted2.size() < 4
                ? 140
                : (baseStart > 100 && baseStart < 200
                        ? 120 - (baseStart - 100) / 2
                        : 120);
        // Slot of the anchor among the expected positions. It stays 0 when no position lies within
        // upperLimit or when the flanks do not qualify.
        int baseEndIdx = 0;
        int baseMaxIdx = 0;
        // A close expected position takes the first hit when the start lies beyond 750, otherwise the last hit
        if (leftHalf > 25 && rightHalf > 25) {
            int offset = 0;
            for (; offset < sorted2.size(); offset++) {
                if (Math.abs(pointFirst.index - ((Integer) sorted2.get(offset)).intValue()) < upperLimit) {
                    ((Integer) sorted2.get(offset)).getClass();
                    ((Integer) sorted2.get(offset)).getClass();
                    if (((Integer) sorted2.get(0)).intValue() > 750) break;
                    baseMaxIdx = offset;
                }
            }
            baseEndIdx = offset < sorted2.size() ? offset : baseMaxIdx;
        } else if (leftHalf > 25 || rightHalf > 25) {
            if (pointFirst.index >= PeakDetector.sixthWindow[0]
                    && pointFirst.index < PeakDetector.sixthWindow[1]) {
                foundLeft = rightHalf > 25;
            } else if (pointFirst.index >= PeakDetector.seventhWindow[0]
                    && pointFirst.index < PeakDetector.seventhWindow[1]) {
                foundLeft = true;
            } else if (pointFirst.index >= PeakDetector.eighthWindow[0]
                    && pointFirst.index < PeakDetector.eighthWindow[1]) {
                if (leftHalf > 25) {
                    foundLeft = true;
                }
            }
            if (foundLeft) {
                int offset = 0;
                for (; offset < sorted2.size(); offset++) {
                    if (Math.abs(pointFirst.index - ((Integer) sorted2.get(offset)).intValue()) < upperLimit) {
                        ((Integer) sorted2.get(offset)).getClass();
                        ((Integer) sorted2.get(offset)).getClass();
                        if (((Integer) sorted2.get(0)).intValue() > 750) {
                            break;
                        }
                        baseMaxIdx = offset;
                    }
                }
                baseEndIdx = offset < sorted2.size() ? offset : baseMaxIdx;
            }
        }
        // One PeakSegment per expected position: start holds the slot number, end the expected
        // sample index, and valid marks the slot as assigned. end is never updated, so the
        // neighbour estimates below work from expected positions rather than found ones.
        ArrayList areaList2 = new ArrayList();
        for (int v = 0; v < sorted2.size(); v++) {
            PeakSegment peakSegment = new PeakSegment();
            peakSegment.start = v;
            peakSegment.end = ((Integer) sorted2.get(v)).intValue();
            peakSegment.valid = false;
            areaList2.add(peakSegment);
        }
        ArrayList candidates = new ArrayList();
        PeakCandidate peakCandidate2 = new PeakCandidate();
        // refinePeak works on the untruncated curve. The refined anchor becomes the first
        // candidate, marked confirmed with flag 1, in the matched slot.
        int refinedFirstIndex = PeakDetector.refinePeak(pointFirst.index, decimalCurves);
        peakCandidate2.slot = baseEndIdx;
        peakCandidate2.index = refinedFirstIndex;
        peakCandidate2.leftScore = leftHalf;
        peakCandidate2.rightScore = rightHalf;
        peakCandidate2.flag = 1;
        curvesInt.size();
        candidates.add(peakCandidate2);
        ((PeakSegment) areaList2.get(peakCandidate2.slot)).valid = true;
        // left is the anchor index. lower and right hold the latest position placed below and
        // above it, so each new search steps out from the nearest placed peak rather than from the
        // anchor; 0 means none yet.
        int left = peakCandidate2.index;
        int lower = 0;
        int right = 0;
        // Each pass assigns one slot. Since there are at most pointCount + 1 slots, the loop
        // normally ends through the break once every slot is valid, and the size bound caps it
        // otherwise.
        while (candidates.size() <= peakCount + 1) {
            PeakSegment peakSegment2 = null;
            Iterator it3 = areaList2.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                PeakSegment peakSegment = (PeakSegment) it3.next();
                if (!peakSegment.valid) {
                    peakSegment2 = peakSegment;
                    break;
                }
            }
            if (peakSegment2 == null) break;
            // Prefer an unassigned segment next to an assigned one
            for (int segIdx = 0; segIdx < areaList2.size(); segIdx++) {
                // The last slot checks its predecessor and every other slot checks its successor.
                // When no such pair exists, the first unassigned slot found by the scan above is
                // used.
                if (segIdx == areaList2.size() - 1) {
                    if (!((PeakSegment) areaList2.get(segIdx)).valid && ((PeakSegment) areaList2.get(segIdx - 1)).valid) {
                        peakSegment2 = (PeakSegment) areaList2.get(segIdx);
                        break;
                    }
                } else if (!((PeakSegment) areaList2.get(segIdx)).valid && ((PeakSegment) areaList2.get(segIdx + 1)).valid) {
                    peakSegment2 = (PeakSegment) areaList2.get(segIdx);
                    break;
                }
            }
            // Spacing for this slot: cTSpa for the outer slots 0 and pointCount and for a slot
            // next to an anchor in slot 0, and ttS between inner slots, following the way the
            // expected positions were built.
            int physicalGap;
            if (Math.abs(peakCandidate2.slot - peakSegment2.start) == 1) {
                if (peakCandidate2.slot == 0)
                    physicalGap = cTSpa;
                else {
                    physicalGap = peakSegment2.start == 0 || peakCandidate2.slot == peakCount || peakSegment2.start == peakCount
                            ? cTSpa
                            : ttS;
                }
            } else {
                physicalGap = peakSegment2.start == 0 || peakSegment2.start == peakCount
                        ? cTSpa
                        : ttS;
            }
            int edgeCount;
            int step2;
            int anchor;
            // The search window lies one spacing beyond the nearest placed peak, keeping 100
            // samples clear of it. Example: left 600, no lower yet and spacing 150 give samples
            // 350 to 499 with anchor 600; on the upper side, right 800 gives 900 to 1049.
            if (peakSegment2.end < left) {
                if (lower != 0) {
                    edgeCount = (lower - (physicalGap + 100));
                    step2 = lower - 100;
                    anchor = lower;
                } else {
                    edgeCount = (left - (physicalGap + 100));
                    step2 = left - 100;
                    anchor = left;
                }
            } else if (right != 0) {
                edgeCount = (right + 100);
                step2 = (right + 100 + physicalGap);
                anchor = right;
            } else {
                edgeCount = (left + 100);
                step2 = (left + 100 + physicalGap);
                anchor = left;
            }
            // The window starts no lower than baseStart (and never below 110) and ends no later
            // than baseEnd; a window that would start past baseEnd is moved to start at 1250.
            if (edgeCount < baseStart) {
                edgeCount = baseStart < 110 ? 110 : baseStart;
            }
            if (step2 > baseEnd) {
                step2 = baseEnd;
                if (edgeCount > baseEnd) {
                    edgeCount = 1250;
                }
            }
            // Only a window of more than 10 samples is searched, and indexOf returns the first
            // occurrence of the minimum. A shorter window leaves minOffset at 0, which sends it
            // into the edge branch below.
            ArrayList windowList = new ArrayList();
            for (int v = edgeCount; v < step2; v++) windowList.add((Integer) curvesInt.get(v));
            int minOffset = 0;
            if (windowList.size() > 10) {
                Integer min2 = (Integer) Collections.min(windowList);
                min2.getClass();
                minOffset = windowList.indexOf(min2);
            }
            int nearBackDouble;
            // A minimum within 15 samples of either window end is not trusted. The position is
            // instead set one spacing away from an assigned neighbour slot, trying the lower slot
            // first, with the direction reversed when cTS is 750 or more. Without any assigned
            // neighbour the window centre is used.
            if (minOffset < 15 || minOffset > windowList.size() - 15) {
                Iterator iteratorNear = areaList2.iterator();
                PeakSegment nearPeak2 = null;
                while (true) {
                    if (!iteratorNear.hasNext()) {
                        break;
                    }
                    PeakSegment peakSegment = (PeakSegment) iteratorNear.next();
                    if (peakSegment.valid && peakSegment.start == peakSegment2.start - 1) {
                        nearPeak2 = peakSegment;
                        break;
                    }
                }
                if (nearPeak2 == null) {
                    Iterator iterator3 = areaList2.iterator();
                    while (true) {
                        if (!iterator3.hasNext()) {
                            break;
                        }
                        PeakSegment peakSegment = (PeakSegment) iterator3.next();
                        if (peakSegment.valid && peakSegment.start == peakSegment2.start + 1) {
                            nearPeak2 = peakSegment;
                            break;
                        }
                    }
                }
                if (nearPeak2 != null) {
                    int physicalGap2;
                    if (peakSegment2.start == 0 || nearPeak2.start == 0) {
                        physicalGap2 = cTSpa;
                    } else {
                        // Between inner slots the spacing is ttS moved halfway toward cTSpa: ttS
                        // 150 and cTSpa 200 give 150 - 25 = 125.
                        int diffTT = Math.abs(ttS - cTSpa);
                        physicalGap2 = ttS - diffTT / 2;
                    }
                    nearBackDouble = cTS < 750
                            ? (peakSegment2.start < nearPeak2.start ? nearPeak2.end - physicalGap2 : nearPeak2.end + physicalGap2)
                            : (peakSegment2.start < nearPeak2.start ? nearPeak2.end + physicalGap2 : nearPeak2.end - physicalGap2);
                } else {
                    nearBackDouble = windowList.size() / 2 + edgeCount;
                }
            } else {
                nearBackDouble = edgeCount + minOffset;
            }
            // Moves the nearest placed position on whichever side of the anchor this result falls.
            if (nearBackDouble < left)
                lower = nearBackDouble;
            else
                right = nearBackDouble;
            // Flank angles decide whether the position counts as confirmed: two flanks above 25
            // confirm it, and with only one steep flank further limits on the angle sum and the
            // window position apply.
            int nearBackDWin = PeakDetector.backwardAngle(curvesInt, nearBackDouble, 30);
            int nearTTFront2 = PeakDetector.forwardAngle(curvesInt, nearBackDouble, 30);
            boolean usePrev = false;
            if (nearBackDWin > 25 && nearTTFront2 > 25) {
                usePrev = true;
            } else if (nearBackDWin > 25 || nearTTFront2 > 25) {
                int angleSum = nearBackDWin + nearTTFront2;
                if (angleSum <= 10 || angleSum >= 200 || nearBackDouble <= edgeCount + 5) {
                    usePrev = false;
                } else {
                    int edgeCount2 = edgeCount - 5;
                    if (!(nearBackDouble < edgeCount2)
                            || (refinedFirstIndex >= PeakDetector.sixthWindow[0] && refinedFirstIndex < PeakDetector.sixthWindow[1])
                            || refinedFirstIndex < PeakDetector.seventhWindow[0] || refinedFirstIndex >= PeakDetector.seventhWindow[1]) {
                        usePrev = false;
                    } else {
                        usePrev = true;
                    }
                    edgeCount = edgeCount2;
                }
            }
            if (!usePrev) {
                // Fall back to the expected spacing from the anchor
                if (peakSegment2.end < left) {
                    nearBackDouble = anchor - physicalGap;
                    // A position at or below 50 or at or above 1450 gets zero flank scores instead
                    // of an angle measurement.
                    if (nearBackDouble <= 50 || nearBackDouble >= 1450) {
                        nearBackDWin = 0;
                        nearTTFront2 = 0;
                    } else {
                        nearBackDWin = PeakDetector.backwardAngle(curvesInt, nearBackDouble, 30);
                        nearTTFront2 = PeakDetector.forwardAngle(curvesInt, nearBackDouble, 30);
                    }
                    if (nearBackDouble < left)
                        lower = nearBackDouble;
                    else
                        right = nearBackDouble;
                } else {
                    nearBackDouble = anchor + physicalGap;
                    if (nearBackDouble <= 50 || nearBackDouble >= 1450) {
                        nearBackDWin = 0;
                        nearTTFront2 = 0;
                    } else {
                        nearBackDWin = PeakDetector.backwardAngle(curvesInt, nearBackDouble, 30);
                        nearTTFront2 = PeakDetector.forwardAngle(curvesInt, nearBackDouble, 30);
                    }
                    if (nearBackDouble < left)
                        lower = nearBackDouble;
                    else
                        right = nearBackDouble;
                }
            }
            PeakCandidate peakCandidate3 = new PeakCandidate();
            // Only positions strictly inside 50 to 1450 are refined. flag records whether the
            // flanks confirmed the position, and the first unconfirmed slot is interpolated after
            // the loop.
            if (nearBackDouble > 50 && nearBackDouble < 1450) {
                nearBackDouble = PeakDetector.refinePeak(nearBackDouble, decimalCurves);
            }
            peakCandidate3.slot = peakSegment2.start;
            peakCandidate3.index = nearBackDouble;
            peakCandidate3.leftScore = nearBackDWin;
            peakCandidate3.rightScore = nearTTFront2;
            peakCandidate3.flag = usePrev ? 1 : 0;
            candidates.add(peakCandidate3);
            ((PeakSegment) areaList2.get(peakCandidate3.slot)).valid = true;
        }

        // Copy sorted with CurveComparator(8). Every index correction and spacing estimate below
        // reads candidates by their position in this list.
        ArrayList candidatesSortedT = new ArrayList(candidates);
        Collections.sort(candidatesSortedT, new CurveComparator(8));

        int low = 0;
        for (PeakCandidate candidateSortedT : (ArrayList<PeakCandidate>) candidatesSortedT) {
            if (candidateSortedT.flag == 0) {
                low++;
            }
        }
        if (low > 0) {
            // The first unconfirmed peak is interpolated from its confirmed neighbours
            Object flag0 = null;
            // Only the first unconfirmed candidate in sorted order is corrected. Its confirmed
            // neighbours one and two slots away are looked up, and the result is written to the
            // entry whose list position equals that candidate's slot number.
            for (PeakCandidate cand : (ArrayList<PeakCandidate>) candidatesSortedT) {
                if (cand.flag == 0) {
                    flag0 = cand;
                    break;
                }
            }
            PeakCandidate flag0Guard = null;
            for (PeakCandidate pair : (ArrayList<PeakCandidate>) candidatesSortedT) {
                if (pair.flag == 1 && pair.slot == ((PeakCandidate) flag0).slot - 2) {
                    flag0Guard = pair;
                    break;
                }
            }
            Object flag0Near = null;
            for (PeakCandidate pair : (ArrayList<PeakCandidate>) candidatesSortedT) {
                if (pair.flag == 1 && pair.slot == ((PeakCandidate) flag0).slot - 1) {
                    flag0Near = pair;
                    break;
                }
            }
            Object flag0Near2 = null;
            for (PeakCandidate pair : (ArrayList<PeakCandidate>) candidatesSortedT) {
                if (pair.flag == 1 && pair.slot == ((PeakCandidate) flag0).slot + 1) {
                    flag0Near2 = pair;
                    break;
                }
            }
            Object flag0Guard2 = null;
            for (PeakCandidate pair : (ArrayList<PeakCandidate>) candidatesSortedT) {
                if (pair.flag == 1 && pair.slot == ((PeakCandidate) flag0).slot + 2) {
                    flag0Guard2 = pair;
                    break;
                }
            }
            // With both direct neighbours confirmed, the midpoint is used. Example: indices 400
            // and 700 give 400 + 150 = 550.
            if (flag0Near != null && flag0Near2 != null) {
                if (((PeakCandidate) flag0Near).index < ((PeakCandidate) flag0Near2).index) {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near).index + Math.abs(((PeakCandidate) flag0Near).index - ((PeakCandidate) flag0Near2).index) / 2;
                } else {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near).index - Math.abs(((PeakCandidate) flag0Near).index - ((PeakCandidate) flag0Near2).index) / 2;
                }
            } else if (flag0Near != null && flag0Guard != null) {
                // With two confirmed slots below, their step is repeated once more. Example: slot
                // - 2 at 350 and slot - 1 at 500 give 650.
                if (((PeakCandidate) flag0Near).index > flag0Guard.index) {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near).index + Math.abs(((PeakCandidate) flag0Near).index - flag0Guard.index);
                } else {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near).index - Math.abs(((PeakCandidate) flag0Near).index - flag0Guard.index);
                }
            } else if (flag0Near2 != null && flag0Guard2 != null) {
                // With two confirmed slots above, their step is repeated away from them. Example:
                // slot + 1 at 700 and slot + 2 at 850 give 550.
                if (((PeakCandidate) flag0Near2).index < ((PeakCandidate) flag0Guard2).index) {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near2).index - Math.abs(((PeakCandidate) flag0Near2).index - ((PeakCandidate) flag0Guard2).index);
                } else {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near2).index + Math.abs(((PeakCandidate) flag0Near2).index - ((PeakCandidate) flag0Guard2).index);
                }
            } else if (flag0Guard != null && flag0Guard2 != null) {
                // With only the slots two away, a quarter of their gap is multiplied by the slot
                // distance of 2, dividing before multiplying, which lands halfway. Example: 300
                // and 700 give 300 + 100 * 2 = 500.
                if (flag0Guard.index < ((PeakCandidate) flag0Guard2).index) {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = flag0Guard.index + Math.abs(flag0Guard.index - ((PeakCandidate) flag0Guard2).index) / 4 * Math.abs(((PeakCandidate) flag0).slot - flag0Guard.slot);
                } else {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Guard2).index + Math.abs(flag0Guard.index - ((PeakCandidate) flag0Guard2).index) / 4 * Math.abs(((PeakCandidate) flag0).slot - ((PeakCandidate) flag0Guard2).slot);
                }
            } else if (flag0Near != null && flag0Guard2 != null) {
                // With the slot one below and the slot two above, a third of their gap is added
                // per slot of distance. Example: 400 and 700 give 400 + 100 * 1 = 500.
                if (((PeakCandidate) flag0Near).index < ((PeakCandidate) flag0Guard2).index) {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near).index + Math.abs(((PeakCandidate) flag0Near).index - ((PeakCandidate) flag0Guard2).index) / 3 * Math.abs(((PeakCandidate) flag0).slot - ((PeakCandidate) flag0Near).slot);
                } else {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Guard2).index + Math.abs(((PeakCandidate) flag0Near).index - ((PeakCandidate) flag0Guard2).index) / 3 * Math.abs(((PeakCandidate) flag0).slot - ((PeakCandidate) flag0Guard2).slot);
                }
            } else if (flag0Guard != null && flag0Near2 != null) {
                // With the slot two below and the slot one above, a third of their gap is added
                // per slot. Example: 300 and 600 give 300 + 100 * 2 = 500.
                if (flag0Guard.index < ((PeakCandidate) flag0Near2).index) {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = flag0Guard.index + Math.abs(flag0Guard.index - ((PeakCandidate) flag0Near2).index) / 3 * Math.abs(((PeakCandidate) flag0).slot - flag0Guard.slot);
                } else {
                    ((PeakCandidate) candidatesSortedT.get(((PeakCandidate) flag0).slot)).index = ((PeakCandidate) flag0Near2).index + Math.abs(flag0Guard.index - ((PeakCandidate) flag0Near2).index) / 3 * Math.abs(((PeakCandidate) flag0).slot - ((PeakCandidate) flag0Near2).slot);
                }
            }
        }
        // The first sorted candidate is the start for the re-laid expected positions.
        int refinedFirst = ((PeakCandidate) candidatesSortedT.get(0)).index;
        int tickRef = 0;
        int backAngleDWin = 0;
        // Measured gaps minus the product spacings: tickRef corrects cTSpa from the outer gaps and
        // backAngleDWin corrects ttS from the inner ones. For three, four and five peaks a
        // correction over 50, 40 or 30 is halved. Example with three peaks at 400, 605, 750 and
        // 955 and spacings 200 and 150: outer gaps 205 and 205 give +5, and the inner gap 145
        // gives -5.
        if (peakCount == 1) {
            tickRef = Math.abs(((PeakCandidate) candidatesSortedT.get(0)).index - ((PeakCandidate) candidatesSortedT.get(1)).index) - cTSpa;
            backAngleDWin = Math.abs(((PeakCandidate) candidatesSortedT.get(0)).index - ((PeakCandidate) candidatesSortedT.get(1)).index) - ttS;
        } else if (peakCount == 2) {
            tickRef = Math.abs(((PeakCandidate) candidatesSortedT.get(0)).index - ((PeakCandidate) candidatesSortedT.get(1)).index) - cTSpa;
            backAngleDWin = Math.abs(((PeakCandidate) candidatesSortedT.get(1)).index - ((PeakCandidate) candidatesSortedT.get(2)).index) - ttS;
        } else if (peakCount == 3) {
            tickRef = (Math.abs(((PeakCandidate) candidatesSortedT.get(0)).index - ((PeakCandidate) candidatesSortedT.get(1)).index) + Math.abs(((PeakCandidate) candidatesSortedT.get(2)).index - ((PeakCandidate) candidatesSortedT.get(3)).index)) / 2 - cTSpa;
            backAngleDWin = Math.abs(((PeakCandidate) candidatesSortedT.get(1)).index - ((PeakCandidate) candidatesSortedT.get(2)).index) - ttS;
            if (Math.abs(tickRef) > 50) tickRef = tickRef / 2;
            if (Math.abs(backAngleDWin) > 50) backAngleDWin = backAngleDWin / 2;
        } else if (peakCount == 4) {
            tickRef = (Math.abs(((PeakCandidate) candidatesSortedT.get(0)).index - ((PeakCandidate) candidatesSortedT.get(1)).index) + Math.abs(((PeakCandidate) candidatesSortedT.get(3)).index - ((PeakCandidate) candidatesSortedT.get(4)).index)) / 2 - cTSpa;
            backAngleDWin = (Math.abs(((PeakCandidate) candidatesSortedT.get(1)).index - ((PeakCandidate) candidatesSortedT.get(2)).index) + Math.abs(((PeakCandidate) candidatesSortedT.get(2)).index - ((PeakCandidate) candidatesSortedT.get(3)).index)) / 2 - ttS;
            if (Math.abs(tickRef) > 40) tickRef = tickRef / 2;
            if (Math.abs(backAngleDWin) > 40) backAngleDWin = backAngleDWin / 2;
        } else if (peakCount == 5) {
            tickRef = (Math.abs(((PeakCandidate) candidatesSortedT.get(0)).index - ((PeakCandidate) candidatesSortedT.get(1)).index) + Math.abs(((PeakCandidate) candidatesSortedT.get(4)).index - ((PeakCandidate) candidatesSortedT.get(5)).index)) / 2 - cTSpa;
            backAngleDWin = (Math.abs(((PeakCandidate) candidatesSortedT.get(1)).index - ((PeakCandidate) candidatesSortedT.get(2)).index) + Math.abs(((PeakCandidate) candidatesSortedT.get(2)).index - ((PeakCandidate) candidatesSortedT.get(3)).index) + Math.abs(((PeakCandidate) candidatesSortedT.get(3)).index - ((PeakCandidate) candidatesSortedT.get(4)).index)) / 3 - ttS;
            if (Math.abs(tickRef) > 30) tickRef = tickRef / 2;
            if (Math.abs(backAngleDWin) > 30) backAngleDWin = backAngleDWin / 2;
        }
        int adjustedCTSpa = cTSpa + tickRef;
        int adjustedTTSpa = ttS + backAngleDWin;

        // selectPeaks reads window, threshold and data from this helper: the corrected inner
        // spacing, the product threshold and the re-laid expected positions collected below in
        // areaList.
        PaddingInsetsFactory paddingHelper = new PaddingInsetsFactory(0);
        paddingHelper.window = adjustedTTSpa;
        paddingHelper.threshold = ttSpa;
        ArrayList areaList = new ArrayList();
        paddingHelper.data = areaList;
        areaList.clear();
        areaList.add(refinedFirst);
        int rightward;
        // Same stepping as the first layout, now starting from the first found position and using
        // the corrected spacings.
        if (curveTypeSaved == 0) {
            rightward = refinedFirst - adjustedCTSpa;
            areaList.add(rightward);
            for (int slot = 1; slot < peakCount; slot++) {
                rightward -= slot < peakCount - 1 ? adjustedTTSpa : adjustedCTSpa;
                if (rightward < 1500 && rightward > 100) areaList.add(rightward);
            }
        } else {
            rightward = refinedFirst + adjustedCTSpa;
            areaList.add(rightward);
            for (int slot = 1; slot < peakCount; slot++) {
                rightward += slot < peakCount - 1 ? adjustedTTSpa : adjustedCTSpa;
                if (rightward < 1500 && rightward > 100) areaList.add(rightward);
            }
        }

        ArrayList orderedPointsT2 = (ArrayList) paddingHelper.data;
        ArrayList decimalCurveClone = convertDecimalsToInts(decimalCurves);
        CurveLevels peakTuner = this.solver;
        orderedPointsT2.toArray(new Integer[orderedPointsT2.size()]);
        // Mask the curve before the first and after the last expected position
        int lowestPoint = (Integer) Collections.min(orderedPointsT2);
        int maskStart;
        // The front mask ends 100 samples before the lowest expected position (50 for four or five
        // peaks), or at 100 when that position does not lie beyond baseStart. Example: lowest
        // position 420 with three peaks gives 320.
        if (lowestPoint > baseStart) {
            if (peakCount != 4 && peakCount != 5) {
                maskStart = lowestPoint - 100;
            } else {
                maskStart = lowestPoint - 50;
            }
        } else {
            maskStart = 100;
        }
        ArrayList maskedCurve = new ArrayList(decimalCurveClone);
        for (int idx = 0; idx < maskStart; idx++) {
            maskedCurve.set(idx, Integer.MAX_VALUE);
        }
        int highestPoint = (Integer) Collections.max(orderedPointsT2);
        int tailLength;
        // tailLength counts samples from the end, and the loop masks from size - tailLength
        // onward. That point is highest + 100 for one to three peaks and highest + 80 for four or
        // five, while any other count masks the last 80 samples. Example: 1500 samples, highest
        // 950 and three peaks mask from 1050.
        if (peakCount != 1 && peakCount != 2 && peakCount != 3) {
            if (peakCount == 4) {
                tailLength = decimalCurveClone.size() - (highestPoint + 80);
            } else if (peakCount != 5) {
                tailLength = 80;
            } else {
                tailLength = decimalCurveClone.size() - (highestPoint + 80);
            }
        } else {
            tailLength = decimalCurveClone.size() - (highestPoint + 100);
        }
        for (int idx = decimalCurveClone.size() - tailLength; idx < decimalCurveClone.size(); idx++) {
            maskedCurve.set(idx, Integer.MAX_VALUE);
        }
        // Published for calibrate, which copies the value into smoothWindow after the first pass.
        peakTuner.maskStart = maskStart;
        // orderedPoints is read back from paddingHelper.data after selectPeaks. refinedPoints
        // holds one entry per expected position, padded with null or cut short when selectPeaks
        // returned a different count. Arrays.copyOf copies references, so changing an entry's
        // index also changes resultPeaks.
        PeakPoint[] resultPeaks = paddingHelper.selectPeaks(maskedCurve);
        ArrayList orderedPoints = (ArrayList) paddingHelper.data;
        PeakPoint[] refinedPoints = Arrays.copyOf(resultPeaks, orderedPoints.size());
        // Each selected peak is checked against its expected position only when exactly one peak
        // came back per expected position.
        if (orderedPoints.size() == resultPeaks.length) {
            for (int idx = 0; idx < orderedPoints.size(); idx++) {
                ((Integer) orderedPoints.get(idx)).getClass();
                int pointValue = ((Integer) orderedPoints.get(idx)).intValue();
                int searchRadius = 70;
                int tolerance;
                int wideRadius;
                // Tolerance and search radius depend on the expected position: 50 and 70 above
                // 1250, 25 and 70 below 200, and 100 and 80 otherwise. Example: expected position
                // 900 accepts a peak within 100 samples and otherwise searches samples 820 to 979.
                if (pointValue > 1250) {
                    tolerance = 50;
                    wideRadius = 70;
                } else {
                    wideRadius = 80;
                    tolerance = 100;
                }
                if (((Integer) orderedPoints.get(idx)).intValue() < 200) {
                    tolerance = 25;
                } else {
                    searchRadius = wideRadius;
                }
                if (Math.abs(((Integer) orderedPoints.get(idx)).intValue() - resultPeaks[idx].index) > tolerance) {
                    int mirror = ((Integer) orderedPoints.get(idx)).intValue();
                    int searchStart = mirror - searchRadius;
                    int searchEnd = searchRadius + mirror;

                    // Window around the expected position on the masked curve. A second
                    // selectPeaks, with window 10 and threshold 5, is given the expected position
                    // relative to the window start.
                    ArrayList targetArea = new ArrayList();
                    for (int v = searchStart; v < searchEnd; v++) {
                        targetArea.add((Integer) maskedCurve.get(v));
                    }
                    ((Integer) orderedPoints.get(idx)).getClass();
                    Integer min2 = (Integer) Collections.min(targetArea);
                    min2.getClass();
                    int minOffset = targetArea.indexOf(min2);
                    PaddingInsetsFactory paddingHelper2 = new PaddingInsetsFactory(0);
                    paddingHelper2.window = 10;
                    paddingHelper2.threshold = 5;
                    ArrayList baselineList2 = new ArrayList();
                    paddingHelper2.data = baselineList2;
                    baselineList2.add(mirror - searchStart);
                    PeakPoint[] localPeaks = paddingHelper2.selectPeaks(targetArea);
                    if (localPeaks.length > 0) {
                        // Below 800 the later of the local peak and the window minimum is taken,
                        // and from 800 on the earlier one; with no local peak the minimum is used.
                        int rawIndex = ((Integer) orderedPoints.get(idx)).intValue() < 800
                                ? (localPeaks[0].index <= minOffset ? minOffset + searchStart : localPeaks[0].index + searchStart)
                                : (localPeaks[0].index >= minOffset ? minOffset + searchStart : localPeaks[0].index + searchStart);
                        refinedPoints[idx].index = rawIndex;
                    } else {
                        refinedPoints[idx].index = minOffset + searchStart;
                    }
                }
            }
        }
        // adjustPeaks and updatePeaks produce the final set. Entry 0 becomes startPoint and the
        // next pointCount entries fill pageIndices, so updatePeaks must return at least pointCount
        // + 1 points.
        PeakDetector.adjustPeaks(refinedPoints, maskedCurve);
        ArrayList scaledPeaks = convertDecimalsToInts(decimalCurves);
        PeakPoint[] updatedPeaks = PeakDetector.updatePeaks(scaledPeaks, refinedPoints, candidatesSortedT);
        this.startPoint = updatedPeaks[0].index;
        this.pageIndices.clear();
        for (int iV = 0; iV < this.pointCount; iV++)
            this.pageIndices.add(Integer.valueOf(updatedPeaks[iV + 1].index));
    }

    @SneakyThrows
    public final void calibrate(CaliModel caliConfig, CaliData curveResult, ArrayList captureRaw) {
        // Only product types 0, 1 and 5 are kept as they are; any other code becomes -1.
        int typeCode = curveResult.getProType();
        if (typeCode == 0) {
            this.curveType = 0;
        } else if (typeCode == 1) {
            this.curveType = 1;
        } else if (typeCode == 5) {
            this.curveType = 5;
        } else {
            this.curveType = -1;
        }
        this.pointCount = curveResult.getTNo();
        int startRange = caliConfig.getLimitLeft();
        int endRange = caliConfig.getLimitRight();
        List errors = caliConfig.getModel();
        List rtpList = caliConfig.getDataLevelCdis();
        int peakCount = this.pointCount;
        // Raw samples converted to Float; captureRaw must hold Integer values, or the cast throws
        // ClassCastException.
        ArrayList curves = new ArrayList();
        Iterator it = captureRaw.iterator();
        while (it.hasNext()) curves.add(Float.valueOf(((Integer) it.next()).floatValue()));

        inputValues.addAll(curves);
        CurveLevels peakTuner = this.solver;

        // Deviation from the baseline, truncated and shifted by 3000
        DecimalFormat wholeFormat = new DecimalFormat("#0");
        wholeFormat.setRoundingMode(RoundingMode.DOWN);
        ArrayList decimalCurves = new ArrayList();
        // Loops over the model's length, so the capture needs at least as many samples as the
        // model. Example: raw 1200 and model 1450.7 give -250.7, formatted as -250 with DOWN
        // rounding, which becomes 2750.0.
        for (int idx = 0; idx < errors.size(); idx++) {
            float devAmount = (Integer.parseInt(wholeFormat.format(((Float) curves.get(idx)).floatValue()
                    - ((Float) errors.get(idx)).floatValue())) + 3000) * 1.0F;
            decimalCurves.add(devAmount);
        }

        // First pass: positions found on the baseline-corrected curve and stored in startPoint and
        // pageIndices.
        planCurve(curveResult, decimalCurves, startRange, endRange);
        // smoothWindow keeps the mask start from this first pass. The second pass changes
        // solver.maskStart again, but this value is not copied.
        this.smoothWindow = peakTuner.maskStart;
        // This PeakAnalyzer provides the start position as center, the peak positions, and
        // boundary pairs in which indices 2k and 2k + 1 bound range k, with range 0 belonging to
        // the start peak.
        PeakAnalyzer peakAnalyzer4 = new PeakAnalyzer(this.pointCount, this.startPoint, this.pageIndices, curves);

        ArrayList boundaryList4 = peakAnalyzer4.boundaries;
        ArrayList areaList3 = new ArrayList(peakAnalyzer4.peaks);

        // Overlapping boundaries are resolved towards the more symmetric side (T lines above C;
        // the first T line, so that a one-T strip has one to compare)
        if (peakAnalyzer4.center < ((Integer) ListUtils.elementAt(0, areaList3)).intValue()) {
            for (int jndex = 0; jndex < areaList3.size(); jndex++) {
                int backStart = jndex * 2;
                int backEnd = backStart + 1;
                int nextStart = backStart + 2;

                // Range jndex ends after range jndex + 1 begins. Each side's asymmetry is its
                // upper arm minus its lower arm for the first range and its lower arm minus its
                // upper arm for the second, and the larger value decides which edge moves.
                // Example: start 300 with range 250 to 380 and peak 400 with range 360 to 450 give
                // 30 against -10, so 380 becomes 360.
                if (((Integer) boundaryList4.get(backEnd)).intValue() > ((Integer) boundaryList4.get(nextStart)).intValue()) {
                    int sourceAnchor;
                    int targetAnchor;
                    if (jndex == 0) {
                        targetAnchor = ((Integer) areaList3.get(0)).intValue();
                        sourceAnchor = peakAnalyzer4.center;
                    } else {
                        sourceAnchor = ((Integer) areaList3.get(jndex - 1)).intValue();
                        targetAnchor = ((Integer) areaList3.get(jndex)).intValue();
                    }
                    int previousShift = ((Integer) boundaryList4.get(backEnd)).intValue() - sourceAnchor - (sourceAnchor - ((Integer) boundaryList4.get(backStart)).intValue());
                    int nextShift = targetAnchor - ((Integer) boundaryList4.get((jndex + 1) * 2)).intValue()
                            - (((Integer) boundaryList4.get(((jndex + 1) * 2) + 1)).intValue() - targetAnchor);
                    if (previousShift > nextShift) {
                        boundaryList4.set(backEnd, (Integer) boundaryList4.get(nextStart));
                    } else {
                        boundaryList4.set(nextStart, (Integer) boundaryList4.get(backEnd));
                    }
                }
            }
        }

        // pageIndexGenerated is the start position followed by the peaks, the layout that
        // removeBackground and computeRanges read.
        this.pathIndices = boundaryList4;
        ArrayList pageIndexGenerated = new ArrayList();
        pageIndexGenerated.add(this.startPoint);
        pageIndexGenerated.addAll(this.pageIndices);
        ArrayList deltaList = CurveLevels.removeBackground(startRange, endRange, pageIndexGenerated, this.pathIndices, curves);
        ArrayList tickerListClone = new ArrayList(this.pathIndices);
        int numbPage2 = (Integer) pageIndexGenerated.get(0);
        ArrayList pageIndexGeneratedClone = new ArrayList();
        for (int iV = 1; iV < pageIndexGenerated.size(); iV++) {
            pageIndexGeneratedClone.add((Integer) pageIndexGenerated.get(iV));
        }
        new ArrayList();
        this.pathIndices = new ArrayList();
        // computeRanges receives a copy of the first ranges, the background-removed curve, and the
        // start position and peak positions separately, and its output replaces pathIndices.
        this.pathIndices = PeakAnalyzer.computeRanges(startRange, endRange, tickerListClone, deltaList, numbPage2, pageIndexGeneratedClone);

        // Second pass: the background is removed again with the rebuilt ranges and planCurve runs
        // once more, overwriting startPoint, pageIndices and solver.maskStart.
        ArrayList homeDeltaList = CurveLevels.removeBackground(startRange, endRange, pageIndexGenerated, this.pathIndices, curves);
        planCurve(curveResult, homeDeltaList, startRange, endRange);
        pageIndexGenerated.clear();
        pageIndexGenerated.add(this.startPoint);
        pageIndexGenerated.addAll(this.pageIndices);

        // Local-minimum refinement runs only with exactly one range per position. Each range is
        // read 30 samples beyond both ends, so a range closer than 30 samples to a curve end makes
        // get throw IndexOutOfBoundsException.
        if (this.pathIndices.size() == (peakCount + 1) * 2) {
            ArrayList pointAndRatioList = new ArrayList();
            for (int index = 0; index < (pageIndexGenerated.size()); index++) {
                int pathBase = index * 2;
                int pathHigh = (Integer) this.pathIndices.get(pathBase);
                int pathMid = (Integer) this.pathIndices.get(pathBase + 1);
                float farPathBack = (Float) homeDeltaList.get(pathHigh - 30);
                float farPathFront = (Float) homeDeltaList.get(pathMid + 30);
                // pathSpace is the mean level 30 samples outside both range ends; a position whose
                // own level is within 150 of it is refined.
                float pathSpace = (farPathFront + farPathBack) / 2.0f;

                float localTT = (Float) homeDeltaList.get((Integer) pageIndexGenerated.get(index));
                int localValue = (Integer) pageIndexGenerated.get(index);
                float localFront = (Float) homeDeltaList.get(localValue);
                float frontShift = (Float) homeDeltaList.get(((Integer) this.pathIndices.get(pathBase)).intValue() + 10);
                float backShift = (Float) homeDeltaList.get(localValue);
                // angleA and angleB come from PeakDetector.angleDegrees over the peak point, a
                // point on a range edge (10 inside the low edge, or at the high edge), and that
                // edge at the peak's level. Either one below 45 triggers refinement.
                double angleA = PeakDetector.angleDegrees((float) localValue, localFront, ((Integer) this.pathIndices.get(pathBase)).intValue() + 10, frontShift, ((Integer) this.pathIndices.get(pathBase)).intValue() + 10, backShift);
                int localBack = (Integer) this.pathIndices.get(pathBase + 1);
                float rightShift = (Float) homeDeltaList.get(localBack);
                float localBackTT = (Float) homeDeltaList.get(localValue);
                int refinedIndex = 0;
                double angleB = PeakDetector.angleDegrees((float) localValue, localFront, localBack, rightShift, ((Integer) this.pathIndices.get(pathBase + 1)).intValue(), localBackTT);

                // For four or five peaks the start position and positions 4 and 5 are always
                // refined, and a findLocalMinOffset result of 0 keeps the current position.
                // Positions past index 5 add nothing, so the size check below then keeps the
                // unrefined list.
                if (index == 0) {
                    if ((peakCount == 4 || peakCount == 5) || angleA < 45 || angleB < 45 || Math.abs(pathSpace - localTT) < 150) {
                        ArrayList guardListClone2 = new ArrayList();
                        int rawKey = PeakDetector.findLocalMinOffset(homeDeltaList, pathHigh, pathMid);
                        refinedIndex = rawKey != 0 ? rawKey : (Integer) pageIndexGenerated.get(index);
                        pointAndRatioList.add(refinedIndex);
                    } else {
                        pointAndRatioList.add((Integer) pageIndexGenerated.get(index));
                    }
                } else if (index == 1 || index == 2 || index == 3) {
                    if (angleA < 45 || angleB < 45 || Math.abs(pathSpace - localTT) < 150) {
                        ArrayList alternateList2 = new ArrayList();
                        int rawAlt = PeakDetector.findLocalMinOffset(homeDeltaList, pathHigh, pathMid);
                        refinedIndex = rawAlt != 0 ? rawAlt : (Integer) pageIndexGenerated.get(index);
                        pointAndRatioList.add(refinedIndex);
                    } else {
                        pointAndRatioList.add((Integer) pageIndexGenerated.get(index));
                    }
                } else if (index == 4 || index == 5) {
                    if ((peakCount == 4 || peakCount == 5) || angleA < 45 || angleB < 45 || Math.abs(pathSpace - localTT) < 150) {
                        int midValue2 = PeakDetector.findLocalMinOffset(homeDeltaList, (Integer) this.pathIndices.get(pathBase), (Integer) this.pathIndices.get(pathBase + 1));
                        refinedIndex = midValue2 != 0 ? midValue2 : (Integer) pageIndexGenerated.get(index);
                        pointAndRatioList.add(refinedIndex);
                    } else {
                        pointAndRatioList.add((Integer) pageIndexGenerated.get(index));
                    }
                }
            }
            if (pointAndRatioList.size() == pageIndexGenerated.size()) {
                pageIndexGenerated = pointAndRatioList;
            } else {
                pageIndexGenerated = new ArrayList(pageIndexGenerated);
            }
        }

        // startPoint and pageIndices are rewritten from the refined list, then levels are read at
        // them on both the raw and the background-removed curves.
        this.startPoint = (Integer) pageIndexGenerated.get(0);
        this.pageIndices.clear();
        for (int iV = 0; iV < this.pointCount; iV++) this.pageIndices.add((Integer) pageIndexGenerated.get(iV + 1));
        this.scaleList = CurveLevels.levelAt(this.startPoint, curves);
        this.measuredErrors = CurveLevels.levelsAt(curves, this.pageIndices);
        this.offsetList = CurveLevels.levelAt(this.startPoint, homeDeltaList);
        this.modelErrors = CurveLevels.levelsAt(homeDeltaList, this.pageIndices);
        // This PeakAnalyzer works on the raw curve and supplies the Scores, auxPeaks, meanLevel,
        // threshold, center, peaks, boundaries and signal used by the ratio steps below.
        PeakAnalyzer peakAnalyzer2 = new PeakAnalyzer(this.pointCount, this.startPoint, this.scaleList, this.pageIndices, this.measuredErrors, curves);

        ArrayList pssSspd = new ArrayList();
        int idx23 = 0;
        // Level ratio per peak: (Scores - auxPeaks) divided by (meanLevel - threshold). Example:
        // 900 and 300 with 1000 and 200 give 600 / 800 = 0.75.
        while (idx23 < peakAnalyzer2.auxPeaks.size()) {
            float sppdPss = ((Float) peakAnalyzer2.Scores.get(idx23)).floatValue();
            float pssSp;
            float result;
            float pssNum = sppdPss / 1;
            float pssNum2 = (Float) peakAnalyzer2.auxPeaks.get(idx23);
            float pssDiff = pssNum - pssNum2;
            float meanLevel = peakAnalyzer2.meanLevel / 1.0F;
            float threshold = peakAnalyzer2.threshold;
            float meanLevelThreshold = meanLevel - threshold;
            pssSp = pssDiff / meanLevelThreshold;

            // Negative ratios are replaced by their last digit in thousandths
            if (pssSp < 0) {
                // The last character of the String.valueOf form is parsed as a digit: -0.25 yields
                // 5, giving 0.005. A trailing 0 gives 0.001, and so does a non-digit such as the
                // final y of -Infinity, through the catch.
                try {
                    String temp1 = String.valueOf(pssSp);
                    temp1 = temp1.substring(temp1.length() - 1);
                    if (temp1.equals("0") || temp1.equals("")) {
                        result = 0.001f;
                    } else {
                        result = 0.001f * Integer.parseInt(temp1);
                    }
                } catch (Exception e) {
                    result = 0.001f;
                }
            } else result = pssSp;
            pssSspd.add(result);
            idx23++;
        }
        // adjustedMeasure holds the scaled level ratios, while pssSspd stays unscaled for the
        // blends below.
        this.adjustedMeasure = applyScaleFactors(peakTuner, rtpList, pssSspd);
        ArrayList piList = peakAnalyzer2.boundaries;
        ArrayList taskVsdList = new ArrayList();
        float taskSource = 0.001f;
        // Locale.ROOT keeps a decimal point that Float.parseFloat can read, and DOWN truncates to
        // three places, so 12.3456 becomes 12.345.
        DecimalFormat numbDec3 = new DecimalFormat("#0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));

        numbDec3.setRoundingMode(RoundingMode.DOWN);

        // Each boundary pair gives one area. The first pair, which belongs to the start peak,
        // becomes the reference taskSource and the rest go to taskVsdList.
        for (int bi = 0; bi < piList.size(); bi += 2) {
            int lowEdge = (Integer) piList.get(bi);
            int highEdge = (Integer) piList.get(bi + 1);

            // A collapsed range is mirrored around its peak
            if (lowEdge == highEdge) {
                // Example: both edges at 420 with the start at 400 give the range 380 to 420.
                // After mirroring, an edge past startRange or endRange is pulled back to that
                // limit, or to 10 samples from the peak when the peak itself lies outside it.
                if (bi == 0) {
                    if (lowEdge > peakAnalyzer2.center) {
                        lowEdge = peakAnalyzer2.center - (highEdge - peakAnalyzer2.center);
                    } else {
                        highEdge = peakAnalyzer2.center + (peakAnalyzer2.center - lowEdge);
                    }
                    if (lowEdge < startRange) {
                        lowEdge = (peakAnalyzer2.center < startRange) ? peakAnalyzer2.center - 10 : startRange;
                    }
                    if (highEdge > endRange) {
                        highEdge = (peakAnalyzer2.center > endRange) ? peakAnalyzer2.center + 10 : endRange;
                    }
                } else {
                    // Pair k, for k of 1 or more, belongs to entry k - 1 of peaks.
                    int peakIndex = (bi / 2) - 1;
                    int refPeak = (Integer) peakAnalyzer2.peaks.get(peakIndex);
                    if (lowEdge > refPeak) {
                        lowEdge = refPeak - (highEdge - refPeak);
                    } else {
                        highEdge = refPeak + (refPeak - lowEdge);
                    }
                    if (lowEdge < startRange) {
                        lowEdge = (refPeak < startRange) ? refPeak - 10 : startRange;
                    }
                    if (highEdge > endRange) {
                        highEdge = (refPeak > endRange) ? refPeak + 10 : endRange;
                    }
                }
            }

            // Area between the chord over the range and the signal
            double targetSum = 0;
            double sliceY1 = (Float) peakAnalyzer2.signal.get(lowEdge);
            double sliceY2 = (Float) peakAnalyzer2.signal.get(highEdge);
            double sliceDiff2 = highEdge - lowEdge;
            double slope = (sliceY2 - sliceY1) / sliceDiff2;
            // intercept equals sliceY1 - slope * lowEdge, so the chord runs from the signal at
            // lowEdge to the signal at highEdge. The sum covers lowEdge up to but not including
            // highEdge, and the catch skips any index outside signal.
            double intercept = (sliceY1 * sliceDiff2 - (sliceY2 - sliceY1) * lowEdge) / sliceDiff2;

            for (int i2 = lowEdge; i2 < highEdge; i2++) {
                double target = slope * i2 + intercept;
                try {
                    double curveVal = (Float) peakAnalyzer2.signal.get(i2);
                    targetSum += target - curveVal;
                } catch (Exception e) {
                }
            }

            // A zero area becomes 0.01, and a reference that truncates to 0 becomes 0.01 again, so
            // the divisor used for the area ratios is never zero.
            if (targetSum == 0) {
                targetSum = 0.01;
            }

            if (bi == 0) {
                taskSource = Float.parseFloat(numbDec3.format(targetSum));
                if (taskSource == 0) {
                    taskSource = 0.01f;
                }
            } else {
                taskVsdList.add(Float.parseFloat(numbDec3.format(targetSum)));
            }
        }

        ArrayList tarList = new ArrayList();
        // Area ratio of each peak to the reference; a negative result gets the same last-digit
        // replacement as the level ratios.
        for (int iV = 0; iV < taskVsdList.size(); iV++) {
            int startTransferI = 0;
            float tarRatio = (Float) taskVsdList.get(iV) / taskSource;
            if (tarRatio < 0) {
                try {
                    String temp2 = String.valueOf(tarRatio);
                    temp2 = temp2.substring(temp2.length() - 1);
                    if (temp2.equals("0") || temp2.equals("")) {
                        startTransferI = 1;
                        tarRatio = startTransferI * 0.001f;
                    } else {
                        tarRatio = Integer.parseInt(temp2) * 0.001f;
                    }
                } catch (Exception e) {
                    startTransferI = 1;
                    tarRatio = startTransferI * 0.001f;
                }
            }
            tarList.add(tarRatio);
        }

        // First blend, used when both lists have the same size: the level and area ratios are
        // averaged unless both are at least 1, in which case the level ratio stays. Example: 0.8
        // and 1.2 give 1.0. When the sizes differ, the level ratios pass through unchanged.
        ArrayList transcodeList = new ArrayList();
        if (pssSspd.size() == tarList.size()) {
            for (int stI = 0; stI < pssSspd.size(); stI++) {
                if ((Float) pssSspd.get(stI) < 1 && (Float) tarList.get(stI) >= 1) {
                    float stActSspd1 = (Float) pssSspd.get(stI);
                    float stActTarList2 = ((Float) tarList.get(stI)).floatValue() + stActSspd1;
                    transcodeList.add(stActTarList2 / 2);
                } else if ((Float) pssSspd.get(stI) >= 1 && (Float) tarList.get(stI) < 1) {
                    float stActSspd3 = (Float) pssSspd.get(stI);
                    float stActTarList4 = ((Float) tarList.get(stI)).floatValue() + stActSspd3;
                    transcodeList.add(stActTarList4 / 2);
                } else if ((Float) pssSspd.get(stI) < 1 && (Float) tarList.get(stI) < 1) {
                    float stActSspd5 = (Float) pssSspd.get(stI);
                    float stActTarList6 = ((Float) tarList.get(stI)).floatValue() + stActSspd5;
                    transcodeList.add(stActTarList6 / 2);
                } else {
                    transcodeList.add((Float) pssSspd.get(stI));
                }
            }
        } else {
            transcodeList = pssSspd;
        }

        transcodeList = applyScaleFactors(peakTuner, rtpList, transcodeList);
        ArrayList astConf2 = new ArrayList();

        // Second blend: with a level ratio below 1 the average is multiplied by 2 minus the level
        // ratio, so 0.8 and 1.2 give 1.0 * 1.2 = 1.2. A level ratio of at least 1 with an area
        // ratio below 1 gives the plain average, and two values of at least 1 are averaged only
        // when they lie within 0.6 of each other.
        if (pssSspd.size() == tarList.size()) {
            for (int vt2 = 0; vt2 < pssSspd.size(); vt2++) {
                float vt2ActSspd1 = (Float) pssSspd.get(vt2);
                if (vt2ActSspd1 < 1 && (Float) tarList.get(vt2) >= 1) {
                    float vt2ActSspd2 = (Float) pssSspd.get(vt2);
                    float vt2ActSspd3 = ((Float) tarList.get(vt2)).floatValue() + vt2ActSspd2;
                    vt2ActSspd1 = vt2ActSspd3 / 2;
                    float vt2ActSspd6 = (Float) pssSspd.get(vt2);
                    astConf2.add(((2 - vt2ActSspd6) * vt2ActSspd1));
                } else if ((Float) pssSspd.get(vt2) >= 1 && (Float) tarList.get(vt2) < 1) {
                    float vt2ActSspd7 = (Float) pssSspd.get(vt2);
                    float vt2ActSspd8 = ((Float) tarList.get(vt2)).floatValue() + vt2ActSspd7;
                    astConf2.add(vt2ActSspd8 / 2);
                } else if ((Float) pssSspd.get(vt2) < 1 && (Float) tarList.get(vt2) < 1) {
                    float vt2ActSspd10 = (Float) pssSspd.get(vt2);
                    float vt2ActSspd11 = ((Float) tarList.get(vt2)).floatValue() + vt2ActSspd10;
                    vt2ActSspd1 = vt2ActSspd11 / 2;
                    float vt2ActSspd14 = (Float) pssSspd.get(vt2);
                    astConf2.add(((2 - vt2ActSspd14) * vt2ActSspd1));
                } else {
                    float vt2ActSspd15 = (Float) pssSspd.get(vt2);
                    if (Math.abs(((Float) pssSspd.get(vt2)).floatValue() - (Float) tarList.get(vt2)) < 0.6d) {
                        float vt2ActSspd16 = (Float) pssSspd.get(vt2);
                        vt2ActSspd15 = (((Float) tarList.get(vt2)).floatValue() + vt2ActSspd16) / 2;
                    }
                    astConf2.add(vt2ActSspd15);
                }
            }
            pssSspd = astConf2;
        }

        // When the sizes differ, the unblended level ratios are scaled here instead.
        astConf2 = applyScaleFactors(peakTuner, rtpList, pssSspd);

        // Both scaled lists need at least pointCount entries, or get throws
        // IndexOutOfBoundsException.
        this.averagedFit = new ArrayList();
        for (int mtW = 0; mtW < this.pointCount; mtW++) {
            float alp = (Float) astConf2.get(mtW);
            float acv = (Float) transcodeList.get(mtW);
            float astLower2 = (alp + acv) / 2;
            this.averagedFit.add(astLower2);
        }

        // Third PeakAnalyzer, built on the background-removed curve. Its computeCorrections uses
        // the raw analyser's boundaries and the product's three base values and coefficient lists,
        // and the scaled result becomes finalCurve.
        PeakAnalyzer peakAnalyzer3 = new PeakAnalyzer(this.pointCount, this.startPoint, this.offsetList, this.pageIndices, this.modelErrors, homeDeltaList);
        this.lastFit = peakAnalyzer3.Scores;
        this.finalCurve = applyScaleFactors(peakTuner, rtpList, peakAnalyzer3.computeCorrections(this.curveType, this.pointCount, startRange, endRange, peakAnalyzer2.boundaries, curveResult.getLowBaseValue(), curveResult.getBaseValue(), curveResult.getNBaseValue(), curveResult.getLowCoefList(), curveResult.getCoefList(), curveResult.getNCoefList()));
        ArrayList caseIng3 = this.finalCurve;
        ArrayList starVibrant2 = new ArrayList(caseIng3);
        // For curve types 0, 1 and 5 every value above 0.1 is squared, so 0.5 becomes 0.25 and 1.2
        // becomes 1.44; for -1 the list is a plain copy.
        if (this.curveType == 1) {
            for (int idx = 0; idx < starVibrant2.size(); idx++) {
                if (((Float) starVibrant2.get(idx)).floatValue() > 0.1d) {
                    float v1 = ((Float) starVibrant2.get(idx)).floatValue();
                    double v2 = Math.pow(v1, 2.0d);
                    float v3 = (float) v2;
                    starVibrant2.set(idx, v3);
                }
            }
        } else if (this.curveType == 0) {
            for (int idx = 0; idx < starVibrant2.size(); idx++) {
                if (((Float) starVibrant2.get(idx)).floatValue() > 0.1d)
                    starVibrant2.set(idx, (float) Math.pow(((Float) starVibrant2.get(idx)).floatValue(), 2.0d));
            }
        } else if (this.curveType == 5) {
            for (int idx = 0; idx < starVibrant2.size(); idx++) {
                if (((Float) starVibrant2.get(idx)).floatValue() > 0.1d)
                    starVibrant2.set(idx, (float) Math.pow(((Float) starVibrant2.get(idx)).floatValue(), 2.0d));
            }
        }
        this.squaredCurve = starVibrant2;
        ArrayList starFairy2 = this.finalCurve;
        int fairyBrant2 = this.curveType;
        int fairyEnchantrice2 = this.pointCount;
        ArrayList receipt2 = new ArrayList(starFairy2);

        // Only curveType 1 is shifted. Three peaks lower values in (0.8, 1) by 0.05; four peaks do
        // the same and also raise values in (1, 1.5) by 0.1; five peaks raise values in [0.99,
        // 1.5) by 0.05.
        if (fairyBrant2 == 1) {
            if (fairyEnchantrice2 == 3) {
                for (int xIndex = 0; xIndex < receipt2.size(); xIndex++) {
                    if (((Float) receipt2.get(xIndex)).floatValue() > 0.8d && ((Float) receipt2.get(xIndex)).floatValue() < 1) {
                        receipt2.set(xIndex, ((Float) receipt2.get(xIndex)).floatValue() - 0.05f);
                    }
                }
            } else if (fairyEnchantrice2 == 4) {
                for (int xIndex = 0; xIndex < receipt2.size(); xIndex++) {
                    if (((Float) receipt2.get(xIndex)).floatValue() > 1 && ((Float) receipt2.get(xIndex)).floatValue() < 1.5d) {
                        receipt2.set(xIndex, ((Float) receipt2.get(xIndex)).floatValue() + 0.1f);
                    } else if (((Float) receipt2.get(xIndex)).floatValue() > 0.8d && ((Float) receipt2.get(xIndex)).floatValue() < 1) {
                        receipt2.set(xIndex, ((Float) receipt2.get(xIndex)).floatValue() - 0.05f);
                    }
                }
            } else if (fairyEnchantrice2 == 5) {
                for (int xIndex = 0; xIndex < receipt2.size(); xIndex++) {
                    if (((Float) receipt2.get(xIndex)).floatValue() >= 0.99d && ((Float) receipt2.get(xIndex)).floatValue() < 1.5d) {
                        receipt2.set(xIndex, ((Float) receipt2.get(xIndex)).floatValue() + 0.05f);
                    }
                }
            }
        }
        this.adjustedCurve = receipt2;

        // The size check runs after every field has been written, so a failed calibration leaves
        // them filled. The message text comes from a string resource through AppUtils.getString.
        if (this.adjustedMeasure.size() != this.pointCount || this.finalCurve.size() != this.pointCount) {
            throw new UnknownResponseException(AppUtils.getString(R.string.calibration_size_error));
        }
    }

    /**
     * Multiplies each value by a coefficient from the first level table row whose type and TNo
     * equal curveType and pointCount and whose [leMin, leMax) contains the value. List position
     * idx uses the T(idx + 1) coefficient. Positions past the fifth, values with no matching row,
     * and rows with a blank coefficient stay unscaled. A coefficient that is not a number makes
     * Float.parseFloat throw NumberFormatException.
     */
    public final ArrayList applyScaleFactors(CurveLevels list, List carrController, ArrayList compatible3) {
        ArrayList starGlitter2 = new ArrayList();
        for (int idx = 0; idx < compatible3.size(); idx++) {
            float starAttractor2 = (Float) compatible3.get(idx);
            jsonLevelCdis t = null;
            // A null table leaves every value unscaled apart from the small-value rules below.
            if (carrController != null) {
                for (jsonLevelCdis d : (List<jsonLevelCdis>) carrController) {
                    if (d.getType() == this.curveType && d.getTNo() == this.pointCount
                            && starAttractor2 >= d.getLeMin() && starAttractor2 < d.getLeMax()) {
                        t = d;
                        break;
                    }
                }
            }
            if (t != null) {
                // Each peak position has its own factor
                int solverShard = idx + 1;
                if (solverShard == 0) {
                    if (t.getLeCCoef() != null && !"".equals(t.getLeCCoef().trim())) {
                        float upscale = starAttractor2 * Float.parseFloat(t.getLeCCoef().trim());
                        starAttractor2 = upscale;
                    }
                } else if (solverShard == 1) {
                    if (t.getLeT1Coef() != null && !"".equals(t.getLeT1Coef().trim())) {
                        float upscale = starAttractor2 * Float.parseFloat(t.getLeT1Coef().trim());
                        starAttractor2 = upscale;
                    }
                } else if (solverShard == 2) {
                    if (t.getLeT2Coef() != null && !"".equals(t.getLeT2Coef().trim())) {
                        float upscale = starAttractor2 * Float.parseFloat(t.getLeT2Coef().trim());
                        starAttractor2 = upscale;
                    }
                } else if (solverShard == 3) {
                    if (t.getLeT3Coef() != null && !"".equals(t.getLeT3Coef().trim())) {
                        float upscale = starAttractor2 * Float.parseFloat(t.getLeT3Coef().trim());
                        starAttractor2 = upscale;
                    }
                } else if (solverShard == 4) {
                    if (t.getLeT4Coef() != null && !"".equals(t.getLeT4Coef().trim())) {
                        float upscale = starAttractor2 * Float.parseFloat(t.getLeT4Coef().trim());
                        starAttractor2 = upscale;
                    }
                } else if (solverShard == 5) {
                    if (t.getLeT5Coef() != null && !"".equals(t.getLeT5Coef().trim())) {
                        float upscale = starAttractor2 * Float.parseFloat(t.getLeT5Coef().trim());
                        starAttractor2 = upscale;
                    }
                }
            }
            // A value below 0.01 is multiplied by 10 when the product stays at most 0.025, so
            // 0.002 becomes 0.02 while 0.005 stays. Negative values always pass that test, so -0.1
            // becomes -1.0. Zero stays 0 here and is then replaced by 0.001.
            if (starAttractor2 < 0.01d) {
                float acDrive2 = starAttractor2 * 10;
                if (!(acDrive2 > 0.025d)) {
                    starAttractor2 = acDrive2;
                }
            }
            if (starAttractor2 == 0) {
                starAttractor2 = 0.001f;
            }
            starGlitter2.add(starAttractor2);
        }
        return starGlitter2;
    }

}
