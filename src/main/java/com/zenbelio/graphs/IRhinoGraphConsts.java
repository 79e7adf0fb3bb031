/*
 * Shared constants and static helpers for the graph classes: grid line types with numeric IDs, the
 * positions inside the four-element scale array that InitTestData fills and CRhinoGraphData reads,
 * a default grid transparency, random colors, test data, bit tests, text measurement and rate
 * formatting.
 */
package com.zenbelio.graphs;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Random;

public class IRhinoGraphConsts {

	// Special constant (type of the visual representation rendering)
	public enum GRID_LINE_TYPE {
		/**
		 * GetID returns 0, 1 or 2 for these types.
		 */
		TICK_MARKS(0), DASHED_LINE(1), SOLID_LINE(2);

		private int m_nID;

		GRID_LINE_TYPE(int nID) {
			m_nID = nID;
		}

		public final int GetID() {
			return m_nID;
		}
	}

	// CLASS VARIABLES
	public static boolean DEBUG = CAttr.DEBUG;

	public static final int INDEX_SCALE_X_MIN = 0;
	public static final int INDEX_SCALE_X_MAX = 1;
	public static final int INDEX_SCALE_Y_MIN = 2;
	public static final int INDEX_SCALE_Y_MAX = 3;

	public static final float DEFAULT_GRID_LINE_TRANSPARENCY = 0.4f;

	// CLASS METHODS
	public static Color GetRandomColor() {
		// Build the color from pseudo-random red, green and blue values
		Random rRandom = new Random();
		// nextInt(256) yields 0..255, the range Color accepts for each component.
		int nR = rRandom.nextInt(256);
		int nG = rRandom.nextInt(256);
		int nB = rRandom.nextInt(256);
		rRandom = null;
		if (DEBUG)
			System.out.printf("Random color generated: (%d, %d, %d)\r\n", nR,
					nG, nB);
		return new Color(nR, nG, nB);
	}

	/**
	 * Builds nNumOfPoints points with X counting up from nXOffset and smoothed random Y in 0..99,
	 * then the scale bounds of both; the result reaches the caller only through anData.
	 */
	public static void InitTestData(int[][] anData, int nNumOfPoints,
			int nXOffset) {
		int[] anXData = new int[nNumOfPoints];
		int[] anYData = new int[nNumOfPoints];
		// Initialize the Scale
		int[] anScales = new int[4];
		// These extremes are overwritten at index 0; with zero points the loop never runs and they
		// are what gets stored.
		anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN] = Integer.MIN_VALUE;
		anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX] = Integer.MAX_VALUE;
		anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN] = Integer.MIN_VALUE;
		anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX] = Integer.MAX_VALUE;
		for (int nIdx = 0; nIdx < anXData.length; nIdx++) {
			// Default operation
			anXData[nIdx] = nIdx + nXOffset;
			anYData[nIdx] = (int) (Math.random() * 100);
			if (nIdx > 0) {
				// Running average algorithm, for dynamic and smooth graphs
				// NOTE: this will have an effect on the WIDTH, MAX and MIN's of
				// the visualization
				anYData[nIdx] = (anYData[nIdx - 1] + anYData[nIdx]) / 2;

				anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN] = Math
						.min(anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN],
								anXData[nIdx]);
				anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX] = Math
						.max(anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX],
								anXData[nIdx]);

				anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN] = Math
						.min(anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN],
								anYData[nIdx]);
				anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX] = Math
						.max(anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX],
								anYData[nIdx]);
			} else {
				// set the default value for calculation
				anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN] = anXData[nIdx];
				anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX] = anXData[nIdx];

				anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN] = anYData[nIdx];
				anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX] = anYData[nIdx];
			}
		}

		// Check for distance between the Max/Min - if 0, normalize scale
		// to something that's positive (otherwise cannot algorithmically
		// determine where to plot the data points if the min/max are
		// the same)
		if (anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN] == anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX]){
			// Keeps max above min so the axis division by max minus min never hits zero: a single
			// point at x=5 gives 5..6.
			anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX]++;
		}
		if (anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN] == anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX]){
			anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX]++;
		}
		// Only a three-slot array receives X, Y and scales at 0, 1 and 2; otherwise nothing is
		// returned.
		if ((anData != null) && (anData.length == 3)) {
			anData[0] = anXData;
			anData[1] = anYData;
			anData[2] = anScales;
		}
	}

	public static boolean IsBitSet(int nBitMask, short nTest) {
		boolean bIsBitSet = false;
		// True when the two values share any set bit: mask 6 with test 2 gives true.
		if ((nTest & nBitMask) != 0)
			bIsBitSet = true;
		return bIsBitSet;
	}

	/**
	 * Returns the widest width and the tallest ascent plus descent over the strings in the current
	 * font; null for a null array, an empty array or a null graphics context.
	 */
	public static Dimension GetMaxStringSize(String[] asStrings, Graphics2D g2d) {
		Dimension dimSize = null;
		if ((asStrings != null) && (g2d != null)) {
			String sNextString = null;
			int nStringWidth;
			int nStringHeight;
			for (int nIdx = 0; nIdx < asStrings.length; nIdx++) {
				sNextString = asStrings[nIdx];
				FontMetrics fm = g2d.getFontMetrics();
				nStringWidth = fm.stringWidth(sNextString);
				nStringHeight = fm.getAscent() + fm.getDescent();
				if (dimSize == null) {
					dimSize = new Dimension(nStringWidth, nStringHeight);
				} else {
					dimSize.width = Math.max(dimSize.width, nStringWidth);
					dimSize.height = Math.max(dimSize.height, nStringHeight);
				}
			}
		}
		return dimSize;
	}

	protected static String FormatTransferRate(long nRate) {
		// The long is passed through CString.ToKBDouble before formatting with two decimals.
		double dConverted = CString.ToKBDouble(nRate);
		String sRet = CString.FormatDouble(dConverted, 2);
		return sRet;
	}

	protected static String FormatTransferRate(float fRate) {
		// Unlike the long overload, the float is formatted with two decimals without conversion.
		String sRet = CString.FormatFloat(fRate, 2);
		return sRet;
	}
}
