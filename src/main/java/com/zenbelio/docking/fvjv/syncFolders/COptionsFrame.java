/*
 * A dockable options panel for a folder-sync dialog: six check boxes for the comparison and
 * confirmation settings, with a compare button and a close button below them. Each check-box click
 * reaches actionPerformed, which copies the box's state into a matching boolean flag and, for four
 * of the six boxes, notifies the one listener set through SetChangeListener. Callers read the
 * flags through the Is... getters. OnLoadAttrs fills the flags from the server archive and pushes
 * them into the boxes, and OnSaveAttrs writes the boxes' states back. Archive keys include the
 * dialog number, so SetDialogNumber must run before either of them. The layout is rebuilt whenever
 * the frame is added or docked, as one column or as two columns depending on the dock side.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class COptionsFrame extends CDockableFrame implements ActionListener, IRhinoDestroy
{
	//dialog number
	private int m_nDialogNumber;

	//panel
	private JPanel m_cMainPanel;

	//controls
	private JCheckBox m_cCompareSize;
	/**
	 * Its state is stored in m_bCompareDateModified and archived under the CompareDateModified key
	 * name.
	 */
	private JCheckBox m_cCompareTime;
	private JCheckBox m_cIncludeSubfolders;
	private JCheckBox m_cDelete;
	private JCheckBox m_cPromptOverwriteConfirmations;
	private JCheckBox m_cPromptDeleteConfirmations;

	/**
	 * Clicks go only to listeners attached through AddCompareListener, and SetCompareBtnText can
	 * replace its label.
	 */
	private JButton m_cCompareBtn;
	/**
	 * Clicks go to listeners attached through AddCloseListener, and this frame adds no handler of
	 * its own.
	 */
	private JButton m_cCloseBtn;

	//params
	private boolean m_bCompareSize = true;
	/**
	 * Every flag starts true, which is also the default OnLoadAttrs uses for a missing archive
	 * key. Each flag then follows its check box through actionPerformed.
	 */
	private boolean m_bCompareDateModified = true;
	private boolean m_bIncludeSubFolders = true;
	private boolean m_bDelete = true;
	private boolean m_bPromptOverwrite = true;
	/**
	 * The two prompt flags are updated like the others, but changing them sends no change event.
	 */
	private boolean m_bPromptDelete = true;

	//change listener
	private ActionListener m_rChangeListener;

	/**
	 * InitVars runs after the superclass constructor because it sets this frame's icon and adds
	 * the scroll pane to it.
	 */
	public COptionsFrame(String sKey, DockableHolder rDockableHolderParent, int nInitMode, int nInitSide)
	{
		super(sKey, rDockableHolderParent, nInitMode, nInitSide);

		InitVars();
	}

	/**
	 * This drops only the change listener. Listeners added to the compare and close buttons stay
	 * attached to them.
	 */
	public void Destroy()
	{
		m_rChangeListener = null;
	}

	private void InitVars()
	{
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PREFERENCES_PNG.GetFileName()));
		setAvailableButtons(6);

		m_cCompareSize = new JCheckBox(CString.LoadString("IDS_COMPARE_SIZE"));
		m_cCompareTime = new JCheckBox(CString.LoadString("IDS_COMPARE_TIME"));
		m_cIncludeSubfolders = new JCheckBox(CString.LoadString("IDS_INCLUDE_SUBFOLDERS"));
		m_cDelete = new JCheckBox(CString.LoadString("IDS_DELETE"));
		m_cPromptOverwriteConfirmations = new JCheckBox(CString.LoadString("IDS_PROMPT_OVERWRITE_CONFIRMATIONS"));
		m_cPromptDeleteConfirmations = new JCheckBox(CString.LoadString("IDS_PROMPT_DELETE_CONFIRMATIONS"));

		// Every option check box reports to this frame's actionPerformed, which tells the boxes
		// apart by event source.
		AbstractButton[] aBtns = {GetCompareSize(), GetCompareTime(), GetIncludeSubfolders(), GetDelete(), GetPromptOverwriteConfirmations(), GetPromptDeleteConfirmations()};
		for (int nIdx = 0; nIdx < aBtns.length; nIdx++)
		{
			AbstractButton rBtn = aBtns[nIdx];
			if (rBtn != null)
			{
				rBtn.addActionListener(this);
			}
		}

		// Its icon is set here, but click handling comes only from AddCompareListener callers.
		m_cCompareBtn = new JButton(CString.LoadString("IDS_SYNC_COMPARE"));
		if (GetCompareBtn() != null)
		{
			GetCompareBtn().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COPY_16_PNG.GetFileName()));
		}

		m_cCloseBtn = new JButton(CString.LoadString("IDS_FRAME_CLOSE_MENU"));
		if (GetCloseBtn() != null)
		{
			GetCloseBtn().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_CLOSE_PNG.GetFileName()));
		}

		//create
		m_cMainPanel = new JPanel();
		// The scroll pane keeps every control reachable when the docked frame is smaller than the
		// layout's preferred size.
		JScrollPane rScrollPane = new JScrollPane(m_cMainPanel);
		add(rScrollPane);

		//layout
		AdjustLayout(true);
	}

	private JCheckBox GetCompareSize()
	{
		return m_cCompareSize;
	}

	private JCheckBox GetCompareTime()
	{
		return m_cCompareTime;
	}

	private JCheckBox GetIncludeSubfolders()
	{
		return m_cIncludeSubfolders;
	}

	private JCheckBox GetDelete()
	{
		return m_cDelete;
	}

	private JCheckBox GetPromptOverwriteConfirmations()
	{
		return m_cPromptOverwriteConfirmations;
	}

	private JCheckBox GetPromptDeleteConfirmations()
	{
		return m_cPromptDeleteConfirmations;
	}

	@Override
	public void dockableFrameDocked(DockableFrameEvent event)
	{
		boolean bIsVertical = true;
		int nCurDockSide = getContext().getCurrentDockSide();
		// Dock sides 1 and 2 select the two-column layout. Every other value, whatever it is,
		// keeps the single column.
		if (nCurDockSide == 1 || nCurDockSide == 2)
		{
			bIsVertical = false;
		}
		AdjustLayout(bIsVertical);
	}

	/**
	 * A new GroupLayout replaces the panel's previous one on each call, so the method can run
	 * again whenever the dock side changes. Each component must appear in both the horizontal and
	 * the vertical group, or GroupLayout throws an exception when it lays out the panel.
	 */
	private void AdjustLayout(boolean bIsVertical)
	{
		GroupLayout layout = new GroupLayout(m_cMainPanel);
		m_cMainPanel.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);

		//heights
		int nBtnHeight = 28;

		// Single column: six check boxes one above another, then a row with the compare and close
		// buttons. The resizable gap between the two buttons lets that row spread across the width
		// of the column.
		if (bIsVertical)
		{
			layout.setHorizontalGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup()
							.addComponent(GetCompareSize(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(GetCompareTime(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(GetIncludeSubfolders(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(GetDelete(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(GetPromptOverwriteConfirmations(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(GetPromptDeleteConfirmations(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGroup(layout.createSequentialGroup()
									.addComponent(GetCompareBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(GetCloseBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))));

			// The first gap uses related spacing and can grow to at most 20 pixels, while the
			// second can grow without limit. Spare height therefore collects above the buttons,
			// and each button is at most nBtnHeight, 28 pixels, tall.
			layout.setVerticalGroup(layout.createSequentialGroup()
					.addComponent(GetCompareSize(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetCompareTime(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetIncludeSubfolders(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetDelete(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetPromptOverwriteConfirmations(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetPromptDeleteConfirmations(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 20)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup()
							.addComponent(GetCompareBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, nBtnHeight)
							.addComponent(GetCloseBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, nBtnHeight)));

		}
		else
		{
			// Two columns of three check boxes sit side by side, and the button row spans the full
			// width beneath them.
			layout.setHorizontalGroup(layout
					.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup()
									.addComponent(GetCompareSize(),
											GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetCompareTime(),
											GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetIncludeSubfolders(),
											GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							)
							.addGroup(layout.createParallelGroup()
									.addComponent(GetDelete(),
											GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPromptOverwriteConfirmations(),
											GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPromptDeleteConfirmations(),
											GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							)
					)
					.addGroup(layout.createSequentialGroup()
							.addComponent(GetCompareBtn(),
									GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(GetCloseBtn(),
									GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));

			// Each column stacks its three boxes, and the columns share the same rows. A single
			// gap with a preferred size of 20 pixels and no upper limit separates the boxes from
			// the buttons.
			layout.setVerticalGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup()
							.addGroup(layout.createSequentialGroup()
									.addComponent(GetCompareSize(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetCompareTime(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetIncludeSubfolders(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							)
							.addGroup(layout.createSequentialGroup()
									.addComponent(GetDelete(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPromptOverwriteConfirmations(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPromptDeleteConfirmations(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							)
					)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
					.addGroup(layout.createParallelGroup()
							.addComponent(GetCompareBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, nBtnHeight)
							.addComponent(GetCloseBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, nBtnHeight)));
		}
	}

	/**
	 * These getters read the cached flags. actionPerformed and OnLoadAttrs keep each flag in step
	 * with its check box, so callers need no access to the controls.
	 */
	public boolean IsCompareSize()
	{
		return m_bCompareSize;
	}

	public boolean IsCompareDateModified()
	{
		return m_bCompareDateModified;
	}

	public boolean IsIncludeSubfolders()
	{
		return m_bIncludeSubFolders;
	}

	public boolean IsDelete()
	{
		return m_bDelete;
	}

	public boolean IsPromptOverwrite()
	{
		return m_bPromptOverwrite;
	}

	public boolean IsPromptDelete()
	{
		return m_bPromptDelete;
	}

	/**
	 * Only one listener is kept. A second call replaces the first, and passing null turns
	 * notifications off.
	 */
	public void SetChangeListener(ActionListener rListener)
	{
		m_rChangeListener = rListener;
	}

	protected ActionListener GetChangeListener()
	{
		return m_rChangeListener;
	}

	/**
	 * The listener receives an ActionEvent whose source is this frame, with id 0 and command
	 * OnChangeOptions. Nothing happens when no listener is set.
	 */
	protected void FireChangeListener()
	{
		if (GetChangeListener() != null)
		{
			GetChangeListener().actionPerformed(new ActionEvent(this, 0, "OnChangeOptions"));
		}
	}

	/**
	 * The event source is compared by identity against each check box in turn. A source that
	 * matches none changes no flag, yet the change listener still fires because
	 * bFireChangeListener starts true.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		boolean bFireChangeListener = true;

		if (event.getSource() == GetCompareSize())
		{
			m_bCompareSize = GetCompareSize().isSelected();
		}
		else if (event.getSource() == GetCompareTime())
		{
			m_bCompareDateModified = GetCompareTime().isSelected();
		}
		else if (event.getSource() == GetIncludeSubfolders())
		{
			m_bIncludeSubFolders = GetIncludeSubfolders().isSelected();
		}
		else if (event.getSource() == GetDelete())
		{
			m_bDelete = GetDelete().isSelected();
		}
		else if (event.getSource() == GetPromptOverwriteConfirmations())
		{
			m_bPromptOverwrite = GetPromptOverwriteConfirmations().isSelected();
			// Toggling either prompt box updates its flag without telling the change listener. The
			// next two lines do the same for the delete prompt.
			bFireChangeListener = false;
		}
		else if (event.getSource() == GetPromptDeleteConfirmations())
		{
			m_bPromptDelete = GetPromptDeleteConfirmations().isSelected();
			bFireChangeListener = false;
		}

		if (bFireChangeListener)
		{
			FireChangeListener();
		}
	}

	public JButton GetCompareBtn()
	{
		return m_cCompareBtn;
	}

	/**
	 * The listener is attached directly to the button, so it receives the button's own
	 * ActionEvent, not one sourced from this frame.
	 */
	public void AddCompareListener(ActionListener rListener)
	{
		if (GetCompareBtn() != null)
		{
			GetCompareBtn().addActionListener(rListener);
		}
	}

	public void RemoveCompareListener(ActionListener rListener)
	{
		if (GetCompareBtn() != null)
		{
			GetCompareBtn().removeActionListener(rListener);
		}
	}

	public JButton GetCloseBtn()
	{
		return m_cCloseBtn;
	}

	/**
	 * The listener is also added to the panel and to the panel's direct children, which are the
	 * check boxes and buttons that GroupLayout placed there. Components added later or nested
	 * deeper are not covered. Before InitVars has created the panel, only the frame itself gets
	 * the listener.
	 */
	@Override
	public void addKeyListener(KeyListener rListener)
	{
		super.addKeyListener(rListener);

		if (m_cMainPanel != null)
		{
			m_cMainPanel.addKeyListener(rListener);

			//add to children
			for (int nIdx = 0; nIdx < m_cMainPanel.getComponentCount(); nIdx++)
			{
				Component rComp = m_cMainPanel.getComponent(nIdx);
				if (rComp != null)
				{
					rComp.addKeyListener(rListener);
				}
			}
		}
	}

	/**
	 * The superclass test is widened so that the panel and its direct children also count as this
	 * frame. The loop stops at the first match.
	 */
	@Override
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = super.IsEventSource(objSource);
		if (bIsEventSource == false)
		{
			if (m_cMainPanel != null)
			{
				if (m_cMainPanel == objSource)
				{
					bIsEventSource = true;
				}
				else
				{
					for (int nIdx = 0; nIdx < m_cMainPanel.getComponentCount() && bIsEventSource == false; nIdx++)
					{
						Component rComp = m_cMainPanel.getComponent(nIdx);
						if (rComp != null)
						{
							if (rComp == objSource)
							{
								bIsEventSource = true;
							}
						}
					}
				}
			}
		}
		return bIsEventSource;
	}

	public void SetCompareBtnText(String sCompareBtnText)
	{
		if (GetCompareBtn() != null)
		{
			GetCompareBtn().setText(sCompareBtnText);
		}
	}

	/**
	 * The CSyncFoldersDlg is found by walking up the component hierarchy. Called before the frame
	 * sits inside such a dialog, this method does nothing. The dialog's listener then goes to all
	 * eight controls, the panel and the frame.
	 */
	public void InitEscapeListeners()
	{
		CSyncFoldersDlg rDlg = (CSyncFoldersDlg) SwingUtilities.getAncestorOfClass(CSyncFoldersDlg.class, this);
		if (rDlg != null)
		{
			rDlg.AddEscapeKeyListener(m_cCompareSize);
			rDlg.AddEscapeKeyListener(m_cCompareTime);
			rDlg.AddEscapeKeyListener(m_cIncludeSubfolders);
			rDlg.AddEscapeKeyListener(m_cDelete);
			rDlg.AddEscapeKeyListener(m_cPromptOverwriteConfirmations);
			rDlg.AddEscapeKeyListener(m_cPromptDeleteConfirmations);
			rDlg.AddEscapeKeyListener(m_cCompareBtn);
			rDlg.AddEscapeKeyListener(m_cCloseBtn);
			rDlg.AddEscapeKeyListener(m_cMainPanel);
			rDlg.AddEscapeKeyListener(this);
		}
	}

	public void AddCloseListener(ActionListener rListener)
	{
		if (m_cCloseBtn != null)
		{
			m_cCloseBtn.addActionListener(rListener);
		}
	}

	/**
	 * This uses the same side test as dockableFrameDocked, so the layout already matches the side
	 * when the frame is first added.
	 */
	@Override
	public void dockableFrameAdded(DockableFrameEvent event)
	{
		boolean bIsVertical = true;
		int nCurDockSide = getContext().getCurrentDockSide();
		if (nCurDockSide == 1 || nCurDockSide == 2)
		{
			bIsVertical = false;
		}
		AdjustLayout(bIsVertical);
	}

	/**
	 * Each key joins a fixed name with m_nDialogNumber. OnSaveAttrs and OnLoadAttrs must use the
	 * same getter for an option, or the stored value is not found.
	 */
	private String GetKeyCompareSize()
	{
		return CMainFrame.FormatSyncFoldersWndKey("SyncFolders_CompareSize", m_nDialogNumber);
	}

	private String GetKeyCompareDateModified()
	{
		return CMainFrame.FormatSyncFoldersWndKey("SyncFolders_CompareDateModified", m_nDialogNumber);
	}

	private String GetKeyIncludeSubFolders()
	{
		return CMainFrame.FormatSyncFoldersWndKey("SyncFolders_IncludeSubFolders", m_nDialogNumber);
	}

	private String GetKeyIncludeDeletes()
	{
		return CMainFrame.FormatSyncFoldersWndKey("SyncFolders_Delete", m_nDialogNumber);
	}

	private String GetKeyPromptOverwrites()
	{
		return CMainFrame.FormatSyncFoldersWndKey("SyncFolders_ConfirmOverwrite", m_nDialogNumber);
	}

	private String GetKeyPromptDeletes()
	{
		return CMainFrame.FormatSyncFoldersWndKey("SyncFolders_ConfirmDelete", m_nDialogNumber);
	}

	/**
	 * The check boxes' current states are saved rather than the cached flags, and a flag is used
	 * only when its box is null. Nothing is written when there is no application or server
	 * archive.
	 */
	@Override
	protected void OnSaveAttrs()
	{
		super.OnSaveAttrs();

		IArchive rArchive = null;
		if (CApp.GET_APP() != null)
		{
			rArchive = CApp.GET_APP().GetServerArchive();
		}
		if (rArchive != null)
		{
			boolean bCompareSize = IsCompareSize();
			if (GetCompareSize() != null)
			{
				bCompareSize = GetCompareSize().isSelected();
			}
			boolean bIsCompareDateModified = IsCompareDateModified();
			if (GetCompareTime() != null)
			{
				bIsCompareDateModified = GetCompareTime().isSelected();
			}
			boolean bIsIncludeSubfolders = IsIncludeSubfolders();
			if (GetIncludeSubfolders() != null)
			{
				bIsIncludeSubfolders = GetIncludeSubfolders().isSelected();
			}
			boolean bIsDelete = IsDelete();
			if (GetDelete() != null)
			{
				bIsDelete = GetDelete().isSelected();
			}
			boolean bPromptOverwrites = IsPromptOverwrite();
			if (GetPromptOverwriteConfirmations() != null)
			{
				bPromptOverwrites = GetPromptOverwriteConfirmations().isSelected();
			}
			boolean bPromptDeletes = IsPromptDelete();
			if (GetPromptDeleteConfirmations() != null)
			{
				bPromptDeletes = GetPromptDeleteConfirmations().isSelected();
			}

			rArchive.SetValue(GetKeyCompareSize(), bCompareSize, true);
			rArchive.SetValue(GetKeyCompareDateModified(), bIsCompareDateModified, true);
			rArchive.SetValue(GetKeyIncludeSubFolders(), bIsIncludeSubfolders, true);
			rArchive.SetValue(GetKeyIncludeDeletes(), bIsDelete, true);
			rArchive.SetValue(GetKeyPromptOverwrites(), bPromptOverwrites, true);
			rArchive.SetValue(GetKeyPromptDeletes(), bPromptDeletes, true);
		}

	}

	/**
	 * A missing key reads as true, matching the field defaults. Without an archive, the flags keep
	 * their current values but are still pushed into the check boxes below.
	 */
	@Override
	protected void OnLoadAttrs()
	{
		super.OnLoadAttrs();

		IArchive rArchive = null;
		if (CApp.GET_APP() != null)
		{
			rArchive = CApp.GET_APP().GetServerArchive();
		}
		if (rArchive != null)
		{
			m_bCompareSize = rArchive.GetValueBool(GetKeyCompareSize(), true);
			m_bCompareDateModified = rArchive.GetValueBool(GetKeyCompareDateModified(), true);
			m_bIncludeSubFolders = rArchive.GetValueBool(GetKeyIncludeSubFolders(), true);
			m_bDelete = rArchive.GetValueBool(GetKeyIncludeDeletes(), true);
			m_bPromptOverwrite = rArchive.GetValueBool(GetKeyPromptOverwrites(), true);
			m_bPromptDelete = rArchive.GetValueBool(GetKeyPromptDeletes(), true);
		}

		//init ui
		if (GetCompareSize() != null)
		{
			// setSelected fires no ActionEvent, so loading leaves the flags as they are and does
			// not notify the change listener.
			GetCompareSize().setSelected(IsCompareSize());
		}
		if (GetCompareTime() != null)
		{
			GetCompareTime().setSelected(IsCompareDateModified());
		}
		if (GetIncludeSubfolders() != null)
		{
			GetIncludeSubfolders().setSelected(IsIncludeSubfolders());
		}
		if (GetDelete() != null)
		{
			GetDelete().setSelected(IsDelete());
		}
		if (GetPromptOverwriteConfirmations() != null)
		{
			GetPromptOverwriteConfirmations().setSelected(IsPromptOverwrite());
		}
		if (GetPromptDeleteConfirmations() != null)
		{
			GetPromptDeleteConfirmations().setSelected(IsPromptDelete());
		}
	}

	/**
	 * The number goes into every archive key, so set it before OnLoadAttrs or OnSaveAttrs runs,
	 * because until then the keys use 0.
	 */
	public void SetDialogNumber(int nDialogNumber)
	{
		m_nDialogNumber = nDialogNumber;
	}
}
