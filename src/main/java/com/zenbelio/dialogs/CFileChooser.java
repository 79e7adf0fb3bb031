package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class CFileChooser extends JFileChooser implements IRhinoDestroy
{
	public static boolean DEBUG = CAttrs.DEBUG;
	protected static boolean DEBUG_EVENTS = false;
	protected static boolean DEBUG_PRINT_RESULTS = CAttrs.DEBUG && false;
	
	// ########################### Protected Enum Declarations #######################
	
	
	protected enum INSPECT_CODE
	{
		EXISTS,
		DOES_NOT_EXIST,
		MULTI_SEL_NOT_SUPPORTED,
		FILE_IS_DIR,
		DIR_IS_FILE
	}
	protected enum USER_INTENTION
	{
		UNKNOWN,
		ENTER_KEY_PRESSED,
		MOUSE_RELEASED
	}
	
	
	// ########################### Private Member Variables #######################
	
	
	private boolean m_bAutoCheckExistence = false;
	private boolean m_bAutoChangeOnExistence = false;
	private File m_fInspectionFile = null;
	private File m_fConfirmDirLoc = null;
	private USER_INTENTION m_nUserIntention = USER_INTENTION.UNKNOWN;
	private boolean m_bIsApproveBtn = false;
	private Component m_rCenterTo;
	
	
	// ########################### Construction #######################
	
	
	public CFileChooser(Component rCenterTo, File fCurDir)
	{
		super(fCurDir);
		_CFileChooser(rCenterTo, false, false);			
	}
	public CFileChooser(Component rCenterTo, File fCurDir, boolean bAutoCheckExistence, boolean bAutoChangeOnExistence)
	{
		super(fCurDir);
		_CFileChooser(rCenterTo, bAutoCheckExistence, bAutoChangeOnExistence);			
	}
	private void _CFileChooser(Component rCenterTo, boolean bAutoCheckExistence, boolean bAutoChangeOnExistence)
	{
		m_rCenterTo = rCenterTo;
		m_bAutoCheckExistence = bAutoCheckExistence;
		m_bAutoChangeOnExistence = bAutoChangeOnExistence;
	}
	@Override
	public void Destroy()
	{
		m_fInspectionFile = null;
		m_fConfirmDirLoc = null;
		m_rCenterTo = null;
	}
	public Component GetCenterTo()
	{
		return m_rCenterTo;
	}
	
	
	public void SetAutoCheckExistence(boolean bAutoCheckExistence)
	{
		m_bAutoCheckExistence = bAutoCheckExistence;
	}
	public void SetAutoChangeOnExistence(boolean bAutoChangeOnExistence)
	{
		m_bAutoChangeOnExistence = bAutoChangeOnExistence;
	}
	
	
	/**
	 * On a Mac only, when the last two path components both equal the file name (for example
	 * "/Users/a/Docs/Docs") and that path does not exist, the existing parent ("/Users/a/Docs") is
	 * returned if bCanRetParent is set. In every other case fFile is returned unchanged, including
	 * null.
	 */
	public File CheckExistence(File fFile, boolean bCanRetParent)
	{
		File fRet = fFile;
		
		
		if(fFile != null &&
				CLocalFileSystem.GetLocalFileSystem() != null &&
				CLocalFileSystem.GetLocalFileSystem().IsMac())
		{
			String sAbsPath = fFile.getAbsolutePath();
			if(sAbsPath != null && !sAbsPath.isEmpty())
			{
				String sFileName = CString.GetFileName(sAbsPath);
				if(sFileName != null && !sFileName.isEmpty())
				{
					// File.separator is used as a regular expression; this is only reached on a
					// Mac, where the separator is "/".
					String[] asDirs = sAbsPath.split(File.separator);
					if(asDirs != null && asDirs.length > 1)
					{
						String sLastDir = asDirs[asDirs.length - 1];
						String sLastDir2 = asDirs[asDirs.length - 2];
						if(sLastDir != null && !sLastDir.isEmpty() && sLastDir.equals(sFileName) &&
								sLastDir2 != null && !sLastDir2.isEmpty() && sLastDir2.equals(sFileName))
						{if(!fFile.exists())
						{
							File fParent = fFile.getParentFile();
							if(fParent != null && fParent.exists())
							{
								if(bCanRetParent)
								{
									fRet = fParent;
								}
							}
						}
						}
					}
				}
			}
		}
		
		
		return fRet;
	}
	
	
	
	
	
	// ########################### Public Overrides #######################
	
	
	
	

	@Override
	public File getSelectedFile()
	{
		File fSelectedFile = super.getSelectedFile();
				
				// The existence correction only applies to single-selection DIRECTORIES_ONLY
				// choosers with auto-check on, so every caller of getSelectedFile, including the
				// inspection code, sees the corrected file.
				if( getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY &&
						!isMultiSelectionEnabled() &&
						m_bAutoCheckExistence )
				{
					fSelectedFile = CheckExistence(fSelectedFile, m_bAutoChangeOnExistence);
				}
				
				
		return fSelectedFile;
	}
	
	
	
	
	// ########################### Protected Overrides #######################
	
	protected String GetDirConfirmMsg()
	{
		return CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_MSG");
	}
	@Override
	protected void fireActionPerformed(String command)
	{
		// The current AWT event is the key or mouse event that triggered this action; recording it
		// lets showDialog tell a genuine ENTER or approve-button click apart from a real cancel
		// when the base dialog returns CANCEL_OPTION.
		AWTEvent rCurEvent = EventQueue.getCurrentEvent();
		  if(rCurEvent instanceof InputEvent)
		  {
		    InputEvent rInputEvent = (InputEvent)rCurEvent;
		    if(rInputEvent instanceof KeyEvent)
		    {
		      KeyEvent rKeyEvent = (KeyEvent)rInputEvent;
		      if(rKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
		      {
		        if(DEBUG_EVENTS)
		        {
		          CDebugLog.INFO("Key event: ENTER key was pressed or released?");
		        }
		        m_nUserIntention = USER_INTENTION.ENTER_KEY_PRESSED;
		      }
		    }
		    else if(rInputEvent instanceof MouseEvent)
		    {
		      MouseEvent rMouseEvent = (MouseEvent)rInputEvent;
		      m_nUserIntention = USER_INTENTION.MOUSE_RELEASED;
		      String sApproveBtnText = getApproveButtonText();
		      
		      if(sApproveBtnText != null && !sApproveBtnText.isEmpty())
		      {
		        Object rSource = rMouseEvent.getSource();
		        if(rSource != null)
		        {
		          String sText = null;
		          if(rSource instanceof JButton)
		          {
		            JButton rBtn = (JButton)rSource;
		            sText = rBtn.getText();
		          }
		          else if(rSource instanceof Button)
		          {
		            Button rBtn = (Button)rSource;
		            sText = rBtn.getLabel();
		          }
		          if(sText != null && !sText.isEmpty())
		          {
		            if(sText.equals(sApproveBtnText))
		            {
		              // Matching is by button text only, so any button whose text equals the
		              // approve text sets this flag. It is never cleared here; showDialog reads
		              // and resets it after each dialog closes.
		              m_bIsApproveBtn = true;
		            }
		          }
		        }
		      }
		    }
		  }
		
		super.fireActionPerformed(command);
	}
	@Override
	public int showDialog(Component parent, String approveButtonText)
		throws HeadlessException
	{
		
		int nRet = super.showDialog(parent, approveButtonText);
		// Both flags are copied and reset before any re-show below, so a recursive showDialog
		// starts with UNKNOWN and false rather than inheriting this round's input.
		USER_INTENTION nUserIntention = m_nUserIntention;
		m_nUserIntention = USER_INTENTION.UNKNOWN;
		boolean bIsApproveBtn = m_bIsApproveBtn;
		m_bIsApproveBtn = false;
		if(DEBUG_PRINT_RESULTS)
		{
			String sMsg = "--- CFileChooser.showDialog ---\r\n";
			sMsg += String.format("Dialog result: %s\r\n",
					nRet == APPROVE_OPTION ? "Approved" : nRet == CANCEL_OPTION ?
							"Cancelled" : "Unknown");
			sMsg += String.format("User Intention: %s\r\n",
					nUserIntention == USER_INTENTION.ENTER_KEY_PRESSED ?
							"[ENTER] key pressed" : nUserIntention == USER_INTENTION.MOUSE_RELEASED ?
									"Mouse Released" : "Unknown");
			sMsg += String.format("Multi-selection enabled: %s\r\n", isMultiSelectionEnabled() ?
					"true" : "false");
			File[] afSelFiles = getSelectedFiles();
			sMsg += String.format("Selected Files: %s\r\n", afSelFiles == null ? "null" :
				afSelFiles.length < 1 ? "empty" : Integer.toString(afSelFiles.length));
			File fSelFile = getSelectedFile();
			sMsg += String.format("Selected File: %s\r\n", fSelFile != null ? fSelFile.getAbsolutePath() :
				"null");
			System.out.println(sMsg);
		}
		// A CANCEL_OPTION caused by ENTER or an approve-button click is turned into
		// APPROVE_OPTION, and EnsureSelectedFile fills the selection from the typed name in case
		// the base dialog left it empty.
		if(nRet == JFileChooser.CANCEL_OPTION)
		{
			boolean bManuallyApproveIt = false;
			if(nUserIntention == USER_INTENTION.ENTER_KEY_PRESSED)
			{
				bManuallyApproveIt = true;
			}
			else if(nUserIntention == USER_INTENTION.MOUSE_RELEASED)
			{
				// Note what button was clicked, and approve it if
				// the approve button was selected.
				
				if(bIsApproveBtn)
				{
					bManuallyApproveIt = true;
				}
			}
			if(bManuallyApproveIt)
			{
				nRet = JFileChooser.APPROVE_OPTION;
				EnsureSelectedFile();
			}
		}
		if(nRet == JFileChooser.APPROVE_OPTION)
		{
			
			
			 // Check that the given selection exists...
			
			 
			INSPECT_CODE nInspectionCode = InspectSelectedFiles();
			// On a failed inspection, YES re-shows the dialog recursively and its result replaces
			// nRet; CANCEL becomes CANCEL_OPTION; any other answer keeps APPROVE_OPTION and
			// continues with the problem unresolved.
			if(nInspectionCode != INSPECT_CODE.EXISTS)
			{
				// Something is amiss with the selected files...
				
				
				int nOpt = ShowInspectionConfirmation(nInspectionCode, parent);
				// The inspection box is built with OK_CANCEL_OPTION, so this YES comparison relies
				// on OK and YES sharing the same JOptionPane value.
				if(nOpt == JOptionPane.YES_OPTION) // try again
				{
					nRet = showDialog(parent, approveButtonText);
				}
				else if(nOpt == JOptionPane.CANCEL_OPTION)
				{
					// Treat this the same as a cancel.
					
					
					nRet = JFileChooser.CANCEL_OPTION;
				}
			}
		}
		
		
		// CanShowDirConfirmation always returns false here, so this block only runs in subclasses
		// that override it. A recursive call that itself went through this block is confirmed
		// again in that inner call.
		if(nRet == JFileChooser.APPROVE_OPTION &&
				CanShowDirConfirmation(nRet))
		{
			int nOpt = ShowDirConfirmation(parent);
			// NO means pick again: the dialog reopens at the confirm location when
			// SetDirConfirmLoc stored a valid directory, otherwise at the current directory.
			if(nOpt == JOptionPane.NO_OPTION) // try again
			{
				if(GetDirConfirmLoc() != null)
				{setCurrentDirectory(GetDirConfirmLoc());}
				nRet = showDialog(parent, approveButtonText);
				
			}
			else if(nOpt == JOptionPane.CANCEL_OPTION)
			{
				// Treat this the same as a cancel.
				
				
				nRet = JFileChooser.CANCEL_OPTION;
			}
		}
		
		
		return nRet;
	}
	protected File GetDirConfirmLoc()
	{
		return m_fConfirmDirLoc;
	}
	/**
	 * Only an existing directory is kept; anything else clears the location so a NO answer reopens
	 * at the current directory.
	 */
	protected void SetDirConfirmLoc(File fDir)
	{
		if(fDir != null && fDir.exists() && fDir.isDirectory())
		{m_fConfirmDirLoc = fDir;}
		else
		{m_fConfirmDirLoc = null;}
	}
	protected boolean CanShowDirConfirmation(int nRet)
	{
		boolean bRet = false;
		
		
		
		
		
		return bRet;
	}
	
	
	
	public String GetSelectedFileName()
	{
		String sAbsSelectedFilename = null;
		if(getUI() instanceof BasicFileChooserUI) {
			BasicFileChooserUI rBasicUI = (BasicFileChooserUI)getUI();
			sAbsSelectedFilename = rBasicUI.getFileName();
		}

		
		return sAbsSelectedFilename;
	}
	/**
	 * Returns the first problem found, scanning getSelectedFiles and falling back to
	 * getSelectedFile when that array is null or empty. Null entries are skipped; with nothing
	 * selected the result is EXISTS.
	 */
	protected INSPECT_CODE InspectSelectedFiles()
	{
		INSPECT_CODE nRet = INSPECT_CODE.EXISTS;
		m_fInspectionFile = null;

		
		File[] afSelFiles = getSelectedFiles();
		File fSelFile = getSelectedFile();
		
		
		if(afSelFiles != null && afSelFiles.length > 0)
		{
			boolean bIsMultiSelectionEnabled = isMultiSelectionEnabled();
			// Loop through these, and make sure nothing in the
			// array is bogus
			// (Note, if there are any null entries in the
			// array, just ignore them.)
			
				
				// Inform the user of the exact violations
				// (In order to achieve this, we set the
				// following class level member variable:
				//
				// m_fInspectionFile - the offending file
			
			
			for(int nIdx = 0;
					nIdx < afSelFiles.length && nRet == INSPECT_CODE.EXISTS;
					nIdx++)
			{
				File fNext = afSelFiles[nIdx];
				if(fNext != null)
				{
					nRet = InspectSelectedFile( fNext );
					// A second non-null entry that itself passes inspection marks the selection as
					// unsupported when multi-selection is off; m_fInspectionFile stays null for
					// this code.
					if(nRet == INSPECT_CODE.EXISTS &&
							!bIsMultiSelectionEnabled &&
							nIdx > 0)
					{
						// Multi-selection isn't enabled for this file chooser,
						// but multiple items were selected.
						
						
						nRet = INSPECT_CODE.MULTI_SEL_NOT_SUPPORTED;
					}
				}
			}
		}
		else if(fSelFile != null)
		{
			nRet = InspectSelectedFile(fSelFile);
		}
		
		return nRet;
	}
	/**
	 * Clears m_fInspectionFile and sets it to rInspectFile only when a problem code is returned,
	 * so ShowInspectionConfirmation can name the offending path.
	 */
	protected INSPECT_CODE InspectSelectedFile(File rInspectFile)
	{
		INSPECT_CODE nRet = INSPECT_CODE.EXISTS;
		m_fInspectionFile = null;
		if(rInspectFile != null)
		{
			nRet = InspectSelectedFileDoesNotExist(nRet, rInspectFile);
			if(nRet == INSPECT_CODE.EXISTS)
			{
				// With no FileSystemView the existing item is treated as a directory or drive,
				// which only matters in FILES_ONLY mode.
				if(getFileSystemView() != null &&
						!rInspectFile.isDirectory() &&
						!getFileSystemView().isDrive(rInspectFile))
				{
					// The file, though it exists, is not
					// considered a directory, nor is it
					// considered a drive.
					// The user may be trying to open just
					// the drive.
					// (example: opening the C:\ drive
					// with the File Chooser set to
					// DIRECTORIES ONLY)
					// (either that, or, the filter rejected it)
					// Note, it's possible that there are no
					// directories in the file filter...
					// (do NOT treat that as an offense against
					// the object model.)
					
					

					// Was the intent a directory?
					if( getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY )
					{
						// Yes, the user either typed the
						// name of a file, or selected a
						// file.
						nRet = INSPECT_CODE.DIR_IS_FILE;
					}
				}
				else
				{
					// Item exists, and is considered either a
					// directory or drive.
					
					if( getFileSelectionMode() == JFileChooser.FILES_ONLY )
					{
						// The wrong button was used.
						// Either they typed the name
						// of a directory, or selected
						// a directory.
						
						
						nRet = INSPECT_CODE.FILE_IS_DIR;
					}
				}
			}
			
			
			if(nRet != INSPECT_CODE.EXISTS)
			{
				m_fInspectionFile = rInspectFile;
			}
		}
		
		
		
		
		return nRet;
	}
	protected void EnsureSelectedFile()
	{
		File[] afSelFiles = getSelectedFiles();
		File fSelFile = getSelectedFile();
		
		
		// Only used for single selection: when both the array and the single selection are empty,
		// the text typed in a BasicFileChooserUI name field becomes the selected file, a relative
		// name taken in the current folder.
		if((afSelFiles == null || afSelFiles.length < 1) && fSelFile == null &&
			!isMultiSelectionEnabled())
		{
			String sAbsSelPath = GetSelectedFileName();
			if(sAbsSelPath != null && !sAbsSelPath.isEmpty())
			{
				File fSelPath = new File(sAbsSelPath);
				if(!fSelPath.isAbsolute() && getCurrentDirectory() != null)
				{
					fSelPath = new File(getCurrentDirectory(), sAbsSelPath);
				}
				if(fSelPath != null)
				{
					setSelectedFile(fSelPath);
				}
			}
		}
	}
	
	
	protected int ShowInspectionConfirmation(INSPECT_CODE nInspectionCode, Component rParent)
	{
		int nRet = JOptionPane.YES_OPTION;
		String sMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_DEF");
		
		
		// A null m_fInspectionFile with a code other than MULTI_SEL_NOT_SUPPORTED keeps the
		// default message; the message string must hold one %s for the absolute path.
		if( m_fInspectionFile != null )
		{
			String sInspectionMsg = "";
			
			
			switch(nInspectionCode) // this code should always be true, might as well switch on it 
			{
			case DOES_NOT_EXIST:
				sInspectionMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_DNE");
				break;
			case FILE_IS_DIR:
				sInspectionMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_FID");
				break;
			case DIR_IS_FILE:
				sInspectionMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_DIF");
				break;
			}
			if(!sInspectionMsg.isEmpty())
			{
				sMsg = String.format(sInspectionMsg, m_fInspectionFile.getAbsolutePath());
			}
		}
		else if(nInspectionCode == INSPECT_CODE.MULTI_SEL_NOT_SUPPORTED)
		{
			sMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_MSNS");
		}
		else if(DEBUG)
		{
			CDebugLog.ASSERT( CFileChooser.class.getName(),
					CDebugLog.GetLineNumber(), "Programming error, m_fInspectionFile is null!" );
		}
		
		ArrayList<Image> aWindowImages = new ArrayList<Image>();
		ImageIcon ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ERROR_16_PNG.GetFileName() );
		if(ico != null)
		{
			aWindowImages.add( ico.getImage() );
		}
		ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ERROR_32_PNG.GetFileName() );
		if(ico != null)
		{
			aWindowImages.add( ico.getImage() );
		}
		CRhinoMessageBox rMsgBox = new CRhinoMessageBox(
				CRhinoApp.GetParentWindow(rParent), CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_TITLE"),
				aWindowImages,
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, sMsg);
		// Both minimum and preferred sizes are raised to at least 300 by 180 pixels, keeping any
		// larger size the box computed itself.
		Dimension dimSize = rMsgBox.getMinimumSize();
		dimSize.width = Math.max( dimSize.width, 300 );
		dimSize.height = Math.max( dimSize.height, 180 );
		rMsgBox.setMinimumSize( dimSize );
		dimSize = rMsgBox.getPreferredSize();
		dimSize.width = Math.max( dimSize.width, 300 );
		dimSize.height = Math.max( dimSize.height, 180 );
		rMsgBox.setPreferredSize( dimSize );
		
		rMsgBox.setVisible(true);
		nRet = rMsgBox.GetResult();
		
		
		return nRet;
	}
	
	
	protected int ShowDirConfirmation(Component rParent)
	{
		String sMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_MSG");
		File fSelFile = getSelectedFile();
		
		
		if( fSelFile != null )
		{
			// GetDirConfirmMsg may be overridden; its text is formatted with the selected file's
			// absolute path, so it should contain one %s.
			sMsg = GetDirConfirmMsg();
			sMsg = String.format( sMsg, fSelFile.getAbsolutePath() );
		}
		else if(DEBUG)
		{
			CDebugLog.ASSERT( CFileChooser.class.getName(),
					CDebugLog.GetLineNumber(), "Programming error, selected file is null!" );
		}
		
		ArrayList<Image> aWindowImages = new ArrayList<Image>();
		ImageIcon ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_16_PNG.GetFileName() );
		if(ico != null)
		{
			aWindowImages.add( ico.getImage() );
		}
		ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_32_PNG.GetFileName() );
		if(ico != null)
		{
			aWindowImages.add( ico.getImage() );
		}
		CRhinoMessageBox rMsgBox = new CRhinoMessageBox(
				CRhinoApp.GetParentWindow(rParent), CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_TITLE"), aWindowImages,
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, sMsg);
		Dimension dimSize = rMsgBox.getMinimumSize();
		dimSize.width = Math.max( dimSize.width, 300 );
		dimSize.height = Math.max( dimSize.height, 180 );
		rMsgBox.setMinimumSize( dimSize );
		dimSize = rMsgBox.getPreferredSize();
		dimSize.width = Math.max( dimSize.width, 300 );
		dimSize.height = Math.max( dimSize.height, 180 );
		rMsgBox.setPreferredSize( dimSize );
		
		rMsgBox.setVisible(true);
		
		
		int nRet = rMsgBox.GetResult();
		
		
		return nRet;
	}
	
	/**
	 * Only turns EXISTS into DOES_NOT_EXIST for a non-null file missing on disk, outside a save
	 * dialog, where a new name is what the user is asked for; any other incoming code is returned
	 * unchanged.
	 */
	protected INSPECT_CODE InspectSelectedFileDoesNotExist(INSPECT_CODE nRet, File rInspectFile)
	{
		
		if(nRet == INSPECT_CODE.EXISTS && rInspectFile != null && !rInspectFile.exists() &&
				getDialogType() != JFileChooser.SAVE_DIALOG)
		{
			// That also means that m_fInspectionFile is null
			// (since the code being at DOES_NOT_EXIST implies
			// that the code wasn't at some other problem state.)
		
			
			nRet = INSPECT_CODE.DOES_NOT_EXIST;
		}
		
		
		return nRet;
	}
	
	
}
