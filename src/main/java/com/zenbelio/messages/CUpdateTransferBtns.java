/*
 * Message 4024 holding enabled and visible states for a fixed list of seventeen transfer-button
 * action IDs, plus optional text for the start and restart buttons. InitBtnStateObjs, called from
 * the base constructor, builds one state per ID in both the array and the ID map, all enabled and
 * visible. The named per-button helpers forward to the generic ID-based setters and getters.
 * IsMatch extends the base comparison with the two descriptions, and OnUpdateStates pushes the
 * stored states onto the application's actions.
 */
package com.zenbelio.messages;

import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;

import java.util.HashMap;

public class CUpdateTransferBtns extends CUpdateDynamicBtns {

	/**
	 * Array order sets each state's index; e.g. 3500 is index 0 (flag slots 0 and 1) and 3511 is
	 * index 10 (flag slots 20 and 21).
	 */
	private static final int [] m_aBtnIDs			= { 
														3500,
														3501,
														3502,
														3503,
														3504,
														3505,
														3506,
														3507,
														3508,
														3509,
														3511,
														3512,
														3513,
														3514,
														3515,
														3516,
														3517
													};

	
	/**
	 * Null means no description; both are null after construction.
	 */
	private String m_sStartBtnDesc;
	private String m_sRestartBtnDesc;

	public CUpdateTransferBtns(Object objSource) {
		super(4024, objSource);
		_CUpdateTransferBtns();
	}

	private void _CUpdateTransferBtns()
	{
		m_sStartBtnDesc = null;
		m_sRestartBtnDesc = null;
	}

	/**
	 * Runs from the base constructor before this class's constructor body, which is fine because
	 * it touches only inherited fields and the static ID list.
	 */
	protected void InitBtnStateObjs()
	{
		m_aBtnStateObjs = new CButtonState[m_aBtnIDs.length];
		// Filling the map too is what lets the ID-based methods below find states in constant
		// time.
		m_aBtnStateMap = new HashMap<Integer, CButtonState>(m_aBtnIDs.length);

		for (int nIdx=0; nIdx < m_aBtnIDs.length; nIdx++) {
			int nBtnID = m_aBtnIDs[nIdx];
			CButtonState rBtnState = new CButtonState(nBtnID, true, true); //start out as enabled

			m_aBtnStateObjs[nIdx] = rBtnState;
			m_aBtnStateMap.put(nBtnID, rBtnState);
		}
	}

	protected CButtonState GetButtonStateObj_ByID(int nBtnID)
	{
		return super.GetButtonStateObj_FromMap(nBtnID);
	}

	public boolean SetEnabled(int nID, boolean bIsEnabled)
	{
		// An ID with no stored state stores nothing but still returns true, as if it had changed.
		boolean bChanged = true;

		CButtonState rBtnState = GetButtonStateObj_ByID(nID);
		if (rBtnState != null)
		{
			bChanged = rBtnState.SetEnabled(bIsEnabled);
		}

		return bChanged;
	}

	public boolean GetEnabled(int nID)
	{
		// Unknown IDs read as enabled.
		boolean bIsEnabled = true;

		CButtonState rBtnState = GetButtonStateObj_ByID(nID);
		if (rBtnState != null)
		{
			bIsEnabled = rBtnState.GetEnabled();
		}

		return bIsEnabled;
	}

	public boolean SetVisible(int nID, boolean bIsVisible)
	{
		// Same as SetEnabled: an unknown ID returns true without storing anything.
		boolean bChanged = true;

		CButtonState rBtnState = GetButtonStateObj_ByID(nID);
		if (rBtnState != null)
		{
			bChanged = rBtnState.SetVisible(bIsVisible);
		}

		return bChanged;
	}

	public boolean IsVisible(int nID)
	{
		// Unknown IDs read as visible.
		boolean bIsVisible = true;

		CButtonState rBtnState = GetButtonStateObj_ByID(nID);
		if (rBtnState != null)
		{
			bIsVisible = rBtnState.IsVisible();
		}

		return bIsVisible;
	}

