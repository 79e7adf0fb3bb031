/*
 * Builds and manages a transfer toolbar of action buttons, a split button for remove actions, and
 * a labelled worker-count spinner, all keyed by message IDs. CreateToolbarComponent builds each
 * component and stores it in a field, and AddToolbarComponent and SetEnabled later find that field
 * by the same ID, so creation must come first for an ID. Spinner changes restart a 500 ms timer.
 * When the timer fires, it saves the thread-count attribute to the archive and sends worker-thread
 * message 4004 to the app. OnLoadAttrs does the reverse, loading the attribute from the archive
 * into the spinner.
 */
package com.zenbelio.fvjv.gui.frames.transfer;

import com.jidesoft.spinner.SpinnerWheelSupport;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.app.dialogs.COptionsToolbarTransferPanel;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.dialogs.CTransferPrefs;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CMainToolbar;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CTransferToolbar extends CFVJVCommandBar
{
	public static final int TIMER_INITIAL_DELAY_SIZE = 500;
	/**
	 * Passed to the Timer constructor, which uses it as both the first delay and the repeat delay
	 * in milliseconds.
	 */
	public static final int TIMER_DELAY_SIZE = 500;
	
	// Timer to delay when a change of the toolbar happens before we send the
	// message.
	private Timer m_ChangeTimer;
	
	private JideButton m_cShowInFolderBtn;
	private JideButton m_cOpenFileBtn;
	
	private JideButton m_cStopBtn;
	private JideButton m_cSkipBtn;
	
	private JideButton m_cPauseBtn;
	private JideButton m_cResumeBtn;
	
	private JideButton m_cStartBtn;
	private JideButton m_cRestartBtn;
	private JideButton m_cCancelBtn;
	
	private JideButton m_cRemoveBtn;
	/**
	 * Split button whose popup holds menu items for actions 3511 to 3516.
	 */
	private JideSplitButton m_cRemoveAllBtn;
	
	private JLabel m_cWorkersLabel;
	private JSpinner m_cWorkersSpinner;
	private JMenuItem m_cShowTransferOpts;
	
	/**
	 * Thread-count attribute shared with the app object; it stays null if InitAttrs runs while no
	 * app exists, and the load and save methods use it without a check.
	 */
	private CIntAttr m_rnNumOfTransferThreads;
	
	public CTransferToolbar(String sKey)
	{
		super(sKey);
		
		// Init timer.
		InitChangeTimer();
	}
	
	/**
	 * Fetches the attribute only when the app object is available.
	 */
	@Override
	protected void InitAttrs()
	{
		super.InitAttrs();
		
		// Thread attr.
		if (CRhinoApp.GET_RHINO_APP() != null)
			m_rnNumOfTransferThreads = CRhinoApp.GET_RHINO_APP().GetAttr_NumOfTransferThreads();
	}
	
	@Override
	protected String GetCustomizeStartupKey()
	{
		return COptionsToolbarTransferPanel.GetKey();
	}
	
	@Override
	protected ImageIcon FetchCustomizeImage()
	{
		return CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_TRANSFER_16_PNG.GetFileName());
	}
	
	/**
	 * The menu item's action ID, 12652, is the one OnMessage handles to open the transfer
	 * preferences.
	 */
	@Override
	protected void InitContextMenuItems()
	{
		super.InitContextMenuItems();
		
		m_cShowTransferOpts = new JMenuItem(CApp.GET_APP().GetAction(12652));
	}
	
	/**
	 * The options item and separator are added before the base call, so they sit above the base
	 * class's menu items.
	 */
	@Override
	protected void OnCreatePopupMenu(JPopupMenu rPopMenu)
	{
		if (rPopMenu != null)
		{
			rPopMenu.add(m_cShowTransferOpts);
			rPopMenu.addSeparator();
		}
		super.OnCreatePopupMenu(rPopMenu);
	}
	
	/**
	 * Returns null when no app object exists.
	 */
	@Override
	protected CActionLayoutToolbarAttr FetchToolbarAttr()
	{
		CActionLayoutToolbarAttr rToolbarAttr = null;

		if (CApp.GET_APP() != null)
			rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarTransfer();
		
		return rToolbarAttr;
	}
	
	/**
	 * Fields default to null, so the array holds null for any ID not yet passed to
	 * CreateToolbarComponent.
	 */
	@Override
	protected Component[] GetAllComponents()
	{
		Component[] aComps = { m_cShowInFolderBtn, m_cOpenFileBtn, m_cStopBtn, m_cSkipBtn, m_cPauseBtn, m_cResumeBtn,
				m_cStartBtn, m_cRestartBtn, m_cCancelBtn, m_cRemoveBtn, m_cRemoveAllBtn,
				m_cWorkersLabel, m_cWorkersSpinner };
		return aComps;
	}
	
	/**
	 * Handle new message.
	 * 
	 * @param rMsg
	 *            CAttrMsg containing the message.
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		boolean bHandled = false;

		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
			
				// Opens the transfer preferences by sending UI message 2024 with the preferences
				// key; any other ID, or a null message, goes to the base class.
				case 12652:
				{
					bHandled = true;
					CUIMessage rUIMsg = new CUIMessage(2024, this, CTransferPrefs.GetKey());
					if (CApp.GET_APP() != null)
						CApp.GET_APP().NewMessage(rUIMsg);
					break;
				}
			}
		}
		if (!bHandled)
			super.OnMessage(rMsg);
	}
	
	// Timer to delay when a change of the toolbar happens before we send the
	// message.
	private void InitChangeTimer()
	{
		// The handler stops the timer first, so it fires once per burst of changes instead of
		// repeating. It then saves the spinner value and notifies the app.
		m_ChangeTimer = new Timer(TIMER_DELAY_SIZE, new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				StopChangeTimer();
				OnSaveAttrs();
				if (CApp.GET_APP() != null)
					CApp.GET_APP().OnMessage(new CWorkerThreadMsg(4004));
			}
		});
	}
	
	/**
	 * restart resets the delay, so spinner changes at 0, 300 and 600 ms produce a single save at
	 * about 1100 ms.
	 */
	public void StartChangeTimer()
	{
		// The null check covers calls made before the constructor has created the timer.
		if (m_ChangeTimer != null)
			m_ChangeTimer.restart();
	}
	
	public void StopChangeTimer()
	{
		if (m_ChangeTimer != null)
			m_ChangeTimer.stop();
	}
	
	/**
	 * Builds the component for an ID and stores it in its field; IDs not listed here are ignored.
	 */
	protected void CreateToolbarComponent(int nMsgID, boolean bIsVisible)
	{
		switch (nMsgID)
		{
			case 3500:
			{
				m_cShowInFolderBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3501:
			{
				m_cOpenFileBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3502:
			{
				m_cStopBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3503:
			{
				m_cSkipBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3504:
			{
				m_cPauseBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3505:
			{
				m_cResumeBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3506:
			{
				m_cStartBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3507:
			{
				m_cRestartBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3508:
			{
				m_cCancelBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
			case 3509:
			{
				m_cRemoveBtn = CreateJideButton(nMsgID, bIsVisible);
				break;
			}
				// A sub-action that can't be found is skipped. Each menu item is registered as an
				// owner of its action.
				case 3517:
				{
					m_cRemoveAllBtn = new JideSplitButton(GetAction(nMsgID));
					m_cRemoveAllBtn.setVisible(bIsVisible);
					
					int[] anSubItems = {
							3511, 3512,
							3513, 3514,
							3515, 3516
					};
					for (int nIdx = 0; nIdx < anSubItems.length; nIdx++)
					{
						CRhinoAction rAction = GetAction(anSubItems[nIdx]);
						if (rAction != null)
						{
							JMenuItem rMenuItem = new JMenuItem(rAction);
							rAction.AddOwner(rMenuItem);
							m_cRemoveAllBtn.add(rMenuItem);
						}
					}
					break;
				}
				case 12650:
				{
					m_cWorkersLabel = new JLabel(CString.LoadString("IDS_NUM_OF_THREADS_TBAR"));
					m_cWorkersLabel.setIcon(CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_TRANSFER_WORKERS_PNG.GetFileName()));
					m_cWorkersLabel.setVisible(bIsVisible);

					// The range falls back to 1 to 10 when there is no app object.
					int nMin = 1;
					int nMax = 10;
					if (CRhinoApp.GET_RHINO_APP() != null)
					{
						nMin = CRhinoApp.GET_RHINO_APP().GetNumOfTransferThreadsMin();
						nMax = CRhinoApp.GET_RHINO_APP().GetNumOfTransferThreadsMax();
					}

					// The initial value 4 must lie within nMin..nMax, or the SpinnerNumberModel
					// constructor throws IllegalArgumentException.
					SpinnerNumberModel rSpinModel = new SpinnerNumberModel(
							4,
							nMin,
							nMax,
							1);

					m_cWorkersSpinner = new JSpinner(rSpinModel);

					// Add mouse wheel support.
					SpinnerWheelSupport.installMouseWheelSupport(m_cWorkersSpinner);
					// A fixed 35x15 size keeps the spinner narrow inside the toolbar.
					m_cWorkersSpinner.setMinimumSize(new Dimension(35, 15));
					m_cWorkersSpinner.setPreferredSize(new Dimension(35, 15));
					m_cWorkersSpinner.setVisible(bIsVisible);

					// Each change only restarts the timer, so rapid wheel or arrow changes are
					// saved once.
					m_cWorkersSpinner.addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent e)
						{
							// Start the timer.
							StartChangeTimer();
						}
					});
					break;
				}
		}
	}
	
	/**
	 * Maps only the ten plain button IDs; 3517, 12650 and unknown IDs return null.
	 */
	protected JideButton GetButton(int nMsgID)
	{
		JideButton rBtn = null;
		
		switch (nMsgID)
		{
			case 3500:
				rBtn = m_cShowInFolderBtn;
				break;
			case 3501:
				rBtn = m_cOpenFileBtn;
				break;
			case 3502:
				rBtn = m_cStopBtn;
				break;
			case 3503:
				rBtn = m_cSkipBtn;
				break;
			case 3504:
				rBtn = m_cPauseBtn;
				break;
			case 3505:
				rBtn = m_cResumeBtn;
				break;
			case 3506:
				rBtn = m_cStartBtn;
				break;
			case 3507:
				rBtn = m_cRestartBtn;
				break;
			case 3508:
				rBtn = m_cCancelBtn;
				break;
			case 3509:
				rBtn = m_cRemoveBtn;
				break;
		}
		
		return rBtn;
	}
	
	// Sets the visibilety and position of the button.
	protected void AddToolbarComponent(int nMsgID, boolean bIsVisible)
	{
		// Shows or hides the component for an ID and appends it to the toolbar, so the order of
		// calls sets the order of components.
		switch (nMsgID)
		{
			case 3500:
			case 3501:
			case 3502:
			case 3503:
			case 3504:
			case 3505:
			case 3506:
			case 3507:
			case 3508:
			case 3509:
			{
				// A null result means the button for this ID was never created. In debug builds
				// this raises an assertion logged under the CMainToolbar class name.
				JideButton rBtn = GetButton(nMsgID);

				if (rBtn != null)
				{
					rBtn.setVisible(bIsVisible);
					add(rBtn);
				}
				else if (CAttr.DEBUG)
				{
					CDebugLog.ASSERT(CMainToolbar.class.getName(), CDebugLog.GetLineNumber(),
							"Programming error, the button doesn't match a MsgID.");
				}
				break;
			}
			// Uses the field directly, so CreateToolbarComponent must already have run for this
			// ID.
			case 3517:
			{
				m_cRemoveAllBtn.setVisible(bIsVisible);
				add(m_cRemoveAllBtn);
				break;
			}
			case 12650:
			{
				m_cWorkersLabel.setVisible(bIsVisible);
				add(m_cWorkersLabel);

				m_cWorkersSpinner.setVisible(bIsVisible);
				add(m_cWorkersSpinner);

				break;
			}
		}
	}
	
	// Called when the attributes are loaded.
	protected void OnLoadAttrs()
	{
		// The base class loads first. When there is no archive, the spinner still takes the
		// attribute's current value.
		super.OnLoadAttrs();
		
		IArchive rArchive = null;
		if (CRhinoApp.GET_RHINO_APP() != null)
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		if (rArchive != null)
		{
			// Load the attrs.
			m_rnNumOfTransferThreads.Load(rArchive);
		}
		
		// Now set the state.
		m_cWorkersSpinner.setValue(m_rnNumOfTransferThreads.GetValueInt());
	}
	
	// Called when the attributes are saved.
	protected void OnSaveAttrs()
	{
		// The spinner value is copied into the attribute even when there is no archive; only the
		// write to the archive depends on one.
		super.OnSaveAttrs();
		
		// Fill attrs.
		m_rnNumOfTransferThreads.SetValue(((Integer) m_cWorkersSpinner.getValue()).intValue());
		
		IArchive rArchive = null;
		if (CRhinoApp.GET_RHINO_APP() != null)
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		if (rArchive != null)
		{
			// Save the attrs.
			m_rnNumOfTransferThreads.Save(rArchive);
		}
	}
	
	/**
	 * Unlike the two methods above, IDs not listed here are passed on to the base class.
	 */
	protected void SetEnabled(int nMsgID, boolean bIsEnabled)
	{
		switch (nMsgID)
		{
			case 3500:
			case 3501:
			case 3502:
			case 3503:
			case 3504:
			case 3505:
			case 3506:
			case 3507:
			case 3508:
			case 3509:
			{
				JideButton rBtn = GetButton(nMsgID);
				if (rBtn != null)
					rBtn.setEnabled(bIsEnabled);
				else if (CAttr.DEBUG)
				{
					CDebugLog.ASSERT(CMainToolbar.class.getName(), CDebugLog.GetLineNumber(),
							"Programming error, the button doesn't match a MsgID.");
				}
				break;
			}
			case 3517:
			{
				m_cRemoveAllBtn.setEnabled(bIsEnabled);
				break;
			}
			// The label and spinner are always enabled or disabled together.
			case 12650:
			{
				m_cWorkersLabel.setEnabled(bIsEnabled);
				m_cWorkersSpinner.setEnabled(bIsEnabled);
				break;
			}
			default:
				super.SetEnabled(nMsgID, bIsEnabled);
		}
	}
	
}
