/*
 * Breadcrumb bar that shows a directory path either as a row of crumb buttons, one per ancestor
 * plus the directory itself, or as an editable combo box of visited paths. A crumb click, a
 * changed combo selection or Enter in the combo editor asks for a new listing. The message that
 * later carries the new working directory (16008) updates the combo selection and rebuilds the
 * crumb vector. ShowCombo switches between the two modes by removing every managed child and
 * re-adding the set for the chosen mode, followed by the refresh and stop buttons. Messages reach
 * OnMessage either directly or wrapped in a CRhinoEvent through processEvent, and are routed to
 * the matching crumbs or relayed to every child.
 */
package com.zenbelio.fvjv.gui.crumbbar;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;
import com.zenbelio.FilePanel.CFileListCellRenderer;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.events.CStopButton;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CSearchStateEvent;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * The bar is its own listener for keys, combo item changes, crumb clicks and mouse presses, so
 * each handler checks the event source before acting.
 */
public abstract class CBreadBar extends CommandBar implements KeyListener, ItemListener, ActionListener, MouseListener, IRhinoOnMessage {
	// Fields
	public static boolean DEBUG = CMainFrame.DEBUG;
	public static final boolean DEBUG_FILE_ACTIONS = false;

	/**
	 * InitCrumbs adds ancestors first, so index 0 holds the outermost parent on the path.
	 */
	public static final int IDX_ROOT_CRUMB = 0;

	/**
	 * Holds crumbs in display order, ending with the working directory; while search results are
	 * shown it holds only the search crumb.
	 */
	private Vector<CCrumbButton> m_aCrumbBtns;
	private JideButton m_cPrevPathsBtn;
	private JideButton m_cRefreshBtn;
	private JideButton m_cStopBtn;
	/**
	 * Set by a DESELECTED item event and cleared by the next SELECTED one, so a listing is
	 * requested only when one entry replaces another.
	 */
	private boolean m_bItemWasDeselected;
	private JComboBox m_cComboBox;
	/**
	 * One-shot timer that opens the combo popup 250 ms after ShowComboPopup has put the combo into
	 * the bar, then stops itself.
	 */
	private Timer m_Timer;
	/**
	 * Expansion control created by the CommandBar, kept detached and re-added by ShowCombo;
	 * pressing it switches to edit mode.
	 */
	private Expansion m_cExpansion;
	private CFileComboEditor m_cComboEditor;
	private CBaseThread m_rtThread;
	private CFile m_rfWorkingDir;
	private CCrumbButton m_SearchCrumb;
	/**
	 * Focus owner captured when the combo is shown, so focus can be handed back when the crumbs
	 * return.
	 */
	private Component m_cPermFocusOwner;

	// Constructors

	public CBreadBar(String sKey, JComboBox rComboBox) {
		super(sKey);

		InitVars(rComboBox);
	}

	// Methods

	// Initialization

