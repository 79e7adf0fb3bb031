/*
 * Shows a message dialog that returns which button, key or close action the user picked, using up
 * to three buttons. Init builds the buttons and sizes them alike. It then applies the button set
 * and icon, and lays out the image, the message, a hidden check box and the buttons. The first
 * setVisible(true) packs the dialog, centers it and loads attributes. Buttons, the Y/N/Escape keys
 * and the close box all funnel through OnClose, which stores a result, saves attributes and
 * disposes the window. Worker-thread messages that arrive as events can trigger the same load and
 * save hooks.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

/**
 * A message box dialog with YES, NO and CANCEL buttons, an optional image and an
 * optional "do not show again" check box.
 */
public class CRhinoMessageBox extends JDialog implements ActionListener, WindowListener, KeyListener 
{
	// IMPLEMENT DEBUG
	public static boolean DEBUG = CAttrs.DEBUG;
    /**
     * Read once from the app setting; when true, processEvent asserts on every event that is not a
     * CRhinoEvent.
     */
    public static boolean DEBUG_ASSERT_ON_NON_RHINO_EVENTS = CRhinoApp.DEBUG_ASSERT_ON_NON_RHINO_EVENTS;


	// DATA
	public static final int CLOSED_OPTION = JOptionPane.CLOSED_OPTION;

	/**
	 * Equal to YES_OPTION in JOptionPane, so a click on the Yes button relabelled OK reads as
	 * OK_OPTION.
	 */
	public static final int OK_OPTION = JOptionPane.OK_OPTION;

	public static final int YES_OPTION = JOptionPane.YES_OPTION;
	public static final int NO_OPTION = JOptionPane.NO_OPTION;
	public static final int CANCEL_OPTION = JOptionPane.CANCEL_OPTION;

	/**
	 * One of the JOptionPane option-type constants; OnUpdateDlgType maps it to the visible buttons
	 * and their labels.
	 */
	private int m_nDlgType = JOptionPane.DEFAULT_OPTION;
	/**
	 * JOptionPane message-type constant that chooses the icon in InitImage; unknown values show no
	 * icon.
	 */
	private int m_nImageType = JOptionPane.PLAIN_MESSAGE;
	/**
	 * Holds CLOSED_OPTION from each show until OnClose stores a button result; a plain close is
	 * stored as CANCEL_OPTION.
	 */
	private int m_nResult = CLOSED_OPTION;			// These values are defined in the JOptionPane class.

	protected JLabel m_cImage;
	private String m_sMessage;
	protected JScrollPane m_cScrollPaneMessage;
	protected JTextPane m_cMessage;
    protected String m_sYesBtnText;
    protected String m_sNoBtnText;
    protected String m_sCancelBtnText;
	protected JButton m_cYes;
	protected JButton m_cNo;
	protected JButton m_cCancel;
	protected JCheckBox m_cDoNotAskAgain;
	/**
	 * False until the first setVisible(true), so packing, centering and attribute loading happen
	 * once per Init.
	 */
	private boolean m_bInitialized;
	/**
	 * Window the dialog is centered on at first show; when it is null and no app is running, the
	 * dialog is not positioned.
	 */
	private Window m_rCenterTo;
	protected JPanel m_MainPanel;
    /**
     * When true, closing without a button first asks through m_ConfirmCloseDlg; see OnClose.
     */
    private boolean m_bConfirmClose = false;
    /**
     * Created only in Init, and only when FetchConfirmClose returned true; otherwise it stays null
     * even if SetConfirmClose(true) is called later.
     */
    private CConfirmOnCloseDlg m_ConfirmCloseDlg;


	// METHODS	
	protected CRhinoMessageBox(Window rOwnerWnd)
	{
        // ALIAS TO OUR MODALITY CONSTRUCTOR
        this(rOwnerWnd, Dialog.DEFAULT_MODALITY_TYPE);
	}