	/**
	 * The per-button setters discard the changed flag that the generic setter returns.
	 */
	public void SetEnabled_StopBtn(boolean bIsEnabled)
	{
		SetEnabled(3502, bIsEnabled);
	}


	public boolean GetEnabled_StopBtn()
	{
		return GetEnabled(3502);
	}

	public void SetVisible_StopBtn(boolean bIsVisible)
	{
		SetVisible(3502, bIsVisible);
	}


	public boolean IsVisible_StopBtn()
	{
		return IsVisible(3502);
	}

	public void SetEnabled_SkipBtn(boolean bIsEnabled)
	{
		SetEnabled(3503, bIsEnabled);
	}


	public boolean GetEnabled_SkipBtn()
	{
		return GetEnabled(3503);
	}

	public void SetVisible_SkipBtn(boolean bIsVisible)
	{
		SetVisible(3503, bIsVisible);
	}


	public boolean IsVisible_SkipBtn()
	{
		return IsVisible(3503);
	}

	public void SetEnabled_PauseBtn(boolean bIsEnabled)
	{
		SetEnabled(3504, bIsEnabled);
	}


	public boolean GetEnabled_PauseBtn()
	{
		return GetEnabled(3504);
	}

	public void SetVisible_PauseBtn(boolean bIsVisible)
	{
		SetVisible(3504, bIsVisible);
	}


	public boolean IsVisible_PauseBtn()
	{
		return IsVisible(3504);
	}

	public void SetEnabled_ResumeBtn(boolean bIsEnabled)
	{
		SetEnabled(3505, bIsEnabled);
	}


	public boolean GetEnabled_ResumeBtn()
	{
		return GetEnabled(3505);
	}

	public void SetVisible_ResumeBtn(boolean bIsVisible)
	{
		SetVisible(3505, bIsVisible);
	}


	public boolean IsVisible_ResumeBtn()
	{
		return IsVisible(3505);
	}

	public void SetEnabled_StartBtn(boolean bIsEnabled)
	{
		SetEnabled(3506, bIsEnabled);
	}


	public boolean GetEnabled_StartBtn()
	{
		return GetEnabled(3506);
	}

	public void SetVisible_StartBtn(boolean bIsVisible)
	{
		SetVisible(3506, bIsVisible);
	}


	public boolean IsVisible_StartBtn()
	{
		return IsVisible(3506);
	}

	public void SetEnabled_RestartBtn(boolean bIsEnabled)
	{
		SetEnabled(3507, bIsEnabled);
	}


	public boolean GetEnabled_RestartBtn()
	{
		return GetEnabled(3507);
	}

	public void SetVisible_RestartBtn(boolean bIsVisible)
	{
		SetVisible(3507, bIsVisible);
	}


	public boolean IsVisible_RestartBtn()
	{
		return IsVisible(3507);
	}

	public void SetEnabled_CancelBtn(boolean bIsEnabled)
	{
		SetEnabled(3508, bIsEnabled);
	}


	public boolean GetEnabled_CancelBtn()
	{
		return GetEnabled(3508);
	}

	public void SetVisible_CancelBtn(boolean bIsVisible)
	{
		SetVisible(3508, bIsVisible);
	}


	public boolean IsVisible_CancelBtn()
	{
		return IsVisible(3508);
	}

	public void SetEnabled_RemoveBtn(boolean bIsEnabled)
	{
		SetEnabled(3509, bIsEnabled);
	}


	public boolean GetEnabled_RemoveBtn()
	{
		return GetEnabled(3509);
	}

	public void SetVisible_RemoveBtn(boolean bIsVisible)
	{
		SetVisible(3509, bIsVisible);
	}


	public boolean IsVisible_RemoveBtn()
	{
		return IsVisible(3509);
	}

