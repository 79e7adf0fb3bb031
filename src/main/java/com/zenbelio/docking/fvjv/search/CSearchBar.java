/*
 * A dockable toolbar that holds a text field, a split search button with an options popup, and
 * cancel, pause and progress controls that are shown only while a search runs. Pressing Enter in
 * the field, clicking the button, and the popup's own action all go through FireOnSearch. That
 * path hides the popup, shows the running-search controls, turns an empty query into "*", builds
 * an event from the popup's settings, hands it to each registered ISearchListener, and returns
 * focus to whatever held it before the field. Cancel and pause clicks build plain events and go to
 * their own listener callbacks. StopProgressBar, StartProgressBar and SetProgressIndex share one
 * saved progress value.
 */
package com.zenbelio.docking.fvjv.search;

import com.jidesoft.action.DockableBarHolder;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;
import com.zenbelio.app.CApp;
import com.zenbelio.docking.CDockableBar;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Registers itself as key and focus listener on the field and as action listener on every button,
 * so all input is routed through the handlers below.
 */
public class CSearchBar extends CDockableBar implements KeyListener, FocusListener {
	
	public static boolean          DEBUG                      = CMainFrame.DEBUG;
	public static boolean          DEBUG_SEARCH_POS           = DEBUG;
	private JTextField             m_cSearchField;
	private JideSplitButton        m_cSearchBtn;
	private CSearchPopup           m_Popup;
	private JideButton             m_cCancelBtn;
	private JideButton             m_cPauseBtn;
	private JProgressBar           m_ProgressBar;
	/**
	 * Set to false while the mouse is over the search button, so the popup's window deactivation
	 * does not hide it there and the button's own click decides instead.
	 */
	private boolean                m_bCanDeactivatePopup;
	private Vector<ISearchListener> m_aSearchListeners;
	/**
	 * Progress value saved by StopProgressBar; IsValidPrevValue treats any value strictly between
	 * the bar's minimum and maximum as still waiting to be restored.
	 */
	private int                    m_nPrevValue;
	/**
	 * Component that held focus before the search field, never one belonging to this bar or its
	 * popup; FireOnSearch gives focus back to it.
	 */
	private Component              m_rPrevFocusOwner;
	private boolean                m_bSkipShowingPopup;

	public CSearchBar(String sKey, DockableBarHolder rDockableBarHolderParent, boolean bIsRemote) {
		super(sKey, rDockableBarHolderParent);
		InitVars(bIsRemote);
	}

	/**
	 * The init calls must run before the adds because they create the components, and
	 * InitSearchBtn also builds the popup. Cancel, pause and progress are already hidden by their
	 * init methods, so they are added as invisible children until Layout rebuilds the bar.
	 */
	private void InitVars(boolean bIsRemote) {
		m_aSearchListeners = new Vector<>();
		SetCanDeactivatePopup(true);
		InitSearchField();
		InitSearchBtn(bIsRemote);
		InitCancelBtn();
		InitPauseBtn();
		InitProgressBar();
		
		if (GetSearchField() != null) {
			add(GetSearchField());
		}
		if (GetSearchBtn() != null) {
			add(GetSearchBtn());
		}
		if (GetCancelBtn() != null) {
			add(GetCancelBtn());
		}
		if (GetPauseBtn() != null) {
			add(GetPauseBtn());
		}
		if (GetProgressBar() != null) {
			add(GetProgressBar());
		}
		m_nPrevValue       = 0;
		m_bSkipShowingPopup = true;
	}

	protected JideButton GetCancelBtn() {
		return m_cCancelBtn;
	}

	protected JideButton GetPauseBtn() {
		return m_cPauseBtn;
	}

	protected JTextField GetSearchField() {
		return m_cSearchField;
	}