    /**
     * These protected constructors build no components, so the dialog has no content until a
     * subclass calls Init.
     */
    protected CRhinoMessageBox(Window rOwnerWnd, Dialog.ModalityType modalityType)
	{
        super(rOwnerWnd, modalityType);

        // MAKE SURE THE MODALITY TYPE IS CONTROLLED BY THE APP
        CheckModalityType(modalityType);

        // CENTER ON THE OWNER WINDOW
        m_rCenterTo = rOwnerWnd;
	}

	public CRhinoMessageBox(Window rOwnerWnd, String sTitle, ArrayList<Image> aWindowImages, int nDlgType, int nImageType, String sMessage)
	{
        // Default Constructor With Title Bar Image Support
	    this(rOwnerWnd, Dialog.DEFAULT_MODALITY_TYPE, sTitle, aWindowImages, nDlgType, nImageType, sMessage);        
	}
	
    /**
     * Builds the full dialog at once; the modality requested here may be replaced by the one the
     * app supplies.
     */
    public CRhinoMessageBox(Window rOwnerWnd, Dialog.ModalityType modalityType, String sTitle, ArrayList<Image> aWindowImages, int nDlgType, int nImageType, String sMessage)
	{
	    // Main Constructor With Title Bar Image Support
        super(rOwnerWnd, modalityType);

        // MAKE SURE THE MODALITY TYPE IS CONTROLLED BY THE APP
        CheckModalityType(modalityType);

        // PASS THROUGH THE INITIALIZATION
	    Init(rOwnerWnd, sTitle, aWindowImages, nDlgType, nImageType, sMessage);
   
	}

	/**
	 * Initializes the dialog helper class.<br>
	 * <br>
     * If you do not want to specify specific window image information, you 
     * can pass in a "null" value as the title bar image array list.
	 */
	protected final void Init(Window rCenterTo, String sTitle, ArrayList<Image> aWindowImages, int nDlgType, int nImageType, String sMessage)
	{
		m_sMessage = sMessage;
		m_rCenterTo = rCenterTo;
		
		// The close box does not hide the window by itself; windowClosing routes it through
		// OnClose so the result and confirmation logic apply.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// Lets a re-initialized dialog pack, center and load attributes again on its next show.
		m_bInitialized = false;

        // WARN USERS BEFORE THEY CLOSE THE DIALOG
        m_bConfirmClose = FetchConfirmClose();
        if (m_bConfirmClose)
            m_ConfirmCloseDlg = new CConfirmOnCloseDlg(this);

		setTitle(sTitle);

        // MAKE SURE WE SET THE WINDOW IMAGES - TITLE BAR UPDATE
        if (aWindowImages == null)
            InitTitleImages();
        else
            setIconImages(aWindowImages);
        
		// The dialog listens to its own window events to catch the close box, and to key events
		// for the Y, N and Escape shortcuts.
		addWindowListener(this);
        addKeyListener(this);

		// The components must exist before the text, visibility, icon and layout steps below,
		// which all touch them; the Create* factories let subclasses supply their own widgets.
		m_cImage = new JLabel();
		m_cYes = CreateYesBtn();
		m_cNo = CreateNoBtn();
		m_cCancel = CreateCancelBtn();
		m_cDoNotAskAgain = CreateDoNotShowAgainBtn();
		
		m_nDlgType = nDlgType;
		
		// Labels are set before measuring, so the common size below reflects the real text.
		SetBtnTxt(m_cYes, GetYesBtnText());
		SetBtnTxt(m_cNo, GetNoBtnText());
		SetBtnTxt(m_cCancel, GetCancelBtnText());
		SetBtnTxt(m_cDoNotAskAgain, GetDoNotShowAgainBtnText());

		// SET A STANDARD SIZE FOR ALL BUTTONS
		Dimension dimSize = m_cYes.getPreferredSize();
		// The widest and tallest preferred sizes among the three buttons become the size of all
		// three. For example, Yes 60x25, No 55x25 and Cancel 82x27 all become 82x27.
		JButton[] aBtns = { m_cYes, m_cNo, m_cCancel };
		for (int nIdx = 0; nIdx < aBtns.length; nIdx++)
		{
			JButton rBtn = aBtns[nIdx];
			Dimension dimTemp = rBtn.getPreferredSize();
			dimSize.width = Math.max(dimSize.width, dimTemp.width);
			dimSize.height = Math.max(dimSize.height, dimTemp.height);
		}

		for (int nIdx = 0; nIdx < aBtns.length; nIdx++)
		{
			JButton rBtn = aBtns[nIdx];
			rBtn.setPreferredSize(dimSize);

			// Each click reaches actionPerformed, which maps the source button to a result.
			rBtn.addActionListener(this);
		}
        
        // Key listeners on every part let Y, N and Escape work wherever the focus sits; CreateUI
        // adds the rest.
        AddKeyListener(m_cYes);
        AddKeyListener(m_cNo);
        AddKeyListener(m_cCancel);
        AddKeyListener(m_cDoNotAskAgain);
        AddKeyListener(this);
		
		// Sets button visibility and may relabel Yes as OK, so it must follow button creation;
		// SetImageType needs m_cImage to exist.
		SetDialogType(nDlgType);
		SetImageType(nImageType);
		
		// Layout comes after the buttons and icon exist because CreateUI places them in the group
		// layout.
		CreateUI();

        // Enter triggers the default button, which is the Yes/OK button unless a subclass
        // overrides GetDefaultBtn.
        if (getRootPane() != null)
        {
            getRootPane().setDefaultButton(GetDefaultBtn());
        }
	}

