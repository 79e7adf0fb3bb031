/*
 * A modal dialog asks how to settle a file name conflict during a copy or move, offering
 * overwrite, skip, resume, rename or cancel. The constructor builds two labels, four option
 * buttons whose wording depends on the move flag, two check boxes and a Cancel button. Callers
 * then fill in the source and target paths and the rename name, choose which optional controls
 * show, and call setVisible(true). Because the dialog is application-modal, that call returns only
 * after OnClose has stored a RESULT and disposed the window; GetResult and GetApplyToAll are read
 * afterwards. Escape keys from child components are redirected to the dialog, and CAttrMsg
 * messages are passed on to the option buttons.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CRhinoOverwriteDlg
				extends		JDialog
				implements	ActionListener, WindowListener,  MouseListener, KeyListener, IRhinoOnMessage  {


	/**
	 * Outcome returned by GetResult; it stays CANCELLED until some path through OnClose stores
	 * another value.
	 */
	public enum RESULT
	{
		OVERWRITE_TARGET,
		DO_NOTHING,
		RESUME_SOURCE,
		RENAME_TARGET,
		CANCELLED,	// Cancel button.
		/**
		 * Stored only when close confirmation has been switched off; otherwise the confirm dialog
		 * either keeps this dialog open or turns the close into CANCELLED.
		 */
		CLOSED,		// Alt + F4
	}

	/**
	 * Used only on the first show, to center the dialog over it.
	 */
	private		Component				m_rOwner;
	private		Color						m_clrBlue;
	private		JLabel					m_cTitle;
	private		JLabel					m_cDesc;
	/**
	 * The two file buttons also display a path through SetPath, and they are placed in
	 * CRhinoOverwriteBtn arrays together with the two plain option buttons.
	 */
	private		CRhinoOverwriteFileBtn	m_cOverwriteTargetBtn;
	private		CRhinoOverwriteFileBtn	m_cDoNothingBtn;
	private		CRhinoOverwriteBtn		m_cResumeSourceBtn;
	private		CRhinoOverwriteBtn		m_cRenameTargetBtn;
	private 	JCheckBox				m_cApplyToAll;
	private 	JCheckBox				m_cDoNotAskAgain;
	private 	JButton					m_cCancelBtn;

	/**
	 * Default CANCELLED is set in the constructor.
	 */
	private		RESULT					m_Result;
	/**
	 * Whether window closing asks for confirmation; it is cleared for good once the user ticks the
	 * confirm dialog's do-not-show-again box.
	 */
	private 	boolean					m_bConfirmClose;
	private		CConfirmCloseDlg		m_cConfirmCloseDlg;
	/**
	 * Guards setVisible so that pack and centering run only on the first show.
	 */
	private		boolean					m_bInitialized;
	/**
	 * Chooses the move wording over the copy wording for the button texts, both here and in
	 * SetAbsRenameTo.
	 */
	private 	boolean					m_bIsMove;

	public CRhinoOverwriteDlg(Component rOwner, String sTitle, boolean bIsMove)
	{
		super();
		_CRhinoOverwriteDlg(rOwner, sTitle, bIsMove);
	}

	private void _CRhinoOverwriteDlg(Component rOwner, String sTitle, boolean bIsMove)
	{
		m_bIsMove = bIsMove;
		ArrayList<Image> aImages = new ArrayList<Image>();

		ImageIcon ico16 = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_16_PNG.GetFileName());
		if( ico16 != null )
			aImages.add(ico16.getImage());
		ImageIcon ico32 = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_32_PNG.GetFileName());
		if( ico32 != null )
			aImages.add(ico32.getImage());

		// An icon list is set whenever at least one of the two sizes loaded, so the platform can
		// pick the better fit; with neither loaded the window gets no icon.
		if( aImages!=null && aImages.size()>0){
			setIconImages(aImages);
		}else if( ico16 != null ){
			setIconImage(ico16.getImage());
		}

		m_rOwner = rOwner;
		m_bInitialized = false;

		// Application modality makes setVisible(true) block the caller until OnClose hides the
		// dialog.
		setModalityType(ModalityType.APPLICATION_MODAL);

		// Closing the window does nothing by itself, so windowClosing can route the request
		// through OnClose and its confirmation step.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		m_bConfirmClose = true;
		m_Result = RESULT.CANCELLED;

		// Variables.
		m_clrBlue = new Color(0, 51, 153);

		// Initialize.
		setTitle(sTitle);

		addWindowListener(this);

		// Controls.
		m_cTitle = new JLabel(CString.LoadString("IDS_OVERWRITE_DLG_HEADER"));
		// The title keeps its font face but is rebuilt as plain 16 point, and only when the
		// application allows font changes.
		if( CanChangeFont() == true ){
			Font fFont = m_cTitle.getFont();
			if( fFont != null ) fFont = new Font(fFont.getName(), Font.PLAIN, 16);
			m_cTitle.setFont(fFont);
		}
		m_cTitle.setForeground(m_clrBlue);

		m_cDesc = new JLabel(CString.LoadString("IDS_OVERWRITE_DLG_DESC"));
		if( CanChangeFont() == true ){
			Font fFont = m_cDesc.getFont();
			// Keeps face and size and only drops bold or italic styling.
			if( fFont != null ) fFont = new Font(fFont.getName(), Font.PLAIN, fFont.getSize());
			m_cDesc.setFont(fFont);
		}

		// Each text that has a move variant is replaced when m_bIsMove is set; the do-nothing
		// description and the resume title use one string in both modes.
		String sTemp = CString.LoadString("IDS_OVERWRITE_BTN_REPLACE_TITLE");
		if( m_bIsMove == true ) sTemp = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_REPLACE_TITLE");
		String sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_REPLACE_DESC");
		if( m_bIsMove == true ) sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_REPLACE_DESC");
		m_cOverwriteTargetBtn = new CRhinoOverwriteFileBtn(sTemp, sTemp2);

		sTemp = CString.LoadString("IDS_OVERWRITE_BTN_DO_NOTHING_TITLE");
		if( m_bIsMove == true ) sTemp = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_DO_NOTHING_TITLE");
		sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_DO_NOTHING_DESC");
		m_cDoNothingBtn = new CRhinoOverwriteFileBtn(sTemp, sTemp2);

		sTemp = CString.LoadString("IDS_OVERWRITE_BTN_RESUME_TITLE");
		sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_RESUME_DESC");
		if( m_bIsMove == true ) sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_RESUME_DESC");
		m_cResumeSourceBtn = new CRhinoOverwriteBtn(sTemp, sTemp2);

		sTemp = CString.LoadString("IDS_OVERWRITE_BTN_RENAME_TITLE");
		if( m_bIsMove == true ) sTemp = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_RENAME_TITLE");
		// This description is a format string; it shows unfilled until SetAbsRenameTo formats it
		// with a file name.
		sTemp2 = CString.LoadString("IDS_FMT_OVERWRITE_BTN_RENAME_DESC");
		if( m_bIsMove == true ) sTemp2 = CString.LoadString("IDS_FMT_OVERWRITE_BTN_MOVE_RENAME_DESC");
		m_cRenameTargetBtn = new CRhinoOverwriteBtn(sTemp, sTemp2);


		m_cApplyToAll = new JCheckBox(CString.LoadString("IDS_APPLY_TO_ALL"));
		m_cDoNotAskAgain = new JCheckBox(CString.LoadString("IDS_DO_NOT_ASK_AGAIN"));
		m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));

		// Cancel shares the action listener with the option buttons; the check boxes get no
		// listener and are only read through getters.
		AbstractButton []		aBtns = {m_cOverwriteTargetBtn, m_cDoNothingBtn, m_cResumeSourceBtn, m_cRenameTargetBtn, m_cCancelBtn};
		for(int nIdx = 0; nIdx < aBtns.length; nIdx++ ){
			aBtns[nIdx].addActionListener(this);
		}
		// Only the four option buttons report mouse entry and exit, which drives the rollover
		// toggling below.
		CRhinoOverwriteBtn []		aOverwriteBtns = {m_cOverwriteTargetBtn, m_cDoNothingBtn, m_cResumeSourceBtn, m_cRenameTargetBtn};
		for(int nIdx = 0; nIdx < aOverwriteBtns.length; nIdx++ ){
			aOverwriteBtns[nIdx].addMouseListener(this);
		}

		Color clr = Color.WHITE;
		// The look-and-feel text field background replaces the WHITE default, so the option area
		// matches input fields.
		clr = UIDefaultsLookup.getColor("TextField.background");


		JPanel rCenter = new JPanel();
		rCenter.setBackground(clr);
		// Horizontally the buttons may stretch to the panel width while the labels stay at
		// preferred width; vertically only the title and description are followed by gaps, and the
		// buttons stack flush because automatic gaps are off.
		GroupLayout layout = new GroupLayout(rCenter);
		rCenter.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(false);
		// Create Group For Horizontal
		layout.setHorizontalGroup(
										layout.createParallelGroup()
												.addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cOverwriteTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
												.addComponent(m_cDoNothingBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
												.addComponent(m_cResumeSourceBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
												.addComponent(m_cRenameTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
										);
		// CreateGroupFor Vertical
		layout.setVerticalGroup(
										layout.createSequentialGroup()
												.addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cOverwriteTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cDoNothingBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cResumeSourceBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(m_cRenameTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
										);

		// The check boxes stack on the left, and a growable gap pushes Cancel to the right edge
		// and, vertically, down to the bottom.
		JPanel rBottom = new JPanel();
		layout = new GroupLayout(rBottom);
		rBottom.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);
		// Create Group For Horizontal
		layout.setHorizontalGroup(
										layout.createSequentialGroup()
												.addGroup(
																layout.createParallelGroup()
																	.addComponent(m_cApplyToAll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
																	.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
															)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
												.addComponent(m_cCancelBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
										);
		// CreateGroupFor Vertical
		layout.setVerticalGroup(
										layout.createSequentialGroup()
												.addGap(5)
												.addGroup(
																layout.createParallelGroup()
																	.addGroup(
																					layout.createSequentialGroup()
																					.addComponent(m_cApplyToAll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
																					.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
																			 )
																	.addGroup(
																					layout.createSequentialGroup()
																						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
																						.addComponent(m_cCancelBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
																				 )
										));

		// A one-pixel line on the top edge only separates the bottom bar from the option area.
		rBottom.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));

		setLayout(new BorderLayout());
		add(rCenter, BorderLayout.CENTER);
		add(rBottom, BorderLayout.SOUTH);
		// Enter therefore triggers Cancel, which ends the dialog with CANCELLED.
		if( getRootPane() != null )
			getRootPane().setDefaultButton(m_cCancelBtn);

		// Sub Dialogs
		m_cConfirmCloseDlg = new CConfirmCloseDlg(this);
		// The confirm dialog is created once and reused on every close attempt, with its own
		// do-not-ask-again box hidden.
		m_cConfirmCloseDlg.SetVisible_DoNotAskAgain(false);

		// Key events go to the focused component rather than the dialog, so each child forwards
		// Escape back to this listener.
		this.addKeyListener(this);
		AddEscapeKeyListener(m_cTitle); 
		AddEscapeKeyListener(m_cDesc);
		AddEscapeKeyListener(m_cOverwriteTargetBtn);
		AddEscapeKeyListener(m_cDoNothingBtn); 
		AddEscapeKeyListener(m_cResumeSourceBtn); 
		AddEscapeKeyListener(m_cRenameTargetBtn);
		AddEscapeKeyListener(m_cApplyToAll);
		AddEscapeKeyListener(m_cDoNotAskAgain);
		AddEscapeKeyListener(m_cCancelBtn);
	}

	//
	// ActionListener
	//
	public void actionPerformed(ActionEvent event) {
		// Any other source, which here is only the Cancel button, leaves CANCELLED.
		RESULT result = RESULT.CANCELLED;
		if( event.getSource() == m_cOverwriteTargetBtn ){
			result = RESULT.OVERWRITE_TARGET;
		}else if( event.getSource() == m_cDoNothingBtn ){
			result = RESULT.DO_NOTHING;
		}else if( event.getSource() == m_cResumeSourceBtn ){
			result = RESULT.RESUME_SOURCE;
		}else if( event.getSource() == m_cRenameTargetBtn ){
			result = RESULT.RENAME_TARGET;
		}

		OnClose(result);
	}


	private void SetResult(RESULT result)
	{
		m_Result = result;
	}

	public RESULT GetResult()
	{
		return m_Result;
	}

	public void OnClose(RESULT result) {
		if( result == RESULT.CLOSED &&
			m_bConfirmClose == true ){
			m_cConfirmCloseDlg.setVisible(true);
			int nResult = m_cConfirmCloseDlg.GetResult();
			boolean bDoNotShowAgain = m_cConfirmCloseDlg.GetDoNotShowAgain();
			// Ticking do-not-show-again makes later closes skip this dialog and store CLOSED
			// directly.
			m_bConfirmClose = (bDoNotShowAgain == false);
			// A confirm result of 0 closes through a second call with CANCELLED; any other value
			// leaves the dialog open with its result unchanged.
			if( nResult == 0 ){
				OnClose(RESULT.CANCELLED);
			}
		}else{
			// The result is stored before hiding, so the caller blocked in setVisible sees it as
			// soon as that call returns; GetResult still works after dispose.
			SetResult(result);
			setVisible(false);
			dispose();
		}
	}

	//
	// WindowListener
	//
	public void windowOpened(WindowEvent event){

	}
	public void windowClosing(WindowEvent event){
		// Reached by the title bar close button or Alt+F4; the confirmation in OnClose may keep
		// the dialog open.
		OnClose(RESULT.CLOSED);
	}

	public void windowClosed(WindowEvent event){

	}

	public void windowIconified(WindowEvent event){

	}

	public void windowDeiconified(WindowEvent event){

	}

	public void windowActivated(WindowEvent event){

	}

	public void windowDeactivated(WindowEvent event){

	}

	public void setVisible(boolean bVisible){
		// On the first show the dialog packs to its content and centers on the owner; later shows
		// keep the earlier size and position.
		if( bVisible==true && m_bInitialized==false ){
			m_bInitialized=true;
			// Packing must happen before super.setVisible, because for a modal dialog that call
			// does not return while the dialog is showing.
			pack();

			if( m_rOwner != null )
				setLocationRelativeTo(m_rOwner);

		}

		super.setVisible(bVisible);
	}


	public void ShowResumeBtn(boolean bShowResume)
	{
		// Takes effect on the packed size only if called before the first setVisible(true), since
		// pack runs just once.
		m_cResumeSourceBtn.setVisible(bShowResume);
	}

	public void ShowApplyToAllBtn(boolean bShowApplyToAll)
	{
		m_cApplyToAll.setVisible(bShowApplyToAll);
	}

	public void ShowDoNotAskAgain(boolean bShowDoNotAskAgain)
	{
		m_cDoNotAskAgain.setVisible(bShowDoNotAskAgain);
	}

	public boolean GetApplyToAll()
	{
		boolean bIsSelected = false;
		// Returns false when the check box does not exist.
		if( m_cApplyToAll != null ){
			bIsSelected = m_cApplyToAll.isSelected();
		}

		return bIsSelected;
	}

	public void SetSource(CPath rSource)
	{
		if( m_cOverwriteTargetBtn != null ){
			// The source path is shown on the overwrite button and the target path on the
			// do-nothing button.
			m_cOverwriteTargetBtn.SetPath(rSource);
		}
	}

	public void SetTarget(CPath rTarget)
	{
		if( m_cDoNothingBtn != null ){
			m_cDoNothingBtn.SetPath(rTarget);
		}
	}

	public void SetAbsRenameTo(String sAbsRenameTo)
	{
		String sTemp = CString.LoadString("IDS_FMT_OVERWRITE_BTN_RENAME_DESC");
		if( m_bIsMove == true ) sTemp = CString.LoadString("IDS_FMT_OVERWRITE_BTN_MOVE_RENAME_DESC");
		// The format string is loaded again on every call, so repeated calls format from the
		// unfilled template and never from earlier text; only the file-name part of the path is
		// inserted.
		m_cRenameTargetBtn.SetDesc(String.format(sTemp, CString.GetFileName(sAbsRenameTo)));
	}

	protected void processEvent(AWTEvent event)
	{
		// A CRhinoEvent whose source is a CAttrMsg goes to OnMessage; every other event, including
		// other CRhinoEvents, takes the default JDialog path.
		if( event instanceof CRhinoEvent ){
			CRhinoEvent rEvent = (CRhinoEvent) event;

			if( rEvent.getSource() instanceof CAttrMsg){
				CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
				OnMessage(rMsg);
			}else{
				super.processEvent(event);
			}

		}else
			super.processEvent(event);
	}

	public void OnMessage( CAttrMsg rMsg )
	{
		// Forwarding to the childs.
		JComponent []		arComps = { m_cOverwriteTargetBtn, m_cDoNothingBtn, m_cResumeSourceBtn, m_cRenameTargetBtn};
		for(int nIdx = 0; nIdx < arComps.length; nIdx++ ){
			// Each button gets its own new CRhinoEvent wrapping the same message.
			arComps[nIdx].dispatchEvent(new CRhinoEvent(rMsg));
		}

	}

	//
	// MouseListener
	//
	public void mouseClicked(MouseEvent event){

	}

	public void mousePressed(MouseEvent event){

	}

	public void mouseReleased(MouseEvent event){

	}

	public void mouseEntered(MouseEvent event){
		// While the pointer is over any option button, none of the four paints its focus rollover
		// effect; mouseExited turns it back on for all of them.
		CRhinoOverwriteBtn []		aOverwriteBtns = {m_cOverwriteTargetBtn, m_cDoNothingBtn, m_cResumeSourceBtn, m_cRenameTargetBtn};
		for(int nIdx = 0; nIdx < aOverwriteBtns.length; nIdx++ ){
			aOverwriteBtns[nIdx].SetPaintFocusRolloverEffect(false);
		}
	}


	public void mouseExited(MouseEvent event){
		CRhinoOverwriteBtn []		aOverwriteBtns = {m_cOverwriteTargetBtn, m_cDoNothingBtn, m_cResumeSourceBtn, m_cRenameTargetBtn};
		for(int nIdx = 0; nIdx < aOverwriteBtns.length; nIdx++ ){
			aOverwriteBtns[nIdx].SetPaintFocusRolloverEffect(true);
		}
	}

	protected boolean CanChangeFont()
	{
		boolean			bCanChangeFont = true;

		// Defaults to true when no main application object exists.
		if( CMainFrame.GET_APP() != null )
			bCanChangeFont = CMainFrame.GET_APP().CanChangeFont();

		return bCanChangeFont;
	}

	//
	// Add key listener to the component. When escape key pressed
	// at the text component, pass it to the main panel which
	// will dismiss the panel without do anything.
	//
	public void AddEscapeKeyListener(JComponent rTextCtrl) {
		// A null component is ignored.
		if( rTextCtrl == null )
			return;

		rTextCtrl.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent rKeyEvent){
					// Only Escape is forwarded; every other key stays with the component.
					if( rKeyEvent != null && rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE ){
						Object rSource = rKeyEvent.getSource();
						if( rSource instanceof Component ){
							Component 				rCompSource = (Component) rSource;
							// The ancestor lookup finds the enclosing dialog, and the copied event
							// names that dialog as its source so that the dialog's own keyPressed
							// handles it.
							CRhinoOverwriteDlg 		rMainPanel	= (CRhinoOverwriteDlg)SwingUtilities.getAncestorOfClass(CRhinoOverwriteDlg.class, rCompSource);

							if( rMainPanel != null ){
								rMainPanel.dispatchEvent(new KeyEvent(rMainPanel,
																		rKeyEvent.getID(),
																		rKeyEvent.getWhen(),
																		rKeyEvent.getModifiers(),
																		rKeyEvent.getKeyCode(),
																		rKeyEvent.getKeyChar(),
																		rKeyEvent.getKeyLocation()));
							}
						}
					}
				}
		});
	}

	public void keyTyped(KeyEvent rKeyEvent){
	}

	public void keyPressed(KeyEvent rKeyEvent){
		// Escape ends the dialog with CANCELLED and skips the close confirmation, and the event is
		// consumed so nothing else handles it.
		if( rKeyEvent != null && rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE ){
			OnClose(RESULT.CANCELLED);
			rKeyEvent.consume();
		}
	}

	public void keyReleased(KeyEvent rKeyEvent){

	}
}