	private void InitCancelBtn() {
		CRhinoAction rRhinoAction = null;
		if (CApp.GET_APP() != null) {
			// When the application supplies a registered action, a new CRhinoAction is built from
			// it, and only that new instance gets this button as owner and the dispatch setting;
			// clicks are handled in actionPerformed through the listener added below.
			rRhinoAction =  CApp.GET_APP().GetAction(12252);
			if (rRhinoAction != null) {
				rRhinoAction = new CRhinoAction(rRhinoAction);
			}
		}
		if (rRhinoAction != null) {
			m_cCancelBtn = new JideButton(rRhinoAction);
			rRhinoAction.AddOwner(GetCancelBtn());
			rRhinoAction.SetDispatchOnAction(false);
			GetCancelBtn().setText("");
		}
		else {
			// Fallback when there is no application or no registered action: a button built only
			// from the cached stop image.
			m_cCancelBtn = new JideButton(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SEARCH_STOP_PNG.GetFileName()));
		}
		HideCancelBtn(false);
		GetCancelBtn().addActionListener(this);
	}

	private void InitPauseBtn() {
		CRhinoAction rRhinoAction = null;
		if (CApp.GET_APP() != null) {
			rRhinoAction =  CApp.GET_APP().GetAction(12253);
			if (rRhinoAction != null) {
				rRhinoAction = new CRhinoAction(rRhinoAction);
			}
		}
		if (rRhinoAction != null) {
			// A toggle button, so its selected state is what IsPauseBtnDown reports as paused.
			m_cPauseBtn = new JideToggleButton(rRhinoAction);
			rRhinoAction.AddOwner(GetPauseBtn());
			rRhinoAction.SetDispatchOnAction(false);
			GetPauseBtn().setText("");
		}
		else {
			m_cPauseBtn = new JideToggleButton(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_SEARCH_PAUSE_PNG.GetFileName()));
		}
		HidePauseBtn();
		GetPauseBtn().addActionListener(this);
	}

	private void InitSearchField() {
		m_cSearchField = new JTextField();
		// The field's height follows the bar's preferred height at this point; its width may
		// shrink to 100 but never grows past 200.
		Dimension rBarSize = getPreferredSize();
		GetSearchField().setMinimumSize(new Dimension(100, rBarSize.height));
		GetSearchField().setPreferredSize(new Dimension(200, rBarSize.height));
		GetSearchField().setMaximumSize(new Dimension(200, rBarSize.height));
		GetSearchField().addKeyListener(this);
		GetSearchField().addFocusListener(this);
	}

	protected JideSplitButton GetSearchBtn() {
		return m_cSearchBtn;
	}

	private void InitSearchBtn(boolean bIsRemote) {
		CRhinoAction rRhinoAction = null;
		if (CApp.GET_APP() != null) {
			rRhinoAction =  CApp.GET_APP().GetAction(12251);
			if (rRhinoAction != null) {
				rRhinoAction = new CRhinoAction(rRhinoAction);
			}
		}
		if (rRhinoAction != null) {
			m_cSearchBtn = new JideSplitButton(rRhinoAction);
			rRhinoAction.AddOwner(GetSearchBtn());
			rRhinoAction.SetDispatchOnAction(false);
		}
		else {
			m_cSearchBtn = new JideSplitButton(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MAGNIFING_GLASS_PNG.GetFileName()));
		}
		GetSearchBtn().addActionListener(this);
		// The popup is built after the button exists, because its mouse listener and menu
		// customizer are attached to the search button.
		InitPopup(bIsRemote);
	}

	private CSearchPopup GetSearchPopup() {
		return m_Popup;
	}

	private void SetCanDeactivatePopup(boolean bVal) {
		m_bCanDeactivatePopup = bVal;
	}

	private boolean CanDeactivatePopup() {
		return m_bCanDeactivatePopup;
	}

	private void InitPopup(boolean bIsRemote) {
		// The popup's search command takes the same FireOnSearch path as the button and the Enter
		// key.
		m_Popup = new CSearchPopup(bIsRemote, new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent rEvent) {
				FireOnSearch();
			}
		} );
		GetSearchPopup().addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent rEvent) {
				if (DEBUG) {
					System.out.println("Popup.winodwDeactivated");
				}
				if (CanDeactivatePopup()) {
					HidePopup();
				}
			}
		});
		GetSearchBtn().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent rEvent) {
				SetCanDeactivatePopup(false);
			}

			@Override
			public void mouseExited(MouseEvent rEvent) {
				SetCanDeactivatePopup(true);
			}
		});
		GetSearchBtn().setPopupMenuCustomizer(new JideMenu.PopupMenuCustomizer() {
			// Alternates between skipping and replacing the menu with the search popup
			public void customize(JPopupMenu rPopMenu) {
				if (DEBUG) {
					System.out.println("SearchBtn.JPopup.customize");
				}
				// The flag starts as true, so the first call only clears it and leaves the menu
				// untouched; the next call sets it again, empties the menu and shows the search
				// popup in its place, and so on in turn.
				if (m_bSkipShowingPopup) {
					m_bSkipShowingPopup = false;
				}
				else {
					m_bSkipShowingPopup = true;
					rPopMenu.removeAll();
					ShowPopup();
				}
			}
		});
	}

	/**
	 * Places the popup directly below the button's left edge: with the button at screen point
	 * (300, 40) and a height of 24, the popup goes to (300, 64). getLocationOnScreen requires the
	 * button to be showing on screen.
	 */
	private void ShowPopup() {
		if (GetSearchBtn() != null) {
			Rectangle rBtnRect = GetSearchBtn().getBounds();
			Point     rPNT     = GetSearchBtn().getLocationOnScreen();
			if (rBtnRect != null && rPNT != null) {
				int nXLoc = rPNT.x;
				int nYLoc = rPNT.y + rBtnRect.height;
				if (GetSearchPopup() != null) {
					boolean bIsVisible = false;
					if (GetSearchPopup() != null) {
						bIsVisible = GetSearchPopup().isVisible();
					}
					if (bIsVisible == false) {
						GetSearchPopup().pack();
						GetSearchPopup().setLocation(nXLoc, nYLoc);
						GetSearchPopup().setVisible(true);
						KeyboardFocusManager rKFMgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
						rKFMgr.focusNextComponent(GetSearchPopup());
						// Bring the popup to the front once it has been shown.
						EventQueue.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (GetSearchPopup() != null) {
									GetSearchPopup().toFront();
								}
							}
						});
					}
					else {
						GetSearchPopup().setVisible(false);
						// Reopen the button's menu so that the popup is shown again.
						GetSearchBtn().doClickOnMenu();
					}
				}
			}
		}
	}

	private void HidePopup() {
		// The popup's own CanDeactivate can keep it open even when this bar asks to hide it.
		if (GetSearchPopup() != null && GetSearchPopup().CanDeactivate()) {
			GetSearchPopup().setVisible(false);
		}
	}

	private Vector<ISearchListener> GetSearchListeners() {
		return m_aSearchListeners;
	}

	/**
	 * Backed by a Vector, so a listener added twice is notified twice, and one remove call takes
	 * away only its first occurrence.
	 */
	public void AddSearchListener(ISearchListener rListener) {
		if (GetSearchListeners() != null) {
			GetSearchListeners().add(rListener);
		}
	}

	public void RemoveSearchListener(ISearchListener rListener) {
		if (GetSearchListeners() != null) {
			GetSearchListeners().remove(rListener);
		}
	}

	/**
	 * Nothing happens while the search button is disabled. CheckEmptySearch runs before
	 * FireSearchEvent so the event carries "*" when the field was empty.
	 */
	private void FireOnSearch() {
		if (IsSearchBtnEnabled() == true && GetSearchPopup() != null) {
			HidePopup();
			ShowCancelBtn();
			ShowPauseBtn();
			CheckEmptySearch();
			FireSearchEvent();
			if (m_rPrevFocusOwner != null) {
				m_rPrevFocusOwner.requestFocusInWindow();
			}
		}		
	}

	/**
	 * The popup builds the event from its current options, and the field text is added on top;
	 * when the popup returns null, no listener is called. Calling this directly skips the hide,
	 * show and empty-text steps of FireOnSearch.
	 */
	public void FireSearchEvent() {
		CSearchEvent rSearchEvent = GetSearchPopup().CreateSearchEvent(this);
		if (rSearchEvent != null) {
			if (GetSearchField() != null) {
				rSearchEvent.SetSearchParms(GetSearchField().getText());
			}
			if (GetSearchListeners() != null) {
				Iterator<ISearchListener> itr = GetSearchListeners().iterator();
				while(itr.hasNext() == true) {
					ISearchListener rListener = itr.next();
					if (rListener != null) {
						rListener.OnSearch(rSearchEvent);
					}
				}
			}
		}
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent rEvent) {
		// Dispatches on the event source; clicks from any other source go to the superclass
		// handler.
		if (rEvent.getSource() == GetSearchBtn()) {
			FireOnSearch();
		}
		else if (rEvent.getSource() == GetCancelBtn()) {
			// Cancelling also hides and resets the progress bar through HideCancelBtn, and clears
			// the pause toggle before hiding it, so the next search starts unpaused.
			HideCancelBtn(false);
			if (GetPauseBtn() != null) {
				GetPauseBtn().setSelected(false);
			}
			HidePauseBtn();
			CSearchEvent rSearchEvent = new CSearchEvent(this);
			if (rSearchEvent != null) {
				if (GetSearchField() != null) {
					rSearchEvent.SetSearchParms(GetSearchField().getText());
				}
				if (GetSearchListeners() != null) {
					Iterator<ISearchListener> itr = GetSearchListeners().iterator();
					while(itr.hasNext() == true) {
						ISearchListener rListener = itr.next();
						if (rListener != null) {
							rListener.OnCancelSearch(rSearchEvent);
						}
					}
				}
			}			
		}
		else if (rEvent.getSource() == GetPauseBtn()) {
			CSearchEvent rSearchEvent = new CSearchEvent(this);
			if (rSearchEvent != null) {
				// The event carries the toggle's state after the click, so listeners learn whether
				// the search is now paused or resumed.
				rSearchEvent.SetPauseSearch(IsPauseBtnDown());
				if (GetSearchListeners() != null) {
					Iterator<ISearchListener> itr = GetSearchListeners().iterator();
					while(itr.hasNext() == true) {
						ISearchListener rListener = itr.next();
						if (rListener != null) {
							rListener.OnPauseSearch(rSearchEvent);
						}
					}
				}
			}			
		}
		else {
			super.actionPerformed(rEvent);
		}
	}

	@Override
	public void keyTyped(KeyEvent rEvent) {
		
	}

	@Override
	public void keyPressed(KeyEvent rEvent) {
		// Only Enter starts a search; every other key is left to the text field.
		if (rEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			FireOnSearch();
		}
	}

	private void CheckEmptySearch() {
		if (GetSearchField() != null) {
			String sText = GetSearchField().getText();
			if (sText == null || sText.isEmpty() == true) {
				// An empty query is replaced by "*", and the field keeps showing it afterwards.
				GetSearchField().setText("*");
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent rEvent) {
		
	}

	/**
	 * Rebuilds the children in a fixed order (field, button, cancel, pause, progress) and adds
	 * only the optional controls that are visible. Showing pause while cancel is already visible
	 * therefore places it after cancel rather than at the end.
	 */
	private void Layout() {
		removeAll();
		if (GetSearchField() != null) {
			add(GetSearchField());
		}
		if (GetSearchBtn() != null) {
			add(GetSearchBtn());
		}
		if (GetCancelBtn() != null && GetCancelBtn().isVisible()) {
			add(GetCancelBtn());
		}
		if (GetPauseBtn() != null && GetPauseBtn().isVisible()) {
			add(GetPauseBtn());
		}
		if (GetProgressBar() != null && GetProgressBar().isVisible()) {
			add(GetProgressBar());
		}
		validate();
	}

	/**
	 * Showing cancel also shows the progress bar, so Layout runs twice here.
	 */
	public void ShowCancelBtn() {
		if (GetCancelBtn() != null) {
			GetCancelBtn().setVisible(true);
			Layout();
		}
		ShowProgressBar();
	}
	/****************************************************
	 * bSearchComplete - true if called when search completes
	 * 					 false if cancel button has been pressed
	 ***************************************************/
	public void HideCancelBtn(boolean bSearchComplete) {
		// Hiding works by a direct remove and validate, without Layout; the progress bar is hidden
		// and reset together with the cancel button.
		if (GetCancelBtn() != null) {
			GetCancelBtn().setVisible(false);
			remove(GetCancelBtn());
			validate();
		}
		HideProgressBar();
	}

	public void ShowPauseBtn() {
		if (GetPauseBtn() != null) {
			GetPauseBtn().setVisible(true);
			Layout();
		}
	}

	public void HidePauseBtn() {
		if (GetPauseBtn() != null) {
			GetPauseBtn().setVisible(false);
			remove(GetPauseBtn());
			validate();
		}
	}

	private JProgressBar GetProgressBar() {
		return m_ProgressBar;
	}

	private void InitProgressBar() {
		// The default range is 0 to 100, and the bar starts indeterminate, with a fixed width of
		// 80 and the bar's height.
		m_ProgressBar = new JProgressBar(0, 100);
		if (GetProgressBar() != null) {
			GetProgressBar().setValue(0);
			GetProgressBar().setIndeterminate(true);
			GetProgressBar().setStringPainted(false);
			Dimension rBarSize = getPreferredSize();
			GetProgressBar().setMinimumSize(new Dimension(80, rBarSize.height));
			GetProgressBar().setPreferredSize(new Dimension(80, rBarSize.height));
			GetProgressBar().setMaximumSize(new Dimension(80, rBarSize.height));
		}
		HideProgressBar();
	}

	public void SetProgressIndex(int nIndex) {
		if (GetProgressBar() != null) {
			// Index updates are ignored while a value saved by StopProgressBar, and not yet
			// restored by StartProgressBar, lies within (min, max). For example, with range
			// 0..100, a saved value of 40 blocks updates, while a saved value of 0 lets them
			// through.
			if (IsValidPrevValue() == false) {
				GetProgressBar().setValue(nIndex);
			}
		}
	}

	public void SetProgressRange(int nMin, int nMax) {
		if (GetProgressBar() != null) {
			// Only a bound that differs is set, so an unchanged range is not rewritten.
			if (GetProgressBar().getMinimum() != nMin) {
				GetProgressBar().setMinimum(nMin);
			}
			if (GetProgressBar().getMaximum() != nMax) {
				GetProgressBar().setMaximum(nMax);
			}
		}
	}

	public void ShowProgressBar() {
		if (GetProgressBar() != null) {
			GetProgressBar().setVisible(true);
			Layout();
		}
	}

	public void HideProgressBar() {
		if (GetProgressBar() != null) {
			// The value is reset to 0 before hiding, so the next search shows the bar from zero.
			GetProgressBar().setValue(0);
			GetProgressBar().setVisible(false);
			remove(GetProgressBar());
			validate();
		}
	}

	private void EnableSearchBtn() {
		if (GetSearchBtn() != null) {
			GetSearchBtn().setButtonEnabled(true);
		}
		if (GetSearchPopup() != null) {
			GetSearchPopup().EnableSearchBtn();
		}
	}

    private void DisableSearchBtn() {
		if (GetSearchBtn() != null) {
			GetSearchBtn().setButtonEnabled(false);
		}
		if (GetSearchPopup() != null) {
			GetSearchPopup().DisableSearchBtn();
		}
    }

	/**
	 * Reports false when there is no search button, which blocks FireOnSearch.
	 */
	private boolean IsSearchBtnEnabled() {
		boolean bIsEnabled = false;
		if (GetSearchBtn() != null) {
			bIsEnabled = GetSearchBtn().isButtonEnabled();
		}
		return bIsEnabled;
	}

	public boolean IsValidSearchString() {
		return true;
	}

	private boolean IsPauseBtnDown() {
		// Reports true when there is no pause button.
		boolean bIsPauseBtnDown = true;
		if (GetPauseBtn() != null) {
			bIsPauseBtnDown = GetPauseBtn().isSelected();
		}
		return bIsPauseBtnDown;
	}

	private boolean IsValidPrevValue() {
		// Both bounds are exclusive: with range 0..100, a saved 40 counts, while 0 or 100 do not.
		// Callers must first check that the progress bar exists.
		return (m_nPrevValue > GetProgressBar().getMinimum()) && (m_nPrevValue < GetProgressBar().getMaximum());
	}

	public void StartProgressBar() {
		if (GetProgressBar() != null) {
			// A pending saved value is put back on the bar and then replaced by the minimum, so it
			// is restored only once. With a saved 40 and range 0..100, the bar returns to 40, the
			// saved value becomes 0, and SetProgressIndex updates flow again.
			if (IsValidPrevValue() == true) {
				GetProgressBar().setValue(m_nPrevValue);
				m_nPrevValue = GetProgressBar().getMinimum();
			}
			GetProgressBar().setIndeterminate(true);
		}
	}

	public void StopProgressBar() {
		if (GetProgressBar() != null) {
			GetProgressBar().setIndeterminate(false);
			// Saves the current value before zeroing the bar. A saved 0 or maximum does not count
			// as pending, so it does not block later index updates.
			m_nPrevValue = GetProgressBar().getValue();
			GetProgressBar().setValue(0);
		}
	}

	@Override
	public void focusGained(FocusEvent rEvent) {
		if (rEvent.getSource() == GetSearchField()) {
			// Focus coming from the bar or its popup is not recorded, so moving between the bar's
			// own parts keeps the original owner. Selecting all the text lets the next keystrokes
			// replace the old query.
			if (IsEventSource(rEvent.getOppositeComponent()) == false) {
				m_rPrevFocusOwner = rEvent.getOppositeComponent();
				GetSearchField().selectAll();
			}
		}
	}

	@Override
	public void focusLost(FocusEvent rEvent) {
		
	}

	@Override
	public boolean IsEventSource(Object objSource) {
		boolean bIsEventSource = super.IsEventSource(objSource);
		if (bIsEventSource == false) {
			// Also counts the popup's components, which relies on the popup built in the
			// constructor.
			bIsEventSource = GetSearchPopup().IsEventSource(objSource);
		}
		return bIsEventSource;
	}

	public void RequestFocus() {
		if (GetSearchField() != null) {
			// Focusing the field this way goes through focusGained, which records the previous
			// owner.
			GetSearchField().requestFocusInWindow();
		}
	}

	@Override
	public void OnMessage(CAttrMsg rMsg) {
		if (rMsg != null) {
			// Message 3490 asks the application to set the cursor for the search field. Every
			// message, handled or not, is then passed on to the superclass.
			switch(rMsg.GetMsgID()) {
			case 3490:
				if (CRhinoApp.GET_RHINO_APP() != null) {
					CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, m_cSearchField);
				}
				break;
			default:
				break;
			}
		}
		super.OnMessage(rMsg);
	}

}
