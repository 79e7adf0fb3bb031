/*
 * Holds one series of integer points as parallel X and Y arrays, with per-axis scale bounds, a
 * display color and a visibility flag. SetData replaces the stored arrays and, given a
 * four-element scale array, the bounds; AddData appends to the stored arrays and widens the
 * bounds, and falls back to SetData when either the incoming or the stored data is missing,
 * mismatched or empty. Subclasses read the points through GetXData and GetYData.
 */
package com.zenbelio.graphs;

import java.awt.Color;

public abstract class CRhinoGraphData {

	// CLASS VARIABLES
	protected static boolean DEBUG = IRhinoGraphConsts.DEBUG;

	// INSTANCE VARIABLES
	private Color m_clrForData;
	/**
	 * Index i of both arrays forms one point; SetData and AddData only accept equal-length pairs,
	 * so the two lengths stay equal.
	 */
	private int[] m_anXData;
	private int[] m_anYData;
	/**
	 * The bounds stay 0 until a scale array of exactly four elements arrives, read at the
	 * IRhinoGraphConsts.INDEX_SCALE_* positions.
	 */
	private int m_nXMin;
	private int m_nXMax;
	private int m_nYMin;
	private int m_nYMax;
	private boolean m_bIsVisible;

	// INSTANCE METHODS
	public CRhinoGraphData() {
		InitVars();
	}

	// PRIVATE METHODS
	private void InitVars() {
		m_bIsVisible = true;
	}

	// PUBLIC METHODS
	public void Destroy() {
		m_clrForData = null;
		m_anXData = null;
		m_anYData = null;
	}

	public final Color GetColor() {
		// Generate a pseudo-random color for this set of data points
		// if none has been set
		Color rRetColor = m_clrForData;
		// The random color is stored on first use, so later calls return the same color until
		// SetColor replaces it.
		if (rRetColor == null) {
			rRetColor = IRhinoGraphConsts.GetRandomColor();
			m_clrForData = rRetColor;
		}
		if (rRetColor == null)
			rRetColor = Color.GRAY;
		return rRetColor;
	}

	public void SetColor(Color clr) {
		m_clrForData = clr;
	}

	public void SetData(int[] anXData, int[] anYData, int[] anScales) {
		// Check parameters
		if ((anXData == null) || (anYData == null) || (anXData.length != anYData.length)) {
			// Invalid arguments leave the previous points and bounds untouched.
			if (DEBUG)
				System.out.println("Programming error, invalid args.");
		} else {
			// The caller's arrays are kept by reference, so later changes to them show in this
			// series.
			m_anXData = anXData;
			m_anYData = anYData;

			if ((anScales != null) && (anScales.length == 4)) {
				m_nXMin = anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN];
				m_nXMax = anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX];
				m_nYMin = anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN];
				m_nYMax = anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX];
			}
		}
	}

	public void AddData(int[] anXData, int[] anYData, int[] anScales) {
		// If the incoming arrays are the invalid ones, the fallback SetData stores nothing.
		if ((anXData == null) || (anYData == null) || (anXData.length != anYData.length)
				|| (m_anXData == null) || (m_anYData == null) || (m_anXData.length != m_anYData.length)
				|| (m_anXData.length <= 0)) {
			// by default, just set the data
			SetData(anXData, anYData, anScales);
		} else {
			// sets of data exist from previous calls, need to combine them into
			// new array
			int[] afXTemp = new int[m_anXData.length];
			int[] afYTemp = new int[m_anYData.length];
			System.arraycopy(m_anXData, 0, afXTemp, 0, m_anXData.length);
			System.arraycopy(m_anYData, 0, afYTemp, 0, m_anYData.length);
			m_anXData = new int[afXTemp.length + anXData.length];
			m_anYData = new int[afYTemp.length + anYData.length];

			System.arraycopy(afXTemp, 0, m_anXData, 0, afXTemp.length);
			System.arraycopy(afYTemp, 0, m_anYData, 0, afYTemp.length);
			System.arraycopy(anXData, 0, m_anXData, afXTemp.length, anXData.length);
			System.arraycopy(anYData, 0, m_anYData, afYTemp.length, anYData.length);

			// update the scale
			if ((anScales != null) && (anScales.length == 4)) {
				// Bounds only widen: stored X 0..10 with new X 5..20 gives 0..20.
				m_nXMin = Math.min(m_nXMin, anScales[IRhinoGraphConsts.INDEX_SCALE_X_MIN]);
				m_nXMax = Math.max(m_nXMax, anScales[IRhinoGraphConsts.INDEX_SCALE_X_MAX]);
				m_nYMin = Math.min(m_nYMin, anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MIN]);
				m_nYMax = Math.max(m_nYMax, anScales[IRhinoGraphConsts.INDEX_SCALE_Y_MAX]);
			}
		}
	}

	public final boolean IsVisible() {
		return m_bIsVisible;
	}

	public void SetVisible(boolean bVisible) {
		m_bIsVisible = bVisible;
	}

	public final int GetXMin() {
		return m_nXMin;
	}

	public final int GetXMax() {
		return m_nXMax;
	}

	public final int GetYMin() {
		return m_nYMin;
	}

	public final int GetYMax() {
		return m_nYMax;
	}

	protected int[] GetXData() {
		return m_anXData;
	}

	protected int[] GetYData() {
		return m_anYData;
	}

	public int GetNumOfPoints() {
		int nNumOfPoints = 0;
		// Counts the X array only; 0 before any data is set.
		if (m_anXData != null)
			nNumOfPoints = m_anXData.length;
		return nNumOfPoints;
	}
}