	public void SetEnabled_RemoveAllCompletedBtn(boolean bIsEnabled) {
		SetEnabled(3511, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllCompletedBtn()
	{
		return GetEnabled(3511);
	}

	public void SetVisible_RemoveAllCompletedBtn(boolean bIsVisible)
	{
		SetVisible(3511, bIsVisible);
	}


	public boolean IsVisible_RemoveAllCompletedBtn()
	{
		return IsVisible(3511);
	}

	public void SetEnabled_RemoveAllCancelledBtn(boolean bIsEnabled) {
		SetEnabled(3512, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllCancelledBtn()
	{
		return GetEnabled(3512);
	}

	public void SetVisible_RemoveAllCancelledBtn(boolean bIsVisible)
	{
		SetVisible(3512, bIsVisible);
	}


	public boolean IsVisible_RemoveAllCancelledBtn()
	{
		return IsVisible(3512);
	}

	public void SetEnabled_RemoveAllSkippedBtn(boolean bIsEnabled) {
		SetEnabled(3513, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllSkippedBtn()
	{
		return GetEnabled(3513);
	}

	public void SetVisible_RemoveAllSkippedBtn(boolean bIsVisible)
	{
		SetVisible(3513, bIsVisible);
	}


	public boolean IsVisible_RemoveAllSkippedBtn()
	{
		return IsVisible(3513);
	}

	public void SetEnabled_RemoveAllPausedBtn(boolean bIsEnabled) {
		SetEnabled(3514, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllPausedBtn()
	{
		return GetEnabled(3514);
	}

	public void SetVisible_RemoveAllPausedBtn(boolean bIsVisible)
	{
		SetVisible(3514, bIsVisible);
	}


	public boolean IsVisible_RemoveAllPausedBtn()
	{
		return IsVisible(3514);
	}

	public void SetEnabled_RemoveAllWaitingBtn(boolean bIsEnabled) {
		SetEnabled(3515, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllWaitingBtn()
	{
		return GetEnabled(3515);
	}

	public void SetVisible_RemoveAllWaitingBtn(boolean bIsVisible)
	{
		SetVisible(3515, bIsVisible);
	}


	public boolean IsVisible_RemoveAllWaitingBtn()
	{
		return IsVisible(3515);
	}

	public void SetEnabled_RemoveAllStoppedBtn(boolean bIsEnabled) {
		SetEnabled(3516, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllStoppedBtn()
	{
		return GetEnabled(3516);
	}

	public void SetVisible_RemoveAllStoppedBtn(boolean bIsVisible)
	{
		SetVisible(3516, bIsVisible);
	}


	public boolean IsVisible_RemoveAllStoppedBtn()
	{
		return IsVisible(3516);
	}

	public void SetEnabled_RemoveAllBtn(boolean bIsEnabled) {
		SetEnabled(3517, bIsEnabled);
	}

	public boolean GetEnabled_RemoveAllBtn()
	{
		return GetEnabled(3517);
	}

	public void SetVisible_RemoveAllBtn(boolean bIsVisible)
	{
		SetVisible(3517, bIsVisible);
	}


	public boolean IsVisible_RemoveAllBtn()
	{
		return IsVisible(3517);
	}


	public void SetEnabled_OpenBtn(boolean bIsEnabled)
	{
		SetEnabled(3501, bIsEnabled);
	}

	public boolean GetEnabled_OpenBtn()
	{
		return GetEnabled(3501);
	}

	public void SetVisible_OpenBtn(boolean bIsVisible)
	{
		SetVisible(3501, bIsVisible);
	}

	public boolean IsVisible_OpenBtn()
	{
		return IsVisible(3501);
	}

	public void SetEnabled_ShowInFolderBtn(boolean bIsEnabled)
	{
		SetEnabled(3500, bIsEnabled);
	}

	public boolean GetEnabled_ShowInFolderBtn()
	{
		return GetEnabled(3500);
	}

	public void SetVisible_ShowInFolderBtn(boolean bIsVisible)
	{
		SetVisible(3500, bIsVisible);
	}

	public boolean IsVisible_ShowInFolderBtn()
	{
		return IsVisible(3500);
	}

	public void SetStartBtnDesc(String sDesc)
	{
		m_sStartBtnDesc = sDesc;
	}

	public String GetStartBtnDesc()
	{
		return m_sStartBtnDesc;
	}

	public void SetRestartBtnDesc(String sDesc)
	{
		m_sRestartBtnDesc = sDesc;
	}

	public String GetRestartBtnDesc()
	{
		return m_sRestartBtnDesc;
	}

	/**
	 * Applies one enabled and visible pair to every state; a null entry is skipped.
	 */
	public void InitBtnStates(boolean bEnabled, boolean bVisible)
	{
		//set initial states
		for (int nIdx=0; nIdx < m_aBtnStateObjs.length; nIdx++)
		{
			CButtonState rBtnState = m_aBtnStateObjs[nIdx];
			if (rBtnState != null)
			{
				rBtnState.SetEnabled(bEnabled);
				rBtnState.SetVisible(bVisible);
			}
		}
	}

	public boolean IsMatch(CUpdateDynamicBtns rCompareTo)
	{
		// The base call runs first, so the buttons dispatch flag reflects button states only, not
		// the descriptions.
		boolean bIsMatch = super.IsMatch(rCompareTo);

		// For any other message type the base result is returned and the text dispatch flag is
		// left unchanged.
		if ((rCompareTo != null) && (rCompareTo instanceof CUpdateTransferBtns))
		{
			CUpdateTransferBtns rTransferCompareTo = (CUpdateTransferBtns)rCompareTo;

			//check btn desc
			boolean bStartIsMatch = false;
			boolean bRestartIsMatch = false;
			
			String sStartBtnDesc = rTransferCompareTo.m_sStartBtnDesc;
			// Two null descriptions count as equal.
			if ( (sStartBtnDesc == null) && (m_sStartBtnDesc == null) )
			{
				bStartIsMatch = true;
			}
			else if ( (sStartBtnDesc != null) && sStartBtnDesc.equals(m_sStartBtnDesc) )
			{
				bStartIsMatch = true;
			}

			String sRestartBtnDesc = rTransferCompareTo.m_sRestartBtnDesc;
			if ( (sRestartBtnDesc == null) && (m_sRestartBtnDesc == null) )
			{
				bRestartIsMatch = true;
			}
			else if ( (sRestartBtnDesc != null) && sRestartBtnDesc.equals(m_sRestartBtnDesc) )
			{
				bRestartIsMatch = true;
			}

			// The whole result is a match only when button states and descriptions all match.
			if (!(bStartIsMatch && bRestartIsMatch))
			{
				// e.g. identical states but start texts of "Start" and "Resume" give a false
				// result here while the buttons dispatch flag stays false.
				bIsMatch = false;
			}
			
			// Text is marked for dispatch unless both states and descriptions match.
			SetDispatchText(!bIsMatch);
			
		}


		return bIsMatch;
	}//endof IsMatch

	/**
	 * Refreshes enabled states only and leaves visibility alone.
	 */
	public void OnUpdateStates()
	{
		OnUpdateStates(false);
	}//endof OnUpdateStates
	
	public void OnUpdateStates(boolean bUpdateVisibleState)
	{
		//update states
		if (CRhinoApp.GET_RHINO_APP() != null) {
			for (int nIdx=0; nIdx < m_aBtnStateObjs.length; nIdx++)
			{
				CButtonState rBtnState = m_aBtnStateObjs[nIdx];

				if (rBtnState != null)
				{
					// Each state's action ID is used as the key into the application's actions;
					// IDs without an action are skipped.
					CRhinoAction rAction = CRhinoApp.GET_RHINO_APP().GetAction( rBtnState.GetActionID() );

					if (rAction != null)
					{
						rAction.setEnabled( rBtnState.GetEnabled() );
						// Visibility is pushed only on request, while enabled state is always
						// pushed.
						if (bUpdateVisibleState)
						{
							rAction.SetVisible( rBtnState.IsVisible() );
						}
					}
				}
			}
		}
	}//endof OnUpdateStates
	
}//endof class CUpdateTransferBtns
