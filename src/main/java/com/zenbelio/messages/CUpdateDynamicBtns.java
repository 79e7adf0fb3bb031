/*
 * Base message for a set of button states, each pairing an action ID with enabled and visible
 * flags. Subclasses fill m_aBtnStateObjs, and optionally the ID map, by overriding
 * InitBtnStateObjs, which the constructor calls; here it does nothing, so both stay null and the
 * array-walking methods depend on a subclass having filled them. IsMatch compares two messages
 * state by state and records the result in the dispatch-buttons flag, while MakeBtnStateFlagArray
 * flattens the states into string pairs.
 */
package com.zenbelio.messages;

import com.zenbelio.log.CDebugLog;

import java.util.HashMap;

public class CUpdateDynamicBtns extends CUIMessage {

	/**
	 * Order here fixes each button's position in the flag array and in index lookups.
	 */
	protected CButtonState [] m_aBtnStateObjs;
	protected HashMap<Integer, CButtonState> m_aBtnStateMap; //to speed up lookup by ID
	/**
	 * Both dispatch flags start true; IsMatch rewrites the buttons flag on every call.
	 */
	private boolean m_bDispatchBtns			= true;
	private boolean m_bDispatchText			= true;

	public CUpdateDynamicBtns(int nMsgID, Object objSource) {
		super(nMsgID, objSource);
		_CUpdateDynamicBtns();
	}

	public CUpdateDynamicBtns(Object objSource) {
		super(4023, objSource);
		_CUpdateDynamicBtns();
	}

	private void _CUpdateDynamicBtns()
	{
		InitBtnStateObjs();
	}

	/**
	 * Called from the constructor before any subclass constructor body runs, so an override can
	 * only rely on inherited and static fields.
	 */
	protected void InitBtnStateObjs() {
		//intentionally blank
	}

	public String []  MakeBtnStateFlagArray()
	{
		// Two slots per button, enabled then visible, as "1" or "0"; e.g. three states give six
		// entries, and a null state leaves its two entries null.
		String [] asFlags = new String[m_aBtnStateObjs.length * 2];
		int nFlagIdx = 0;

		for (int nIdx=0; nIdx < m_aBtnStateObjs.length; nIdx++, nFlagIdx+=2)
		{
			CButtonState rBtnState = m_aBtnStateObjs[nIdx];

			if (rBtnState != null)
			{
				 try {
					asFlags[nFlagIdx] = rBtnState.GetEnabled() ? "1" : "0";
					asFlags[nFlagIdx+1] = rBtnState.IsVisible() ? "1" : "0";
				} catch (Exception e) {
					if (DEBUG)
						e.printStackTrace();
				}

			}
		}

		return asFlags;
	}


	protected CButtonState GetButtonStateObj(int nIndex)
	{
		CButtonState rBtnState = null;

		// Out-of-range indexes return null; the assertion is logged only in debug builds.
		if ((nIndex >= 0) && (nIndex < m_aBtnStateObjs.length))
		{
			rBtnState = m_aBtnStateObjs[nIndex];
		}
		else if (DEBUG)
		{
			CDebugLog.ASSERT(CUpdateDynamicBtns.class.getName(), CDebugLog.GetLineNumber(),
								String.format("Out of Bounds: %d", nIndex)
								);
		}

		return rBtnState;
	}

	/* O(1) look up by button ID */
	protected CButtonState GetButtonStateObj_FromMap(int nBtnID)
	{
		CButtonState rBtnState = null;

		// Without a map every lookup returns null, so subclasses that want ID lookup must fill
		// m_aBtnStateMap as well.
		if (m_aBtnStateMap != null)
		{
			rBtnState = m_aBtnStateMap.get(nBtnID);
		}
		else if (DEBUG)
		{
			CDebugLog.ASSERT(CUpdateDynamicBtns.class.getName(), CDebugLog.GetLineNumber(),
							"Programming error, m_aBtnStateMap is null"
							);
		}

		return rBtnState;
	}

	public boolean GetDispatchBtns()
	{
		return m_bDispatchBtns;
	}

