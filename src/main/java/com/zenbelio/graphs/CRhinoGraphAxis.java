package com.zenbelio.graphs;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.log.CDebugLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Axis of a graph that builds its tick labels from an integer scale and maps values to pixel
 * positions. Call Initialize with a Graphics2D before reading the title or tick label space.
 */
public class CRhinoGraphAxis implements IRhinoDestroy {

	protected static boolean DEBUG = CAttrs.DEBUG;

	public static final int DEFAULT_TICK_INTERVAL = 6;
	public static final int DEFAULT_Y_AXIS_TICK_LABEL_WIDTH = 35;
	public static final int DEFAULT_TICK_MARK_LENGTH = 4;
	public static final int NUM_OF_PIXELS_PER_SEC = 8;

	public enum AXIS_SIDE {
		LEFT, RIGHT, TOP, BOTTOM
	}

	public enum AXIS_ORIGIN {
		TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
	}

	public enum SCALE_ORIENTATION {
		MIN_TO_MAX, MAX_TO_MIN
	}

	protected AXIS_SIDE m_nSide;
	protected AXIS_ORIGIN m_nOrigin;
	protected SCALE_ORIENTATION m_nOrientation;
	protected boolean m_bShowAxis;

	private Font m_rCurFont;
	protected String m_sTitle;
	protected int m_nSpaceForTitle;
	protected int m_nScaleMin;
	protected int m_nScaleMax;
	protected int m_nTickInterval;
	protected int m_nSpaceForTickLabels;
	protected Dimension m_dimWidestTickLabel;
	protected ArrayList<String> m_aTickLabels;
	protected Color m_clrGridLine;
	protected IRhinoGraphConsts.GRID_LINE_TYPE m_nGridLineType;
	protected float m_fGridLineTransparency;

	protected CRhinoGraphAxis(AXIS_SIDE nSide, AXIS_ORIGIN nOrigin, SCALE_ORIENTATION nOrientation) {
		InitVars(nSide, nOrigin, nOrientation);
	}

	// PRIVATE METHODS
	private void InitVars(AXIS_SIDE nSide, AXIS_ORIGIN nOrigin, SCALE_ORIENTATION nOrientation) {
		m_nSide = nSide;
		m_nOrigin = nOrigin;
		m_nOrientation = nOrientation;
		m_bShowAxis = true;

		m_nTickInterval = DEFAULT_TICK_INTERVAL;

		m_clrGridLine = Color.GRAY;
		m_nGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.TICK_MARKS;
		m_fGridLineTransparency = IRhinoGraphConsts.DEFAULT_GRID_LINE_TRANSPARENCY;
		m_aTickLabels = new ArrayList<String>();
	}

	@Override
	public void Destroy() {
		if (m_aTickLabels != null) {
			m_aTickLabels.clear();
			m_aTickLabels = null;
		}
		m_dimWidestTickLabel = null;
	}

	// PROTECTED METHODS
	protected void Initialize(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		/**
		 * Tick mark related code
		 */
		InitTickMarks();

		// Recalculate the required space only when the font has changed
		Font rCurFont = g2.getFont();
		// Fonts are compared by reference, so an equal but distinct Font object still triggers a
		// new measurement. Tick labels are rebuilt on every call, but their width is only measured
		// again when the font changes.
		if ((m_rCurFont == null) || (m_rCurFont != rCurFont)) {
			m_rCurFont = rCurFont;

			// Calculate space required for title with the current font
			String[] asTest = { "pdJjl" };
			// The sample string holds tall and descending letters, but the height used is ascent
			// plus descent from the font metrics, which does not depend on the text.
			Dimension dimSize = IRhinoGraphConsts.GetMaxStringSize(asTest, g2);
			if (dimSize != null) {
				if (DEBUG)
					System.out.println("Size of test strings: " + dimSize.toString());
				m_nSpaceForTitle = dimSize.height;

				// Additional space required for tick labels
				switch (m_nSide) {
				case LEFT:
				case RIGHT:
					// The default value of the space for the labels is 35
					// pixels
					m_nSpaceForTickLabels = DEFAULT_Y_AXIS_TICK_LABEL_WIDTH;

					// With no labels, GetMaxStringSize returns null and the 35 pixel default stays
					// in place.
					String[] asYLabels = new String[m_aTickLabels.size()];
					m_aTickLabels.toArray(asYLabels);
					if (asYLabels != null) {
						// Use the widest label as the space for the axis tick
						// labels
						Dimension dimMaxLabelSize = IRhinoGraphConsts.GetMaxStringSize(asYLabels, g2);
						if (dimMaxLabelSize != null)
							m_nSpaceForTickLabels = dimMaxLabelSize.width;
					}
					asYLabels = null;
					break;
				case TOP:
				case BOTTOM:
					// Horizontal axes stack labels, so they need one text line of height rather
					// than a width.
					m_nSpaceForTickLabels = m_nSpaceForTitle;
					break;
				default:
					// do nothing
				}
			}
		}
	}

