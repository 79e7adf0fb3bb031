package com.zenbelio.docking.fvjv.speedPane;

import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.app.CApp;
import com.zenbelio.app.attrs.CSpeedPaneAttrs;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.base.gui.frames.CBaseDockBarFactory;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.frames.CBaseNestedFrame;
import com.zenbelio.fvjv.gui.frames.CFVJVDockPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.graphs.CPlotLine;
import com.zenbelio.graphs.CRhinoAreaGraph;
import com.zenbelio.graphs.IRhinoGraphConsts;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Dock panel that hosts the area graph of overall upload and download rates and reacts to
 * application messages.
 */
public class CSpeedPanePanel
extends CFVJVDockPanel
implements IRhinoDestroy
{
	/** Debugging flag for this class */
	public static boolean DEBUG = false;

	/** File name for storing the speed pane window layout */
	public static final String STORED_LAYOUT_SPEED_PANE_FILE_NAME = "SpeedPane";

	/** The plotline for the up rate */
	private CPlotLine m_OverallUploadRate;

	/** The plotline for the down rate */
	private CPlotLine m_OverallDownloadRate;

	private CRhinoAreaGraph	m_Graph;

	/** When a point was last added to the download and to the upload line (ms) */
	private long[] m_alPointTimes = new long[2];

	/** ArrayList of plotlines */
	private ArrayList<CPlotLine> m_aPlotLines;

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Construction and Destruction
	//
	//-----------------------------------------------------------------------------

	/**
	 * Class constructor
	 * @param rootPaneContainer The root panel container
	 */
	public CSpeedPanePanel(RootPaneContainer rootPaneContainer)
	{
		super(rootPaneContainer);

		InitVars();
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Factory Methods
	//
	//-----------------------------------------------------------------------------

	/**
	 * Creates a Frame Factory for this panel
	 * @return A <code>CBaseDockFrameFactory</code> instance
	 */
	@Override
	protected CBaseDockFrameFactory CreateDockFrameFactory()
	{
		return (new CSpeedPaneFrameFactory());
	}

	/**
	 * Creates a Factory for this panel's toolbars
	 * @return A <code>CBaseDockBarFactory</code> instance
	 */
	@Override
	protected CBaseDockBarFactory CreateDockableBarFactory()
	{
		return (new CSpeedPaneBarFactory(this));
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// FileManagement
	//
	//-----------------------------------------------------------------------------

	@Override
	protected void InitStoredLayout()
	{
		// When the user path is missing or empty, the builder stays empty and the stored layout
		// becomes a File with an empty path.
		StringBuilder sRetPath = new StringBuilder();

		if (CMainFrame.GET_APP() != null)
		{
			String sTemp = CMainFrame.GET_APP().GetDiskPathFVJVUser();
			if (sTemp != null && !sTemp.isEmpty())
			{
				sRetPath.append(sTemp);
				// The separator is ensured before the name, so for a user path "dir" the result is
				// dir + separator + "SpeedPane.layout".
				sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);
				sRetPath.append(STORED_LAYOUT_SPEED_PANE_FILE_NAME);
				sRetPath.append(".layout");
			}
		}

		SetStoredLayout(new File(sRetPath.toString()));
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Initialization
	//
	//-----------------------------------------------------------------------------

	/** Initializes variables used by this panel */
	private void InitVars()
	{
		// The stored layout is set before the graph is built.
		InitStoredLayout();

		m_aPlotLines = new ArrayList<>();

		// Sample data: ten points with x from 0 to 9 and y alternating between 90 and 0 toward a
		// midpoint of 50. Both lines share these arrays.
		int[] anXData = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		int[] anYData = {0, 90, 10, 80, 20, 70, 30, 60, 40, 50};

		m_OverallUploadRate = new CPlotLine();
		m_OverallUploadRate.SetData(anXData, anYData, null);
		m_aPlotLines.add(m_OverallUploadRate);

		m_OverallDownloadRate = new CPlotLine();
		m_OverallDownloadRate.SetData(anXData, anYData, null);
		m_aPlotLines.add(m_OverallDownloadRate);

		
		m_Graph = new CRhinoAreaGraph(true);
		
		// Initially put everything in docking panel
		JScrollPane rScrollPane = new JScrollPane(m_Graph);
		// The scroll pane wraps the graph and goes into the docking workspace, which is where the
		// nested frames dock.
		getDockingManager().getWorkspace().add(rScrollPane);

		// The graph is filled here, so it shows both plot lines as soon as it is built.
		RefreshGraphData();
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Determining if we are affected
	//
	//-----------------------------------------------------------------------------

	/**
	 * Returns {@code true} if the given object was the source of the
	 * CAttrMsg that was sent out.
	 * @param objSource     The object in question
	 * @return {@code true} if this panel was the source of the message;
	 *         {@code false} otherwise.
	 */
	private boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = (false);

		// The toolbar is checked only when the object is not this panel itself.
		if(objSource == this)
		{
			bIsEventSource = (true);
		}

		if(bIsEventSource == (false) &&
				GetToolbar() != null &&
				GetToolbar().IsEventSource(objSource))
		{
			bIsEventSource = (true);
		}

		return(bIsEventSource);
	}

	/**
	 * Returns the dockable frame that should be associated with this panel
	 * @param rFindMatch    The dockable frame to find
	 * @return The matching dockable frame, or {@code null} if none matches
	 */
	private DockableFrame GetMatchingDockableFrame(DockableFrame rFindMatch)
	{
		DockableFrame rRetDockFrame = null;

		if (rFindMatch != null)
		{
			CBaseNestedFrame rFrame = (CBaseNestedFrame)
					SwingUtilities.getAncestorOfClass(CBaseNestedFrame.class, this);

			if (rFrame != null)
			{
				// Returns the frame only when it is the nested frame that encloses this panel; any
				// other frame gives null.
				if (rFindMatch == rFrame)
				{
					rRetDockFrame = rFrame;
				}
			}
		}
		return (rRetDockFrame);
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Focus
	//
	//-----------------------------------------------------------------------------

	/*
	 * Handles updating the current focus when activating an item in the colortable
	 * @param rActivated    The dockable frame that is activated
	 * @param rDeactivated  The dockable frame that was deactivated
	 */
	private void OnUpdateFocusClrsActivated(DockableFrame rActivated, DockableFrame rDeactivated)
	{
		boolean bHasClrsTable = (false);

		DockableFrame rMatchingFrame = GetMatchingDockableFrame(rActivated);
		if (rMatchingFrame != null)
		{
			bHasClrsTable = (true);
		}
	}

	/**
	 * Handles updating the frame when a colortree is deactivated
	 * @param rDeactivated  The colortree frame that just got deactivated
	 * @param rActivated    The colortree frame that is by clicking something
	 *                      on the docking frame.  This is not used.
	 */
	private void OnUpdateFocusClrsDeactivated(DockableFrame rDeactivated, DockableFrame rActivated)
	{
		GetMatchingDockableFrame(rDeactivated);
	}

	/**
	 * Handles setting the focus on the given item within a dockable frame
	 * @param rUIMsg    The <code>CUIMessage</code> instance containing
	 *                  an array of objects containing the outer frame
	 *                  key, the inner frame key, and the component that
	 *                  needs to get the focus
	 */
	private void OnSetFocus(CUIMessage rUIMsg)
	{
		if (rUIMsg != null)
		{
			// The attached object must be an array of at least three items, in the order outer
			// key, inner key, component; otherwise the casts or indexing throw.
			Object[] arItems = (Object[])rUIMsg.GetAttachedObject();
			if (arItems != null)
			{
				String sOuterFrameKey = (String)arItems[0];
				String sInnerFrameKey = (String)arItems[1];
				Component cNeedsFocus = (Component)arItems[2];

				if (sOuterFrameKey != null)
				{
					// Unlike other handlers, this does not check CMainFrame.GET_APP() for null
					// before calling it.
					if (CMainFrame.GET_APP().getDockingManager() != null)
					{
						CMainFrame.GET_APP().getDockingManager().activateFrame(sOuterFrameKey);
					}
				}

				if (sInnerFrameKey != null)
				{
					if (getDockingManager() != null)
					{
						getDockingManager().activateFrame(sInnerFrameKey);
					}
				}
			}
		}
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Toolbar I/O
	//
	//-----------------------------------------------------------------------------

	/** Updates the button states; currently does nothing. */
	private void UpdateBtnStates()
	{
	}

	/** Synchronizes the user interface toolbar with the current state of the
	 * frame.
	 */
	private void UpdateBtnSelections()
	{
		if (getDockableBarManager() != null)
		{
			// Each row pairs a command ID with a toolbar key, and the button's checked state
			// follows that bar's visibility.
			Object[][] aItems =
			{
					{12093, GetToolbarKey()},
			};

			for (int nIdx = 0; nIdx < aItems.length; nIdx++)
			{
				Integer nEventID = (Integer)aItems[nIdx][0];
				String sKey = (String)aItems[nIdx][1];

				if (nEventID != null && sKey != null)
				{
					DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
					if (rBar != null)
					{
						SetBtnSelected(nEventID.intValue(), rBar.isVisible());
					}
				}
			}
		}
	}

	/**
	 * Sets a toolbar checkbox state to be either checked or unchecked
	 *
	 * @param nEventID  The ID of the command to be updated
	 * @param bSelected {@code true} if the state should be checked,
	 *                  {@code false} if it should be unchecked
	 */
	private void SetBtnSelected(int nEventID, boolean bSelected)
	{
		Object[] anItems = new Object[2];
		anItems[0] = nEventID;
		anItems[1] = bSelected;

		if (CApp.GET_APP() != null)
		{
			// The state is sent as a two-item array of command ID and selection flag.
			CApp.GET_APP().OnMessage(new CUIMessage(19022, this, anItems));
		}
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Message Handling
	//
	//-----------------------------------------------------------------------------

	/**
	 * Handles the messages sent from other sources
	 * @param rMsg      A {@code CAttrMsg} instance containing the
	 *                  details of the message
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		if (rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
			case 3494:
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					if (IsEventSource(rUIMsg.GetSource()))
					{
						if (CMainFrame.GET_APP() != null &&
								CMainFrame.GET_APP().getDockingManager() != null)
						{
							CMainFrame.GET_APP().getDockingManager().activateFrame("Transfer_2");
						}
					}
				}
				break;

			case 4004:
			{
				if (CApp.GET_APP() != null)
				{
					if (m_Graph != null)
					{

						CSpeedPaneAttrs rSpeedPaneAttrs = CApp.GET_APP().GetAttr_SpeedPane();

						// rSpeedPaneAttrs is used without a null check.
						m_Graph.SetBackground(rSpeedPaneAttrs.GetBackgroundColor());
						m_Graph.SetGraphAreaColor(rSpeedPaneAttrs.GetGraphAreaColor());
						m_Graph.SetAxesColor(rSpeedPaneAttrs.GetAxesColor());
						m_Graph.SetShowGridLinesInFrontOfData(rSpeedPaneAttrs.GetShowGridLinesInFrontOfData());
						m_Graph.SetShowXAxisGridLines(rSpeedPaneAttrs.GetShowXAxisGridLines());
						m_Graph.SetShowYAxisGridLines(rSpeedPaneAttrs.GetShowYAxisGridLines());

						IRhinoGraphConsts.GRID_LINE_TYPE nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.SOLID_LINE;

						// The grid type maps to tick marks for 0, dashed for 1, and solid for any
						// other value.
						int nGridLineType = rSpeedPaneAttrs.GetXAxisGridLineType();
						if(nGridLineType == 0)
						{
							nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.TICK_MARKS;
						}
						else if(nGridLineType == 1)
						{
							nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.DASHED_LINE;
						}
						else
						{
							nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.SOLID_LINE;
						}
						m_Graph.SetXGridLineType(nGraphsGridLineType);
						nGridLineType = rSpeedPaneAttrs.GetYAxisGridLineType();
						if(nGridLineType == 0)
						{
							nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.TICK_MARKS;
						}
						else if(nGridLineType == 1)
						{
							nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.DASHED_LINE;
						}
						else
						{
							nGraphsGridLineType = IRhinoGraphConsts.GRID_LINE_TYPE.SOLID_LINE;
						}
						m_Graph.SetYGridLineType(nGraphsGridLineType);

						m_OverallDownloadRate.SetColor(rSpeedPaneAttrs.GetOverallDownloadRateColor());
						m_OverallUploadRate.SetColor(rSpeedPaneAttrs.GetOverallUploadRateColor());
						m_Graph.repaint();
					}

				}
			}break;


			case 4022:
			{
				if (GetToolbar() instanceof CSpeedPaneToolbar)
				{
					((CSpeedPaneToolbar)GetToolbar()).AddTestDataListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {

							AddTestData();

						}
					});
				}

			}break;


			case 12093:
			{
				if (CMainFrame.GET_APP() != null &&
						CMainFrame.GET_APP().getDockingManager() != null)
				{
					String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();
					// The toolbar toggles only while the active main frame key begins with
					// "Transfer_2".
					if (sActiveFrameKey != null && sActiveFrameKey.startsWith("Transfer_2"))
					{
						if (getDockableBarManager() != null)
						{
							String sKey = GetToolbarKey();
							if (sKey != null)
							{
								DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
								if (rBar != null)
								{
									// Passing isHidden shows a hidden bar and hides a visible one.
									ShowToolbar(sKey, rBar.isHidden());
								}
							}
						}
					}
				}
			}break;

			case 12304:
			{
				OnClearData();
			}break;

			case 19021:
			case 19023:
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					if (IsEventSource(rUIMsg.GetSource()))
					{
						// The outer labels and the inner switch both test 19021 and 19023, so each
						// inner branch is reached for its own message.
						switch(rMsg.GetMsgID())
						{
						case 19021:
							UpdateBtnStates();
							break;

						case 19023:
							UpdateBtnSelections();
							break;
						} // end of switch
					}
				}
				break;

			case 19140:
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					// The source and attached object must be DockableFrame instances, or the casts
					// throw.
					DockableFrame rActivated = (DockableFrame)rUIMsg.GetSource();
					DockableFrame rDeactivated = (DockableFrame)rUIMsg.GetAttachedObject();

					OnUpdateFocusClrsActivated(rActivated, rDeactivated);
				}
				break;

			case 19141:
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					DockableFrame rDeactivated = (DockableFrame)rUIMsg.GetSource();
					DockableFrame rActivated = (DockableFrame)rUIMsg.GetAttachedObject();

					OnUpdateFocusClrsDeactivated(rDeactivated, rActivated);
				}
				break;

			case 19147:
			{
				Component cHasFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
				if (cHasFocus != null)
				{
					// If it has focus, but it doesn't belong to us, then
					// we've lost focus.  We don't care about this loss of
					// focus; it belongs to some other object.
					if (IsEventSource(cHasFocus))
					{
						if (CMainFrame.GET_APP() != null &&
								CMainFrame.GET_APP().getDockingManager() != null)
						{
							CMainFrame.GET_APP().getDockingManager().activateFrame("Transfer_2");
						}
					}
				}
			}break;

			case 19200:
				if (rMsg instanceof CUIMessage)
				{
					CUIMessage rUIMsg = (CUIMessage)rMsg;
					OnSetFocus(rUIMsg);
				}
				break;
			}
		}

		// The base handler runs for every message, including null.
		super.OnMessage(rMsg);
	}

	private void RefreshGraphData()
	{
		// The graph is cleared before the lines are added again, so no line appears twice.
		m_Graph.ClearData();

		Iterator<CPlotLine> itr = m_aPlotLines.iterator();

		while(itr.hasNext())
		{
			CPlotLine rNext = itr.next();
			if(rNext != null)
			{
				m_Graph.AddData(rNext);
			}
		}

		m_Graph.repaint();
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// Destruction
	//
	//-----------------------------------------------------------------------------

	/** Destroys and clears the variables used internally by this panel */
	public void Destroy()
	{
		// m_Graph is used without a null check. After Destroy, m_aPlotLines is null, so
		// RefreshGraphData would throw.
		m_Graph.Destroy();

		if (m_aPlotLines != null)
		{
			m_aPlotLines.clear();

		}

		m_aPlotLines = null;
	}

	//-----------------------------------------------------------------------------
	//Description:
	//
	// CSpeedPanePanel Methods
	//
	//-----------------------------------------------------------------------------

	private void OnClearData()
	{
		// Clears the graph and the points of both lines.
		m_Graph.ClearData();
		m_OverallUploadRate.SetData(new int[0], new int[0], null);
		m_OverallDownloadRate.SetData(new int[0], new int[0], null);
		m_Graph.repaint();
	}

	/**
	 * Adds the rate of a running transfer, in KB per second, as the next point of the download or
	 * the upload line.
	 * @param rTransfer The transfer whose stats were updated
	 */
	protected void OnTransferStats(CThreadMsgTransfer rTransfer)
	{
		int nLine = rTransfer.IsDownload() ? 0 : 1;
		long lNow = System.currentTimeMillis();

		// One point a second on each line, as the graph spaces its points by seconds
		if (lNow - m_alPointTimes[nLine] >= 1000)
		{
			m_alPointTimes[nLine] = lNow;

			CPlotLine rLine = rTransfer.IsDownload() ? m_OverallDownloadRate : m_OverallUploadRate;
			int[] anXData = {rLine.GetNumOfPoints()};
			int[] anYData = {(int)(rTransfer.GetBytesPerSecond() / 1024)};
			rLine.AddData(anXData, anYData, null);

			RefreshGraphData();
		}
	}

	protected void AddTestData()
	{

		int[][] anData = { null, null, null};

		int nNumOfPointsToAdd = 10;
		// Each call adds 10 download points and 40 upload points, continuing from each line's
		// current point count; anData is reused for both calls.
		IRhinoGraphConsts.InitTestData(anData, nNumOfPointsToAdd, m_OverallDownloadRate.GetNumOfPoints());

		m_OverallDownloadRate.AddData(anData[0], anData[1], anData[2]);

		nNumOfPointsToAdd = 40;
		IRhinoGraphConsts.InitTestData(anData, nNumOfPointsToAdd, m_OverallUploadRate.GetNumOfPoints());

		m_OverallUploadRate.AddData(anData[0], anData[1], anData[2]);

		RefreshGraphData();
	}

} // end of class CSpeedPanePanel
