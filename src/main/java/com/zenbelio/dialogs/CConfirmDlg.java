package com.zenbelio.dialogs;

import com.zenbelio.files.CFile;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.strings.CString;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JButton;

/**
 * base class for *all* confirmation dialogs (yes/no/cancel confirmation dlgs)
 */
@SuppressWarnings("serial")
public abstract class CConfirmDlg extends CRhinoMessageBox
{
	/** type of information for this dialog */
    public static enum TYPE
    {
        /**
         * Order matters if anything relies on ordinal(); add new entries at the end.
         */
        UNKNOWN         , 
        DELETE_FOLDER   ,
        DELETE_FILE     ,
        DELETE_MULTI    ,
        OVERWRITE_FILE  ,
        MERGE_FOLDER    ,
        ERROR           ,
    }

    ////////////
    // return values
    ////////////
    public static final int RESULT_RESET = -5;
    /**
     * Result codes: confirmed is 0, ignored 1, cancelled 2, closed -1, reset -5.
     */
    public static final int RESULT_CONFIRMED = 0;
    public static final int RESULT_IGNORED = 1;
    public static final int RESULT_CANCELLED = 2;
    public static final int RESULT_CLOSED = -1;

    public static final int TYPE_UNKNOWN         	= 0; // unknown, or not needed
    
    /** type of information/message for this dialog */
    private TYPE m_nType        = TYPE.UNKNOWN;
    /** the source file of this dialog */
    private CFile m_fSource;
    /** the SU message that caused us to open this dialog */
    private CSUMsg m_rSUMsg;

    /**
     * No source file is set; subclasses that need one use the protected constructor.
     */
    public CConfirmDlg(Window rOwnerWnd, TYPE nType, CSUMsg rSUMsg)
    {
		super(rOwnerWnd);

		_CConfirmDlg(nType, rSUMsg, null);
    }

    protected CConfirmDlg(Window rOwnerWnd, TYPE nType, CSUMsg rSUMsg, CFile fSource)
    {
		super(rOwnerWnd);
		_CConfirmDlg(nType, rSUMsg, fSource);
    }

    /**
     * SetSourceFile is overridable and runs from here during construction, so overrides must cope
     * with their own fields not being set yet.
     */
    private void _CConfirmDlg(TYPE nType, CSUMsg rSUMsg, CFile fSource)
    {
        m_nType = nType;
        SetSUMsg(rSUMsg);
        SetSourceFile(fSource);
        
        // ensure minimum size
        setMinimumSize(new Dimension(480, 110));
        // Default size 480x110; subclasses may set their own size after this.
        setPreferredSize(new Dimension(480, 110));
    }

    public void SetSourceFile(CFile fSource)
    {
        m_fSource = fSource;
    }   // SetSourceFile()

    public CFile GetSourceFile() { return( m_fSource); }

    public void SetSUMsg(CSUMsg rSUMsg)
    {
        m_rSUMsg = rSUMsg;
    }   // SetSUMsg()

    public CSUMsg GetSUMsg() { return( m_rSUMsg); }
    
	/**
	 * No is the default button, so pressing Enter does not confirm a destructive action.
	 */
	@Override
	protected JButton GetDefaultBtn()
	{
		return( m_cNo);
	}

    /**
     * should we confirm closing this dialog
     * @return boolean - true if we are confirming
     */
    @Override
    protected boolean FetchConfirmClose()
	{
		// always
    	return( true);
	}

	/**
	 * Gets the text for the 'Do not show again button'.
	 * @return The text.
	 */
	@Override
	protected String GetDoNotShowAgainBtnText()
    {
		return CString.LoadString("IDS_CONFIRM_DO_FOR_REMAINING_CONFLICTS", false);
    }
	
	/**
	 * Gets this dialogs type.
	 * @return The type of this dialog.
	 */
	public TYPE  GetType()
	{
		return m_nType;
	}

	/**
	 * should we wait for the thumb to be received for this dialog
	 * @return boolean - true if we should wait for thumb on this dialog
	 */
	public boolean GetWaitForThumb()
	{
		// Base dialogs never wait for a thumbnail; thumbnail dialogs override this.
		boolean bWaitForThumb = false;

		return( bWaitForThumb);
	}
}   // class CConfirmDlg