    /**
     * Runs right after the superclass constructor. When an app is running, its answer for this
     * dialog replaces the requested modality; with no app, the requested one stays.
     */
    private void CheckModalityType(Dialog.ModalityType nModalType)
    {
        // LET THE APP DECIDE THE MODALITY TYPE WHEN ONE IS RUNNING
        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            Dialog.ModalityType nCheckedType = CRhinoApp.GET_RHINO_APP().SendFetchDialogModalityType(this);
            if (nModalType != nCheckedType)
                setModalityType(nCheckedType);
        }
    }

    /**
     * Hook read once in Init to decide whether a confirmation dialog is built. When reached from a
     * public constructor it runs before subclass field initializers, so an override should not
     * rely on subclass fields.
     */
    protected boolean FetchConfirmClose()
    {
        return false;
    }
    
    public final boolean GetConfirmClose()
    {
        return m_bConfirmClose;
    }

	/**
	 * Builds a read-only, borderless message pane and a two-row group layout. The top row holds
	 * the image beside the scrollable message. The bottom row holds the check box, a stretchable
	 * gap that pushes the buttons right, and the three buttons.
	 */
	protected void CreateUI()
	{
		m_cMessage = new JTextPane();
        m_cScrollPaneMessage = new JScrollPane(m_cMessage);
		
		// Applies any message stored before the pane existed.
		SetMessage(m_sMessage);

		m_cMessage.setEditable(false);
        m_cMessage.setBorder(BorderFactory.createEmptyBorder());
        m_cScrollPaneMessage.setBorder(BorderFactory.createEmptyBorder());
		// Uses the label background so the text pane reads as plain text rather than as an input
		// field.
		Color clr = UIManager.getColor("Label.background");
		m_cMessage.setBackground(clr);

		m_MainPanel = new JPanel();
		GroupLayout layout = new GroupLayout(m_MainPanel);
		m_MainPanel.setLayout(layout);
		
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		layout.setHorizontalGroup(
	            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(10)
                    .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                    .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        	);		

		layout.setVerticalGroup(layout.createSequentialGroup()
		            .addGroup(layout.createParallelGroup()
	                    .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
	                    .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
		            .addGroup(layout.createParallelGroup()
		                    .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		    	);

		add(m_MainPanel);
		
		// Because the dialog's preferred size is fixed, pack() yields 350x140 whatever the message
		// length; longer text scrolls inside the pane, which can still stretch with the window.
		m_cScrollPaneMessage.setMinimumSize(new Dimension(100,40));   // Key issue here for minimum sizing.
        m_cScrollPaneMessage.setPreferredSize(new Dimension(100,40));
        setMinimumSize(new Dimension(350, 140));   // Key issue here for minimum sizing.
        setPreferredSize(new Dimension(350, 140));
		
        AddKeyListener(m_cImage);
        AddKeyListener(m_cScrollPaneMessage);
        AddKeyListener(m_cMessage);
        AddKeyListener(m_MainPanel);

        // The check box is hidden by default; callers show it with SetVisible_DoNotAskAgain(true).
        SetVisible_DoNotAskAgain(false);
	}

    /**
     * Override to make Enter trigger another button; Init installs this one as the root pane
     * default, and the first show focuses it.
     */
    protected JButton GetDefaultBtn()
    {
        return m_cYes;
    }
	
    public int GetImageType()
    {
        return m_nImageType;
    }
    
    /**
     * Sets the image type and updates the dialog icon.
     */
	public void SetImageType(int nImageType)
	{
		m_nImageType = nImageType;
		InitImage();
	}
	
    /**
     * Maps the message type to the look-and-feel's option pane icon. PLAIN_MESSAGE or any other
     * value clears the icon and leaves the image label empty.
     */
    protected void InitImage()
    {
    	Icon icon = null;
    		
    	switch(GetImageType())
    	{
	    	case JOptionPane.ERROR_MESSAGE:
	    		icon = UIManager.getIcon("OptionPane.errorIcon");
	    		break;
	    	case JOptionPane.INFORMATION_MESSAGE:
	    		icon = UIManager.getIcon("OptionPane.informationIcon");
	    		break;
	    	case JOptionPane.WARNING_MESSAGE:
	    		icon = UIManager.getIcon("OptionPane.warningIcon");
	    		break;
	    	case JOptionPane.QUESTION_MESSAGE:
	    		icon = UIManager.getIcon("OptionPane.questionIcon");
	    		break;
	    	case JOptionPane.PLAIN_MESSAGE:
	    	default:
	    		icon = null;
	    		break;
    	}
    		
    	m_cImage.setIcon(icon);
    }

	public boolean GetDoNotShowAgain()
	{
		return m_cDoNotAskAgain.isSelected();
	}

	public int GetResult()
	{
		return (m_nResult);
	}

	protected void SetResult(int nResult)
	{
		m_nResult = nResult;
	}

	public void windowOpened(WindowEvent event)
	{
	}

	/**
	 * The close box reports CLOSED_OPTION, which OnClose treats as cancel, possibly after
	 * confirmation.
	 */
	public void windowClosing(WindowEvent event)
	{
		OnClose(CLOSED_OPTION);
	}

	public void windowClosed(WindowEvent event)
	{
	}

	public void windowIconified(WindowEvent event)
	{
	}

	public void windowDeiconified(WindowEvent event)
	{
	}

	public void windowActivated(WindowEvent event)
	{
	}

	public void windowDeactivated(WindowEvent event)
	{
	}

	public void actionPerformed(ActionEvent event)
	{
		// Starts at CLOSED_OPTION, so an event from any other source is handled like the close
		// box.
		int nResult = CLOSED_OPTION;

        if (event.getSource() == m_cNo)
            nResult = NO_OPTION;
        else if (event.getSource() == m_cCancel)
            nResult = CANCEL_OPTION;
		else if (event.getSource() == m_cYes)
			nResult = YES_OPTION;
		
		OnClose(nResult);
	}

	/**
	 * Single exit path for buttons, keys and the close box, and CLOSED_OPTION is never stored.
	 * With a confirmation dialog, it shows that dialog and recurses with CANCEL_OPTION only if the
	 * answer was OK_OPTION; otherwise this dialog stays open. Without one, it recurses with
	 * CANCEL_OPTION directly. Any other result is stored, then attributes are saved and the window
	 * is hidden and disposed.
	 */
	public void OnClose(int nResult)
	{
        if (nResult == CLOSED_OPTION)
        {
            if (GetConfirmClose() && GetConfirmCloseDlg() != null)
            {
                GetConfirmCloseDlg().setVisible(true);
                if (GetConfirmCloseDlg().GetResult() == OK_OPTION)
                    OnClose(CANCEL_OPTION);
            }
            else
            {
                OnClose(CANCEL_OPTION);
            }
        }
		else
        {
            SetResult(nResult);
            
            if (nResult != CLOSED_OPTION || nResult != CANCEL_OPTION)
                OnSaveAttrs();
            
			// Hiding goes through the overridden setVisible, which skips its first-show work when
			// passed false.
			setVisible(false);
            
            dispose();
        }
	}

	@Override
	public void setVisible(boolean bVisible)
	{
		// Each show resets the result, so a reused dialog never reports the previous answer.
		// Packing, centering, focus, OnLoadAttrs and CheckDialogSize run only on the first show
		// after Init.
		if (bVisible)
		{
			SetResult(CLOSED_OPTION);
			if (m_bInitialized == false)
			{
				m_bInitialized = true;
				pack();
                
                // CENTER THE DIALOG
                if (CRhinoApp.GET_RHINO_APP() != null)
                    CRhinoApp.GET_RHINO_APP().CenterWindow(this, m_rCenterTo);
                else
				if (m_rCenterTo != null)
					setLocationRelativeTo(m_rCenterTo);

	            // Gives the default button the initial focus, so keystrokes start at a component
	            // that carries this dialog's key listener.
	            if (getRootPane() != null && getRootPane().getDefaultButton() != null)
	                getRootPane().getDefaultButton().requestFocusInWindow();
	            
				// Runs after packing and centering, so any size or position an override sets here
				// is not undone by them; CheckDialogSize follows as a last adjustment hook.
				OnLoadAttrs();
                CheckDialogSize();
			}
		}
		
		super.setVisible(bVisible);
	}
	
	public int GetDialogType()
	{
		return(m_nDlgType);
	}
	
	public void SetDialogType(int nDlgType)
	{
		m_nDlgType = nDlgType;
		OnUpdateDlgType();
	}
		
	/**
	 * Turns the option type into button visibility and labels, and Yes is always shown. For
	 * example, YES_NO_CANCEL_OPTION shows Yes, No and Cancel, while OK_CANCEL_OPTION shows OK and
	 * Cancel. DEFAULT_OPTION and unknown values show a lone OK. Labels come from the overridable
	 * getters each time, so SetDialogType also refreshes them.
	 */
	protected void OnUpdateDlgType()
	{
		boolean bShowYes = true;
		boolean bShowNo = false;
		boolean bShowCancel = false;
		
		String sOk = CString.LoadString("IDS_OK", false);
		
		String sYes = GetYesBtnText();
		String sNo = GetNoBtnText();		
		String sCancel = GetCancelBtnText();
		
		switch(GetDialogType())
		{
			case JOptionPane.YES_NO_OPTION:
				bShowYes = true;
				bShowNo = true;
				bShowCancel = false;
				break;
			case JOptionPane.YES_NO_CANCEL_OPTION:
				bShowYes = true;
				bShowNo = true;
				bShowCancel = true;
				break;
			case JOptionPane.OK_CANCEL_OPTION:
				bShowYes = true;
				bShowNo = false;
				bShowCancel = true;
				sYes = sOk;
				break;
			case JOptionPane.DEFAULT_OPTION:
			default:
				bShowYes = true;
				bShowNo = false;
				bShowCancel = false;
				sYes = sOk;
				break;
		}
		
		m_cYes.setVisible(bShowYes);
		m_cNo.setVisible(bShowNo);
		m_cCancel.setVisible(bShowCancel);

		SetBtnTxt(m_cYes, sYes);
		SetBtnTxt(m_cNo, sNo);
		SetBtnTxt(m_cCancel, sCancel);
	}

	public void SetMessage(String sMessage)
	{
		// Before CreateUI this only stores the text, which CreateUI then applies; afterwards it
		// also updates the pane.
		m_sMessage = sMessage;

		if (m_cMessage != null)
			m_cMessage.setText(m_sMessage);
	}

    protected String GetYesBtnText()
    {
        // Each label is looked up through CString.LoadString by resource key; overriding a getter
        // changes that label wherever Init or OnUpdateDlgType applies it.
        return (CString.LoadString("IDS_YES", false));
    }

    protected String GetNoBtnText()
    {
        return (CString.LoadString("IDS_NO", false));
    }
    
    protected String GetCancelBtnText()
    {
        return (CString.LoadString("IDS_CANCEL", false));
    }

    protected String GetDoNotShowAgainBtnText()
    {
        return (CString.LoadString("IDS_DO_NOT_SHOW_AGAIN", false));
    }

	protected JButton CreateYesBtn()
	{
		// Factory hooks called once in Init; a returned widget then receives this dialog's
		// listeners, sizing and layout.
		JButton cBtn = new JButton();
		return (cBtn);
	}

	protected JButton CreateNoBtn()
	{
		JButton cBtn = new JButton();
		return (cBtn);
	}

	protected JButton CreateCancelBtn()
	{
		JButton cBtn = new JButton();
		return (cBtn);
	}

	protected JCheckBox CreateDoNotShowAgainBtn()
	{
		JCheckBox cBtn = new JCheckBox();
		return (cBtn);
	}

    /**
     * Called when no window images are passed in at initialization.  Override this
     * method to set the title bar images yourself.
     */
    protected void InitTitleImages()
    {
    }

	protected void SetBtnTxt(AbstractButton rBtn, String sTxt)
	{
		// Every button label goes through CRhinoDialog.SetButtonText.
		CRhinoDialog.SetButtonText(rBtn, sTxt);
	}

    public void keyTyped(KeyEvent rKeyEvent)
    {
        
    }

    public void keyPressed(KeyEvent rKeyEvent)
    {
        // Y and N act only when the event comes from this dialog's own components, as checked by
        // CheckGlobalKeySource. Escape acts from any source and follows the close-box path through
        // OnClose. Handled keys are consumed.
        if (rKeyEvent != null)
        switch (rKeyEvent.getKeyCode())
        {
            case KeyEvent.VK_N:
            	// ACCELERATOR:  NO
            	if (CheckGlobalKeySource(rKeyEvent.getSource()))
            	{
            		OnClose(NO_OPTION);
                    rKeyEvent.consume();
            	}
                break;
            case KeyEvent.VK_Y:
            	// ACCELERATOR:  YES
            	if (CheckGlobalKeySource(rKeyEvent.getSource()))
            	{
            		OnClose(YES_OPTION);
                    rKeyEvent.consume();
            	}
                break;
            case KeyEvent.VK_ESCAPE:
            	OnClose(CLOSED_OPTION);
                rKeyEvent.consume();
                break;
        }
    }
    
    /**
     * Checks whether a key event came from this dialog or one of its own components.
     */
    private boolean CheckGlobalKeySource(Object rSource)
    {
    	boolean bIncluded = false;
    	
    	// Compares by identity; entries still null before Init never match a non-null source.
    	Component[] arIncluded =
    	{
    			this,
    			m_MainPanel,
    			m_cImage,
    			m_cScrollPaneMessage,
    			m_cMessage,
    			m_cYes,
    			m_cNo,
    			m_cCancel,
    			m_cDoNotAskAgain
    	};
    	
    	for (int nIdx = 0; nIdx < arIncluded.length; nIdx++)
    	{
    		if (rSource == arIncluded[nIdx])
    			bIncluded = true;
    	}
    	
        return bIncluded;
    }

    public void keyReleased(KeyEvent rKeyEvent)
    {
        
    }

    protected void AddKeyListener(Component rComp)
    {
        // Null components are skipped, so calls made before a widget exists do nothing.
        if (rComp != null)
            rComp.addKeyListener(this);
    }

    /**
     * Empty hook run once at the end of the first show, after attributes load.
     */
    protected void CheckDialogSize()
    {
    }

    public void SetVisible_DoNotAskAgain(boolean bVisible)
    {
        // The null check covers calls made before Init creates the check box.
        if (m_cDoNotAskAgain != null)
            m_cDoNotAskAgain.setVisible(bVisible);
    }

    public int GetResult_ConfirmCloseDlg()
    {
        // Defaults to NO_OPTION when no confirmation dialog was built, so a missing dialog reads
        // the same as a No answer.
        int nResult = JOptionPane.NO_OPTION;
        
        if (GetConfirmCloseDlg() != null)
            nResult = GetConfirmCloseDlg().GetResult();
        
        return nResult;
    }

    public boolean GetDoNotShowAgain_ConfirmCloseDlg()
    {
        // False when there is no confirmation dialog.
        boolean bDoNotShowAgain = false;
        if (GetConfirmCloseDlg() != null)
            bDoNotShowAgain = GetConfirmCloseDlg().GetDoNotShowAgain();
            
        return bDoNotShowAgain;
    }

    public void SetConfirmClose(boolean bConfirmClose)
    {
        // Only changes the flag and builds no confirmation dialog. Without one from Init, OnClose
        // then falls back to a plain cancel.
        m_bConfirmClose = bConfirmClose;
    }
    
    public final CConfirmOnCloseDlg GetConfirmCloseDlg()
    {
        return (m_ConfirmCloseDlg);
    }

    @Override
    protected void processEvent(AWTEvent rEvent)
    {
        // The superclass handles standard events first. A CRhinoEvent whose source is a
        // CWorkerThreadMsg then goes to OnMessage. Other sources and non-Rhino events are ignored
        // apart from debug assertions.
        super.processEvent(rEvent);
        
        if (rEvent instanceof CRhinoEvent)
        {
            CRhinoEvent rRhinoEvent = (CRhinoEvent)rEvent;
            Object objSource = rRhinoEvent.getSource();
            if (objSource instanceof CWorkerThreadMsg)
            {
                CWorkerThreadMsg rMsg = (CWorkerThreadMsg)objSource;
                OnMessage(rMsg);
            }
            else
            {
                if (DEBUG)
                    CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  We only handle CWorkerThreadMsg objects!");
            }
        }
        else
        {
            if (DEBUG_ASSERT_ON_NON_RHINO_EVENTS)
                CDebugLog.ASSERT(CRhinoApp.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  We only handle CRhinoEvent objects!");
        }
    }

    public void OnMessage(CAttrMsg rMsg)
    {
        // Null messages and unlisted IDs are ignored; the two listed IDs run the same load and
        // save hooks used on first show and on close.
        if (rMsg != null)
        switch (rMsg.GetMsgID())
        {
        	case 4004:
        		OnLoadAttrs();
        		break;
        		
        	case 4005:
        		OnSaveAttrs();
        		break;
        		
	    	default:
	    		break;
        }
    }
    
    
    /**
     * Empty hook called from OnClose after a result is stored and from OnMessage; override it to
     * persist dialog settings.
     */
    protected void OnSaveAttrs()
    {
    	
    }
    
    
    /**
     * Empty hook called on the first show and from OnMessage; override it to restore dialog
     * settings.
     */
    protected void OnLoadAttrs()
    {
    	
    }
}