	private void InitTickMarks() {
		// Labels are rebuilt from the current scale each time, so SetScale or UpdateScale take
		// effect on the next Initialize.
		m_aTickLabels.clear();

		switch (m_nOrientation) {
		case MIN_TO_MAX:
			InitTickMarksMinToMax();
			break;
		case MAX_TO_MIN:
			InitTickMarksMaxToMin();
			break;
		default:
			// do nothing
		}
	}

	/**
	 * Builds m_nTickInterval + 1 labels from min up to max. For example, scale 0..60 with the
	 * default 6 intervals gives "0.00", "10.00", ... "60.00".
	 */
	private void InitTickMarksMinToMax() {
		// The first tick mark always has a label
		String sTickMarkLabel = String.format("%.2f", (float) (m_nScaleMin));
		AddTickLabel(sTickMarkLabel);

		// Add all other labels in the middle
		float fInterval = 0, fValue = 0;
		// Ticks whose interval is not a whole number get fractional values. For scale 0..10 the
		// second label is "1.67".
		for (int nNextTickLoc = 1; nNextTickLoc < m_nTickInterval; nNextTickLoc++) {
			sTickMarkLabel = null;
			fInterval = (float) (m_nScaleMax - m_nScaleMin) / (float) m_nTickInterval;
			fValue = m_nScaleMin + fInterval * nNextTickLoc;
			sTickMarkLabel = String.format("%.2f", fValue);
			AddTickLabel(sTickMarkLabel);
		}

		// The last tick mark always has a label
		sTickMarkLabel = String.format("%.2f", (float) (m_nScaleMax));
		AddTickLabel(sTickMarkLabel);
	}

	/**
	 * Mirror of InitTickMarksMinToMax, with labels running from max down to min.
	 */
	private void InitTickMarksMaxToMin() {
		// The first tick mark always has a label
		String sTickMarkLabel = String.format("%.2f", (float) (m_nScaleMax));
		AddTickLabel(sTickMarkLabel);

		// Add all other labels in the middle
		float fInterval = 0, fValue = 0;
		for (int nNextTickLoc = 1; nNextTickLoc < m_nTickInterval; nNextTickLoc++) {
			sTickMarkLabel = null;
			fInterval = (float) (m_nScaleMax - m_nScaleMin) / (float) m_nTickInterval;
			fValue = m_nScaleMax - fInterval * nNextTickLoc;
			sTickMarkLabel = String.format("%.2f", fValue);
			AddTickLabel(sTickMarkLabel);
		}

		// The last tick mark always has a label
		sTickMarkLabel = String.format("%.2f", (float) (m_nScaleMin));
		AddTickLabel(sTickMarkLabel);
	}

	private void AddTickLabel(String sLabel) {
		// Allows at most m_nTickInterval + 2 entries. A normal build adds m_nTickInterval + 1
		// entries, so it never hits this limit.
		if ((sLabel != null) && (m_aTickLabels.size() <= m_nTickInterval + 1)) {
			m_aTickLabels.add(sLabel);
		} else {
			if (DEBUG)
				CDebugLog.ASSERT(CRhinoGraphAxis.class.getName(), CDebugLog.GetLineNumber(),
						"Programming error, invalid location in array!");
		}
	}

	protected void SetScale(int nMin, int nMax) {
		m_nScaleMin = nMin;
		m_nScaleMax = nMax;
	}

	/**
	 * Can only widen the range. Use SetScale to narrow it.
	 */
	protected void UpdateScale(int nMin, int nMax) {
		m_nScaleMin = Math.min(m_nScaleMin, nMin);
		m_nScaleMax = Math.max(m_nScaleMax, nMax);
	}

	protected final int GetSpaceForTitle() {
		return m_nSpaceForTitle;
	}

	protected final int GetSpaceForTickLabels() {
		return m_nSpaceForTickLabels;
	}