	private void InitVars(JComboBox rComboBox) {
		m_SearchCrumb = new CCrumbButton();
		GetSearchCrumb().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MAGNIFING_GLASS_PNG.GetFileName()));
		
		m_cComboBox = rComboBox;
		InitCombo(GetComboBox());

		m_cPrevPathsBtn = new JideButton(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DOWN_ARROW_PNG.GetFileName()));
		if (GetPrevPathsBtn() != null) {
			GetPrevPathsBtn().setToolTipText(CString.LoadString("IDS_PREV_LOCATIONS"));
			GetPrevPathsBtn().addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					ShowComboPopup();
				}
			});
		}

		// Must run before the final ShowCombo call, which adds nothing while the crumb vector is
		// null.
		InitCrumbs();

		m_cRefreshBtn = new JideButton(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG
				.GetFileName()));
		if (GetRefreshBtn() != null) {
			GetRefreshBtn().addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (CApp.GET_APP() != null)
						CApp.GET_APP().NewMessage(new CUIMessage(12115, this));
				}
			});
		}

		// The stop button is built from application action 12010, and a click also sends that same
		// ID synchronously through OnMessage, while refresh queues 12115 with NewMessage.
		CRhinoAction rAction = null;
		if (CApp.GET_APP() != null)
			rAction = CApp.GET_APP().GetAction(12010);
		m_cStopBtn = new CStopButton(rAction);
		rAction.AddOwner(m_cStopBtn);
		if (GetStopBtn() != null) {
			GetStopBtn().addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (CApp.GET_APP() != null)
						CApp.GET_APP().OnMessage(new CUIMessage(12010, this));
				}
			});
			GetStopBtn().setText("");
		}

		// addExpansion appends the expansion as the last child; it is taken from that position and
		// detached at once so ShowCombo decides where it appears.
		addExpansion();
		m_cExpansion = (Expansion) getComponent(getComponentCount() - 1);
		if (GetExpansion() != null) {
			remove(GetExpansion());
			GetExpansion().addMouseListener(this);
		}

		// Presses on empty bar space open the combo editor, as handled in mousePressed.
		addMouseListener(this);

		// The bar starts in crumb mode.
		ShowCombo(false);
	}

	private void InitCrumbs() {
		m_aCrumbBtns = new Vector<CCrumbButton>();
	}

	protected JComboBox GetComboBox() {
		return m_cComboBox;
	}

	@SuppressWarnings("unchecked")
	private void InitCombo(JComboBox rCombo) {
		if (rCombo != null) {
			m_bItemWasDeselected = false;
			rCombo.setRenderer(new CFileListCellRenderer(true));
			m_cComboEditor = new CFileComboEditor(rCombo, this);
			rCombo.setEditor(m_cComboEditor);
			// The combo starts empty; UpdateCombo adds entries as directories are visited, and
			// editing lets a path be typed.
			rCombo.removeAllItems();
			rCombo.setEditable(true);
			// The key listener goes on the editor component as well as the combo so Escape and
			// Enter typed in the text field reach keyPressed.
			if (rCombo.getEditor() != null && rCombo.getEditor().getEditorComponent() != null)
				rCombo.getEditor().getEditorComponent().addKeyListener(this);
			m_Timer = new Timer(250, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (GetComboBox() != null)
						GetComboBox().showPopup();
					m_Timer.stop();
				}
			});
			m_Timer.setRepeats(false);
			m_Timer.setInitialDelay(250);
			rCombo.addItemListener(this);
			rCombo.addKeyListener(this);
		}
	}

	/**
	 * Crumbs are detached from last to first, then the fixed controls; the crumb vector itself is
	 * left unchanged.
	 */
	protected void RemoveAllComponents() {
		for (int nIdx = GetCrumbCount() - 1; nIdx >= 0; nIdx--) {
			CCrumbButton cBtn = GetCrumb(nIdx);
			if (cBtn != null)
				remove(GetCrumb(nIdx));
		}

		// Remove Others for sure
		if (GetExpansion() != null)
			remove(GetExpansion());
		if (GetPrevPathsBtn() != null)
			remove(GetPrevPathsBtn());
		if (GetComboBox() != null)
			remove(GetComboBox());
		if (GetRefreshBtn() != null)
			remove(GetRefreshBtn());
		if (GetStopBtn() != null)
			remove(GetStopBtn());

		updateUI();
	}

	protected CFileComboEditor GetComboEditor() {
		return m_cComboEditor;
	}

	@SuppressWarnings("unchecked")
	protected void UpdateCombo(CFile fFile) {
		if (GetComboBox() != null) {
			// Get position of selected item
			int nSelIdx = GetComboItemIndex(fFile.GetPath());

			// If not found, Add New Item
			if (nSelIdx == -1) {
				GetComboBox().addItem(fFile);
				nSelIdx = GetComboItemIndex(fFile.GetPath());
			}

			// Select New Item
			if (nSelIdx > -1 && nSelIdx < GetComboBox().getItemCount()) {
				// Every item listener, this bar included, is detached while the index is set, so
				// this programmatic selection does not reach itemStateChanged and start another
				// listing; they are re-added in their original order.
				ItemListener[] aListeners = GetComboBox().getItemListeners();
				for (int nIdx = aListeners.length - 1; nIdx >= 0; nIdx--)
					GetComboBox().removeItemListener(aListeners[nIdx]);
				GetComboBox().setSelectedIndex(nSelIdx);
				for (int nIdx = 0; nIdx < aListeners.length; nIdx++)
					GetComboBox().addItemListener(aListeners[nIdx]);
			}

			// Set Icon
			if (GetComboEditor() != null)
				GetComboEditor().SetIcon(fFile.GetIcon16());
		}
	}

	/**
	 * Linear scan for the first item whose path equals sPath, casting each item to CFile; returns
	 * -1 when nothing matches or sPath or the combo is null. Example: items /, /home and sPath
	 * /home give 1.
	 */
	private int GetComboItemIndex(String sPath) {
		int nFoundIdx = -1;
		if (GetComboBox() != null && sPath != null) {
			for (int nIdx = 0; nIdx < GetComboBox().getItemCount() && nFoundIdx == -1; nIdx++) {
				CFile fNextFile = (CFile) GetComboBox().getItemAt(nIdx);
				if (fNextFile != null && fNextFile.GetPath() != null && sPath.equals(fNextFile.GetPath()))
					nFoundIdx = nIdx;
			}
		}
		return nFoundIdx;
	}

	/**
	 * Each crumb shares the bar's current thread and reports clicks to actionPerformed.
	 */
	protected CCrumbButton CreateCrumb(CFile fFile) {
		CCrumbButton btn = null;
		btn = new CCrumbButton(fFile);
		btn.SetThread(GetThread());
		btn.addActionListener(this);
		return btn;
	}

	// Events
	/**
	 * Listens to Crumbs in order to navigate to proper location
	 */
	public void actionPerformed(ActionEvent event) {
		// Sources other than crumbs are ignored; a crumb with no file does nothing.
		Object rSource = event.getSource();
		if (rSource instanceof CCrumbButton) {
			CCrumbButton rBtn = (CCrumbButton) rSource;
			CFile fFile = rBtn.GetFile();
			if (fFile != null)
				fFile.GetListing(GetThread(),this, false, true, true, false, null);
		}
	}

	protected Vector<CCrumbButton> GetCrumbs() {
		return m_aCrumbBtns;
	}

	/**
	 * Null buttons are skipped; no duplicate check happens here, InitCrumbs does that with
	 * GetCrumb(CFile) before adding.
	 */
	protected CCrumbButton AddCrumb(CCrumbButton rBtn) {
		if (rBtn != null && GetCrumbs() != null)
			GetCrumbs().add(rBtn);
		return rBtn;
	}

	protected int GetCrumbCount() {
		int nSize = 0;
		if (GetCrumbs() != null)
			nSize = GetCrumbs().size();
		return nSize;
	}

	/**
	 * An out-of-range index yields null instead of throwing, so GetRootCrumb on an empty bar
	 * returns null.
	 */
	protected CCrumbButton GetCrumb(int nIndex) {
		CCrumbButton rRet = null;
		if (GetCrumbs() != null && nIndex > -1 && nIndex < GetCrumbCount())
			rRet = GetCrumbs().get(nIndex);
		return rRet;
	}

	/**
	 * Returns the first crumb whose file path equals sPath, or null when none matches or sPath is
	 * null.
	 */
	protected CCrumbButton GetCrumb(String sPath) {
		CCrumbButton rRet = null;
		if (GetCrumbs() != null) {
			Iterator<CCrumbButton> itr = GetCrumbs().iterator();
			while (itr.hasNext() && rRet == null) {
				CCrumbButton rCrumbBtn = itr.next();
				if (rCrumbBtn != null) {
					CFile fFile = rCrumbBtn.GetFile();
					if (fFile != null && fFile.GetPath() != null && fFile.GetPath().equals(sPath))
						rRet = rCrumbBtn;
				}
			}
		}
		return rRet;
	}

	/**
	 * Matches by object identity, so a different CFile with the same path is not found.
	 */
	protected CCrumbButton GetCrumb(CFile fFile) {
		CCrumbButton rRet = null;
		if (GetCrumbs() != null) {
			Iterator<CCrumbButton> itr = GetCrumbs().iterator();
			while (itr.hasNext() && rRet == null) {
				CCrumbButton rCrumbBtn = itr.next();
				if (rCrumbBtn != null) {
					CFile fCrumbFile = rCrumbBtn.GetFile();
					if (fCrumbFile == fFile)
						rRet = rCrumbBtn;
				}
			}
		}
		return rRet;
	}

	public void ShowBreadBox() {
		ShowCombo(false);
	}

	private void ShowComboEdit() {
		if (GetComboBox() != null) {
			ShowCombo(true);
			GetComboBox().getEditor().selectAll();
		}
	}

	/**
	 * The combo is swapped in at once, while the popup is opened later by the timer.
	 */
	public void ShowComboPopup() {
		if (GetComboBox() != null) {
			ShowCombo(true);
			m_Timer.start();
		}
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
		// The first Escape closes an open popup; an Escape with no popup returns to crumb mode.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (GetComboBox() != null && GetComboBox().isPopupVisible())
				GetComboBox().setPopupVisible(false);
			else
				ShowBreadBox();
		} else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			// Go to the path entered by the user in the combo box editor
			if (GetComboBox() != null) {
				ComboBoxEditor cEditor = GetComboBox().getEditor();
				if (cEditor != null && cEditor instanceof CFileComboEditor) {
					CFileComboEditor cFileEditor = (CFileComboEditor) cEditor;
					// Only Enter typed in the editor's own text field sends a request, although
					// the bar returns to crumb mode on every Enter.
					if (event.getSource() == cFileEditor.GetTextField()) {
						String sWorkingDir = cFileEditor.GetTextField()
								.getText();
						Object objEdited = cFileEditor.getItem();
						if (objEdited != null && objEdited instanceof CFile) {
							CFile fEdited = (CFile) objEdited;
							// The local flag comes from the item the editor holds, while the path
							// is the raw typed text; both go out with message 14000.
							Object[] anItems = new Object[] { fEdited.IsLocal(), sWorkingDir, GetThread(), null, true };
							CUIMessage rListEvent = new CUIMessage(
									14000, this, anItems);
							if (CApp.GET_APP() != null)
								CApp.GET_APP().OnMessage(rListEvent);
						}
					}
				}
			}
			ShowBreadBox();
		}
	}

	public void keyReleased(KeyEvent event) {
	}

	protected Expansion GetExpansion() {
		return m_cExpansion;
	}

	protected JideButton GetPrevPathsBtn() {
		return m_cPrevPathsBtn;
	}

	protected JideButton GetRefreshBtn() {
		return m_cRefreshBtn;
	}

	protected JideButton GetStopBtn() {
		return m_cStopBtn;
	}

	protected CBaseThread GetThread() {
		return m_rtThread;
	}

	public void SetThread(CBaseThread rtThread) {
		m_rtThread = rtThread;
	}

	protected void processEvent(AWTEvent event) {
		// CRhinoEvents whose source is a CAttrMsg are turned into OnMessage calls; every other
		// event takes the normal AWT path.
		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent) event;
			if (rEvent.getSource() instanceof CAttrMsg) {
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
				OnMessage(rMsg);
			} else
				super.processEvent(event);
		} else
			super.processEvent(event);
	}

	public void OnMessage(CAttrMsg rMsg) {
		// IDs listed in the switch are consumed here; any other ID falls through to the broadcast
		// at the end.
		boolean bHandled = false;

		// Update CCrumbButtons
		if (rMsg != null) {
			switch (rMsg.GetMsgID()) {
			// Sets the application cursor for the message and passes it to every crumb.
			case 3490:
				bHandled = true;
				if (CApp.GET_APP() != null)
					CApp.GET_APP().SetCursor(rMsg, this);
				for (int nIdx = 0; nIdx < GetCrumbCount(); nIdx++) {
					CCrumbButton rCrumb = GetCrumb(nIdx);
					if (rCrumb != null)
						rCrumb.OnMessage(rMsg);
				}
				break;
			case 13005:
			case 13020:
			case 13021:
				bHandled = true;
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					for (int nIdx = 0; nIdx < GetCrumbCount(); nIdx++) {
						CCrumbButton rCrumb = GetCrumb(nIdx);
						if (rCrumb != null)
							rCrumb.OnMessage(rMsg);
					}
				}
				break;
			// Routed only to the crumb whose path equals the source directory's path; nothing
			// happens when that directory is not on the shown path.
			case 16001:
			case 16003:
			case 16005:
				bHandled = true;
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					CFile fParent = (CFile) rUIMsg.GetSource();
					CCrumbButton rParentCrumb = GetCrumb(fParent.GetPath());
					if (rParentCrumb != null) {
						rParentCrumb.OnMessage(rMsg);
					} else {
						if (DEBUG_FILE_ACTIONS)
							System.out.printf("Missed processEvent(ADDED, UPDATED, or REMOVED) for %s\r\n", fParent.GetPath());
					}
				}
				break;
			// Routed to the crumb whose path equals the attached file's parent path.
			case 16006:
				bHandled = true;
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					CFile fChildFile = (CFile) rUIMsg.GetAttachedObject();
					CCrumbButton rParentCrumb = GetCrumb(fChildFile.GetParentPath(true));
					if (rParentCrumb != null)
						rParentCrumb.OnMessage(rMsg);
				}
				break;
			case 16007:
				bHandled = true;
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					CFile fChildFile = (CFile) rUIMsg.GetAttachedObject();
					CCrumbButton rParentCrumb = GetCrumb(fChildFile.GetParentPath(true));
					if (rParentCrumb != null)
						rParentCrumb.OnMessage(rMsg);
				}
				break;
			case 16008:
				bHandled = true;
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					// The attached object is an array whose first element, when it is a CFile,
					// becomes the new working directory.
					Object[] arObjs = (Object[]) rUIMsg.GetAttachedObject();
					CFile fFile = null;
					if (arObjs[0] != null && arObjs[0] instanceof CFile)
						fFile = (CFile) arObjs[0];
					InitWorkingDir(fFile);
				}
				break;
			// Repoints the root crumb at the attached file without rebuilding the other crumbs.
			case 16000:
				bHandled = true;
				if (rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					if (rUIMsg.GetAttachedObject() instanceof CFile) {
						CFile fFile = (CFile) rUIMsg.GetAttachedObject();
						UpdateRootCrumb(fFile);
					}
				}
				break;
			case 19112:
				bHandled = true;
				ShowCombo(false);
				break;
			// 19113 shows stop and hides refresh, 19114 does the reverse.
			case 19113:
				bHandled = true;
				if (GetRefreshBtn() != null)
					GetRefreshBtn().setVisible(false);
				if (GetStopBtn() != null)
					GetStopBtn().setVisible(true);
				break;
			case 19114:
				bHandled = true;
				if (GetRefreshBtn() != null)
					GetRefreshBtn().setVisible(true);
				if (GetStopBtn() != null)
					GetStopBtn().setVisible(false);
				break;
			}
		}

		if (!bHandled) {
			// Fire Message to buttons
			for (int nIdx = 0; nIdx < GetCrumbCount(); nIdx++) {
				CCrumbButton rCrumb = GetCrumb(nIdx);
				if (rCrumb != null)
					rCrumb.OnMessage(rMsg);
			}

			// One event object carries the message to the prev-paths button, refresh, stop and
			// combo in turn.
			CRhinoEvent rRelayEvent = new CRhinoEvent(
					rMsg);
			if (GetPrevPathsBtn() != null)
				GetPrevPathsBtn().dispatchEvent(rRelayEvent);
			if (GetRefreshBtn() != null)
				GetRefreshBtn().dispatchEvent(rRelayEvent);
			if (GetStopBtn() != null)
				GetStopBtn().dispatchEvent(rRelayEvent);
			if (GetComboBox() != null)
				GetComboBox().dispatchEvent(rRelayEvent);

		}
	}

	/**
	 * Relays paths to user interface.
	 */
	public void itemStateChanged(ItemEvent event) {
		// Swing fires DESELECTED for the old item before SELECTED for the new one. Example:
		// switching from /a to /b sets the flag on /a, then lists /b. A first selection in an
		// empty combo fires only SELECTED and lists nothing.
		if (event.getSource() == GetComboBox()) {
			if (event.getStateChange() == ItemEvent.DESELECTED) {
				m_bItemWasDeselected = true;
				Object objSelected = event.getItem();
				if (objSelected instanceof CFile) {
					CFile fFile = (CFile) objSelected;
					if (CBaseMainFrame.DEBUG)
						System.out.println(String.format("%s.itemStateChanged - Deselected: %s", this.getClass().getName(),fFile.GetPath()));
				}
			} else if (event.getStateChange() == ItemEvent.SELECTED) {
				if (m_bItemWasDeselected) {
					Object objSelected = event.getItem();
					if (objSelected instanceof CFile) {
						CFile fFile = (CFile) objSelected;
						if (CBaseMainFrame.DEBUG)
							System.out.println(String.format("%s.itemStateChanged - Selected: %s", this.getClass().getName(),fFile.GetPath()));
						fFile.GetListing(GetThread(),this, false, true, true, false, null);
					}
				}
				m_bItemWasDeselected = false;
			}
		}
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
		// Presses on the bar background or the expansion open the editor with its text selected.
		if (event.getSource() == this || event.getSource() == GetExpansion())
			ShowComboEdit();
		return;
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	protected CCrumbButton GetRootCrumb() {
		return GetCrumb(IDX_ROOT_CRUMB);
	}

	protected void UpdateRootCrumb(CFile fRoot) {
		// Keeps the existing root button and repoints it; no-op when there are no crumbs.
		if (GetRootCrumb() != null) {
			GetRootCrumb().SetFile(fRoot);
			GetRootCrumb().SetThread(GetThread());
		}
	}

	protected CFile GetWorkingDir() {
		return m_rfWorkingDir;
	}

	private void SetWorkingDir(CFile fFile) {
		m_rfWorkingDir = fFile;
	}

	/**
	 * Updates combobox box editor with working directory
	 * 
	 * @param fFile
	 */
	private void InitWorkingDir(CFile fFile) {
		// Order matters: the combo is updated first, then the crumb vector rebuilt, and
		// ShowCombo(false) finally puts the new crumbs into the bar, since the rebuild alone only
		// detaches the old ones.
		if (GetRefreshBtn() != null)
			GetRefreshBtn().setToolTipText(String.format("%s \"%s\"", CString.LoadString("IDS_REFRESH_MENU"), fFile.GetPath()));

		// Update Combobox
		UpdateCombo(fFile);

		// Update Crumbs
		InitCrumbs(fFile);

		// If Visible, Remove All Components and Show Path
		ShowCombo(false);
	}

	private CCrumbButton RemoveCrumb(int nIdx) {
		CCrumbButton rRemoved = null;
		if (GetCrumbs() != null && nIdx >= 0 && nIdx < GetCrumbs().size())
			rRemoved = GetCrumbs().remove(nIdx);
		return rRemoved;
	}

	/**
	 * Clears the CCrumbBtns to be displayed
	 */
	private void RemoveAllCrumbs() {
		// Removes each crumb from the vector and from the bar, last to first so the remaining
		// indices do not shift.
		for (int nIdx = GetCrumbCount() - 1; nIdx >= 0; nIdx--) {
			CCrumbButton rCrumb = RemoveCrumb(nIdx);
			remove(rCrumb);
			rCrumb = null;
		}
	}

	/**
	 * Sets working dir.
	 * 
	 * @param fFile
	 */
	protected void InitCrumbs(CFile fFile) {
		// Remove all existing crumbs
		RemoveAllCrumbs();

		// A null fFile leaves the bar with no crumbs and the stored working directory unchanged.
		if (fFile != null) {

			// Now Build up our array
			CFile[] afParents2 = fFile.GetParents();
			CFile[] afParents = new CFile[afParents2.length + 1];
			System.arraycopy(afParents2, 0, afParents, 0, afParents2.length);
			afParents[afParents.length - 1] = fFile;
			for (int nCrumbIndex = 0; nCrumbIndex < afParents.length; nCrumbIndex++) {
				CFile fParent = afParents[nCrumbIndex];
				if (fParent != null) {
					CCrumbButton cCrumbParent = GetCrumb(fParent);
					if (cCrumbParent == null)
						AddCrumb(CreateCrumb(fParent));
				}
			}

			// The root crumb shows the working directory's icon, not its own file's icon.
			if (GetRootCrumb() != null)
				GetRootCrumb().setIcon(fFile.GetIcon16());

			// Set Working Directory
			SetWorkingDir(fFile);
		}
	}

	public boolean IsEventSource(Object objSource) {
		boolean bIsEventSource = false;

		// True when the source is the bar itself or any crumb claims it; the loop stops at the
		// first match.
		if (objSource == this)
			bIsEventSource = true;

		for (int nIdx = 0; nIdx < GetCrumbCount() && !bIsEventSource; nIdx++) {
			CCrumbButton rNextBtn = GetCrumb(nIdx);
			if (rNextBtn != null)
				bIsEventSource = rNextBtn.IsEventSource(objSource);
		}

		return bIsEventSource;
	}

	/**
	 * Shows either the editable combo box or the crumbs.
	 * 
	 * @param bShow
	 */
	private void ShowCombo(boolean bShow) {
		// Showing the combo remembers the permanent focus owner; returning to crumbs gives focus
		// back to it and forgets it.
		if (bShow) {
			m_cPermFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		} else if (m_cPermFocusOwner != null) {
			m_cPermFocusOwner.requestFocusInWindow();
			m_cPermFocusOwner = null;
		}

		RemoveAllComponents();

		// Children are re-added only when the combo, expansion, prev-paths button, refresh button
		// and crumb vector all exist; otherwise the bar stays empty after RemoveAllComponents.
		if (GetComboBox() != null && GetExpansion() != null
				&& GetPrevPathsBtn() != null && GetRefreshBtn() != null
				&& GetCrumbs() != null) {
			if (!bShow) {
				// Crumb mode adds the crumbs, then the expansion and the prev-paths button; combo
				// mode adds the combo alone and gives it focus.
				for (int nIdx = 0; nIdx < GetCrumbs().size(); nIdx++) {
					JComponent rComp = GetCrumbs().get(nIdx);
					if (rComp != null)
						add(rComp);
				}
				add(GetExpansion());
				add(GetPrevPathsBtn());
			} else {
				add(GetComboBox());
				GetComboBox().requestFocus();
			}

			add(GetRefreshBtn());
			add(GetStopBtn());
			// The stop button is hidden after every rebuild, so a mode switch undoes a 19113 that
			// showed it.
			GetStopBtn().setVisible(false);
		}
	}
	
	private CCrumbButton GetSearchCrumb() {
		return m_SearchCrumb;
	}

	public void SetSearchState(CSearchStateEvent.SEARCH_STATE nSearchState) {
		// Search mode replaces every crumb with the single search crumb, labelled with the working
		// directory's display name or default text; the working directory stays stored so leaving
		// search can rebuild the path from it.
		if (nSearchState == CSearchStateEvent.SEARCH_STATE.ON) {
			GetWorkingDir();

			if (GetSearchCrumb() != null) {
				String sText = CString.LoadString("IDS_SEARCH_RESULTS_DEF");
				if (GetWorkingDir() != null)
					sText = String.format(CString.LoadString("IDS_SEARCH_RESULTS_FMT"), GetWorkingDir().GetDisplayName());
				GetSearchCrumb().setText(sText);
				RemoveAllCrumbs();
				AddCrumb(GetSearchCrumb());
				ShowCombo(false);
			}
		} else {
			// Leaving search resets the text of the crumb at index 0 when it has a file, then
			// InitWorkingDir rebuilds the combo and crumbs from the stored working directory.
			if (GetRootCrumb() != null && GetRootCrumb().GetFile() != null)
				GetRootCrumb().setText(GetRootCrumb().GetFile().GetDisplayName());
			// Re-Show Items
			InitWorkingDir(GetWorkingDir());
		}
	}

}