	public void SetDispatchBtns(boolean bDispatchBtns)
	{
		m_bDispatchBtns = bDispatchBtns;
	}

	public boolean GetDispatchText()
	{
		return m_bDispatchText;
	}

	public void SetDispatchText(boolean bDispatchText)
	{
		m_bDispatchText = bDispatchText;
	}

	/**
	 * A null comparand, or one whose state array is null, never matches.
	 */
	public boolean IsMatch(CUpdateDynamicBtns rCompareTo)
	{
		boolean bIsMatch = false;
		if ((rCompareTo != null) && ( rCompareTo.m_aBtnStateObjs != null ))
		{
			boolean bAreSame = true;

			if (rCompareTo.m_aBtnStateObjs.length == m_aBtnStateObjs.length)
			{
				for (int nIdx=0; (nIdx < m_aBtnStateObjs.length) && bAreSame; nIdx++)
				{
					CButtonState rBtnState = m_aBtnStateObjs[nIdx];
					CButtonState rBtnStateCompareTo = rCompareTo.m_aBtnStateObjs[nIdx];

					if ( (rBtnState != null) && (rBtnStateCompareTo != null) )
					{
						// Stops the loop at the first differing state, since bAreSame is part of
						// the loop condition.
						bAreSame = rBtnState.IsMatch(rBtnStateCompareTo);
					}
					else if (rBtnStateCompareTo == null)
					{
						//If we have btn states defined but compare to doesnt btn state is different
						//for an equal value, it should be the case rBtnState will be null and 
						//rBtnStateCompare will be null also
						bAreSame = false;
					}
				}
			}


			if (bAreSame)
				bIsMatch = true;
		}

		// Runs whatever the outcome, including for a null comparand, which sets the flag to true.
		SetDispatchBtns(!bIsMatch); //leave as false if match

		return bIsMatch;
	}

	/**
	 * This class is used to keep track of whether an 
	 * action should be enabled and whether it should
	 * be visible.
	 *
	 */
	protected class CButtonState {

		/**
		 * Defaults to -1 until a constructor supplies the real action ID.
		 */
		private int m_nActionID								= -1; //ID of the action this state applies to

		private boolean m_bEnabled							= true;
		private boolean m_bVisible							= true;

		public CButtonState(int nActionID)
		{
			m_nActionID = nActionID;
			m_bEnabled = true;
			m_bVisible = true;
		}

		public CButtonState(int nActionID, boolean bEnabled, boolean bVisible)
		{
			m_nActionID = nActionID;
			m_bEnabled = bEnabled;
			m_bVisible = bVisible;
		}

		/**
		 * Matches only when action ID, enabled flag and visible flag are all equal.
		 */
		public boolean IsMatch(CButtonState rCompareTo)
		{
			boolean bIsMatch = false;

			if (    (rCompareTo != null) && (m_nActionID == rCompareTo.m_nActionID) &&
					(m_bEnabled == rCompareTo.m_bEnabled ) &&
					(m_bVisible == rCompareTo.m_bVisible)
				)
			{
				bIsMatch = true;
			}

			return bIsMatch;
		}

		public int GetActionID()
		{
			return m_nActionID;
		}

		/**
		 * Returns true only when the stored value actually changes, so callers can detect real
		 * updates.
		 */
		public boolean SetEnabled(boolean bEnabled)
		{
			boolean bChanged = false;

			if (m_bEnabled != bEnabled)
			{
				m_bEnabled = bEnabled;
				bChanged = true;
			}

			return bChanged;
		}

		public final boolean GetEnabled()
		{
			return m_bEnabled;
		}

		/**
		 * Same change-reporting rule as SetEnabled.
		 */
		public boolean SetVisible(boolean bVisible)
		{
			boolean bChanged = false;
			if (m_bVisible != bVisible)
			{
				m_bVisible = bVisible;
				bChanged = true;
			}

			return bChanged;
		}

		public final boolean IsHidden()
		{
			return !m_bVisible;
		}

		public final boolean IsVisible()
		{
			return m_bVisible;
		}
		
	} //endof class CButtonState

}