	/**
	 * Returns 0 when the graph area is null and for LEFT axes.
	 */
	public final int GetCoordinate(Rectangle rectGraphArea, int nValue, int nOffset) {
		// Calculate the coordinate of the value along this axis
		int nCoordinate = 0;

		if (rectGraphArea != null) {
			switch (m_nSide) {
			case LEFT:
				// Supported configurations leave the coordinate at 0
				if (((m_nOrigin == AXIS_ORIGIN.TOP_LEFT) && (m_nOrientation == SCALE_ORIENTATION.MAX_TO_MIN))
						|| ((m_nOrigin == AXIS_ORIGIN.BOTTOM_LEFT) && (m_nOrientation == SCALE_ORIENTATION.MIN_TO_MAX))
						|| ((m_nOrigin == AXIS_ORIGIN.TOP_LEFT) && (m_nOrientation == SCALE_ORIENTATION.MIN_TO_MAX))
						|| ((m_nOrigin == AXIS_ORIGIN.BOTTOM_LEFT) && (m_nOrientation == SCALE_ORIENTATION.MAX_TO_MIN))) {
				} else {
					if (DEBUG)
						CDebugLog.ASSERT(CRhinoGraphAxis.class.getName(), CDebugLog.GetLineNumber(),
								"Programming error, unsupported configuration?!");
				}
				break;
			case RIGHT:
				nCoordinate = GetYCoordinate(rectGraphArea, nValue, nOffset);
				break;
			case TOP:
			case BOTTOM:
				nCoordinate = GetXCoordinate(rectGraphArea, nValue, nOffset);
				break;
			default:
				// do nothing
			}
		}
		return nCoordinate;
	}

	/**
	 * The scale starts at the origin's side (left or right) with min for MIN_TO_MAX, with max for
	 * MAX_TO_MIN. Scale 0..100 on an area with x=10 and width=200 maps value 50 to
	 * 10 + 50*200/100 = 110, and value 25 to 60 from a left origin, 160 from a right one with
	 * MIN_TO_MAX. A scale where min equals max divides by zero and throws ArithmeticException.
	 */
	private int GetXCoordinate(Rectangle rectGraphArea, int nValue, int nOffset) {
		// Calculate the X coordinate (starting from the left side)
		int nCoordinate = 0;
		// Pixels from the origin's side to the value
		int nFromOrigin = (((m_nOrientation == SCALE_ORIENTATION.MIN_TO_MAX) ? nValue - m_nScaleMin
				: m_nScaleMax - nValue) * rectGraphArea.width) / (m_nScaleMax - m_nScaleMin);

		switch (m_nOrigin) {
		case TOP_LEFT:
			nCoordinate = rectGraphArea.x + nFromOrigin;
			break;
		case TOP_RIGHT:
			nCoordinate = rectGraphArea.x + rectGraphArea.width - nFromOrigin;
			break;
		case BOTTOM_LEFT:
			nCoordinate = rectGraphArea.x + nFromOrigin;
			break;
		case BOTTOM_RIGHT:
			nCoordinate = rectGraphArea.x + rectGraphArea.width - nFromOrigin;
			break;
		default:
			if (DEBUG)
				CDebugLog.ASSERT(CRhinoGraphAxis.class.getName(), CDebugLog.GetLineNumber(),
						"Programming error, invalid argument.");
		}
		return nCoordinate;
	}

	/**
	 * As GetXCoordinate, along the area's y and height from its top or bottom side. Integer math
	 * truncates the result, and min equal to max throws ArithmeticException.
	 */
	private int GetYCoordinate(Rectangle rectGraphArea, int nValue, int nOffset) {
		// Calculate the Y coordinate
		int nCoordinate = 0;
		// Pixels from the origin's side to the value
		int nFromOrigin = (((m_nOrientation == SCALE_ORIENTATION.MIN_TO_MAX) ? nValue - m_nScaleMin
				: m_nScaleMax - nValue) * rectGraphArea.height) / (m_nScaleMax - m_nScaleMin);

		switch (m_nOrigin) {
		case TOP_LEFT:
			nCoordinate = rectGraphArea.y + nFromOrigin;
			break;
		case TOP_RIGHT:
			nCoordinate = rectGraphArea.y + nFromOrigin;
			break;
		case BOTTOM_LEFT:
			nCoordinate = rectGraphArea.y + rectGraphArea.height - nFromOrigin;
			break;
		case BOTTOM_RIGHT:
			nCoordinate = rectGraphArea.y + rectGraphArea.height - nFromOrigin;
			break;
		default:
			if (DEBUG)
				CDebugLog.ASSERT(CRhinoGraphAxis.class.getName(), CDebugLog.GetLineNumber(),
						"Programming error, invalid argument.");
		}
		return nCoordinate;
	}

}
