/*
 * Shows the prompt raised when a copy or move would land on an existing file, with four large
 * choice buttons: replace the target, leave it, resume, or rename. The two buttons that show a
 * file (the source on the replace button, the target on the leave button) load thumbnails through
 * the worker thread and connection attributes held by CConfirmThumbDlg. Those thumbnails are
 * fetched when the dialog is shown and cancelled when it closes. Callers set the target, the
 * rename name and whether resume is visible through the public setters after construction. A click
 * maps the pressed button to a RESULT_ code and closes through OnClose, and SetResult may first
 * queue an overwrite after-action on a remote file's thumbnail.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.CFile;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

public class CConfirmOverwriteDlg extends CConfirmThumbDlg implements MouseListener
{
    /**
     * Result codes passed to OnClose by actionPerformed; the values are not consecutive (0, 1, 4,
     * 5), so callers must compare against these constants rather than index by them.
     */
    public static final int RESULT_OVERWRITE_TARGET = 0;
    public static final int RESULT_DO_NOTHING = 1;
    public static final int RESULT_RESUME_SOURCE = 4;
    public static final int RESULT_RENAME_TARGET = 5;
    
    // true if moving / false if copying
    private boolean m_bIsMove;
    
    /**
     * Dark blue (red 0, green 0x33, blue 0x99) used only for the header label text; created in
     * CreateUI.
     */
    private Color m_clrBlue;
    
    private JLabel m_cTitle;
    private JLabel m_cDesc;
    /**
     * Replace choice; shows the source file and its thumbnail, set from the constructor and from
     * SetSourceFile.
     */
    private CRhinoOverwriteFileBtn m_cOverwriteTargetBtn;
    /**
     * Leave-as-is choice; shows the existing target file, which is set through SetTargetFile and
     * read back by SetResult and GetWaitForThumb.
     */
    private CRhinoOverwriteFileBtn m_cDoNothingBtn;
    /**
     * Resume choice; a plain button with no thumbnail, shown or hidden by ShowResumeBtn.
     */
    private CRhinoOverwriteBtn m_cResumeSourceBtn;
    /**
     * Rename choice; a plain button whose file-name text comes from SetAbsRenameTo.
     */
    private CRhinoOverwriteBtn m_cRenameTargetBtn;
    
    public CConfirmOverwriteDlg(Window  rOwnerWnd,
                                 CSUMsg    rSUMsg,
                                 CFile     fSource,
                                 CWorkerThread rThumbThread,
                                 CConnectionAttrs rConnAttrs,
                                 long              lUISourceAttrID,
                                 boolean		   bIsMove)
    {
        // The base keeps the thumbnail thread, connection attributes and source-attribute ID that
        // CreateUI later hands to the two file buttons.
        super(rOwnerWnd,
                CConfirmDlg.TYPE.OVERWRITE_FILE,
                rSUMsg,
                fSource,
                rThumbThread,
                rConnAttrs,
                lUISourceAttrID);

        _CConfirmFileOverwriteDlg(rOwnerWnd,
                                     fSource,
                                     bIsMove);
    }
    /**
     * Finishes construction: keeps the move flag, builds the window icon list, runs Init, then
     * puts the source file on the replace button and fixes the starting size.
     */
    private void _CConfirmFileOverwriteDlg(Window rOwnerWnd, CFile fSource, boolean bIsMove)
    {
        // Set before anything else because CreateUI picks the move or copy wording for the buttons
        // from this flag.
        m_bIsMove = bIsMove;
        
        String sTitle = CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_TITLE");
        // Icons that fail to load are skipped, so the list may hold zero, one or two images.
        ArrayList<Image> aImages = new ArrayList<Image>();
        ImageIcon ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_16_PNG.GetFileName());
        if (ico != null)
        {
            aImages.add(ico.getImage());
        }
        ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_32_PNG.GetFileName());
        if (ico != null)
        {
            aImages.add(ico.getImage());
        }
    
        Init(rOwnerWnd,
                sTitle,
                aImages,
                2,
                0,
                null);
        
        // Guarded because the button exists only once CreateUI has built it.
        if (m_cOverwriteTargetBtn != null)
        {
            m_cOverwriteTargetBtn.SetFile(fSource);
        }
        // Minimum and preferred sizes start out equal; CheckDialogSize later grows both or resets
        // them.
        setMinimumSize(CreateDlgSizeMin());
        setPreferredSize(CreateDlgSizeMin());
    }
    
    /**
     * Returns a new Dimension on each call, so callers may change it freely: 480 by 480, or 580 by
     * 530 on Mac and Unix-like systems.
     */
    protected Dimension CreateDlgSizeMin()
    {
        Dimension dimSize = new Dimension(480, 480);
        if (CLocalFileSystem.GetLocalFileSystem().IsMac() ||
        		CLocalFileSystem.GetLocalFileSystem().IsNIX())
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        
        return dimSize;
    }
    
    /**
     * Builds the header, the description and the four choice buttons, then replaces the base main
     * panel with a centre panel holding them and a bottom strip holding the do-not-ask box and
     * Cancel.
     */
    @Override
    protected void CreateUI()
    {
        super.CreateUI();
        
        m_clrBlue = new Color(0, 0x33, 0x99);
        
        String sTemp;
        Font fFont;
        
        m_cTitle = new JLabel(CString.LoadString("IDS_OVERWRITE_DLG_HEADER"));
        // Each label keeps its own font face; the title is forced to 16 point plain, and the
        // description keeps its size but drops any bold or italic. Both changes are skipped when
        // the application forbids font changes.
        if (CanChangeFont())
        {
        	fFont = m_cTitle.getFont();
        	if (fFont != null)
        		fFont = new Font(fFont.getName(), Font.PLAIN, 16);
        	m_cTitle.setFont(fFont);
        }
        m_cTitle.setForeground(m_clrBlue);
        
        m_cDesc = new JLabel(CString.LoadString("IDS_OVERWRITE_DLG_DESC"));
        if (CanChangeFont())
        {
        	fFont = m_cDesc.getFont();
        	if (fFont != null)
        		fFont = new Font(fFont.getName(), Font.PLAIN, fFont.getSize());
        	m_cDesc.setFont(fFont);
        }

        // Each title and description defaults to the copy wording and is swapped for the move
        // wording when m_bIsMove is set; the do-nothing description and the resume title have a
        // single wording.
        sTemp = CString.LoadString("IDS_OVERWRITE_BTN_REPLACE_TITLE");
        if (m_bIsMove)
        {
            sTemp = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_REPLACE_TITLE");
        }
        
        String sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_REPLACE_DESC");
        if (m_bIsMove)
        {
            sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_REPLACE_DESC");
        }
        
        // Only this button and the do-nothing one receive the thumbnail thread and connection
        // data, because only they show a file.
        m_cOverwriteTargetBtn = new CRhinoOverwriteFileBtn(sTemp,
                                                            sTemp2,
                                                            GetThumbThread(),
                                                            GetConnectionAttrs(),
                                                            GetUISourceAttrID(),
                                                            GetSUMsg());
        sTemp = CString.LoadString("IDS_OVERWRITE_BTN_DO_NOTHING_TITLE");
        if (m_bIsMove)
        {
            sTemp = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_DO_NOTHING_TITLE");
        }
        
        sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_DO_NOTHING_DESC");
        m_cDoNothingBtn = new CRhinoOverwriteFileBtn(sTemp, sTemp2, GetThumbThread(), GetConnectionAttrs(), GetUISourceAttrID(), GetSUMsg());
        
        sTemp = CString.LoadString("IDS_OVERWRITE_BTN_RESUME_TITLE");
        sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_RESUME_DESC");
        if (m_bIsMove)
        {
        	sTemp2 = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_RESUME_DESC");
        }
        
        m_cResumeSourceBtn = new CRhinoOverwriteBtn(sTemp, sTemp2);
        
        sTemp = CString.LoadString("IDS_OVERWRITE_BTN_RENAME_TITLE");
        if (m_bIsMove)
        {
            sTemp = CString.LoadString("IDS_OVERWRITE_BTN_MOVE_RENAME_TITLE");
        }
        
        // This description is loaded again in SetAbsRenameTo, which also sets the new file name.
        sTemp2 = CString.LoadString("IDS_FMT_OVERWRITE_BTN_RENAME_DESC");
        if (m_bIsMove)
        {
            sTemp2 = CString.LoadString("IDS_FMT_OVERWRITE_BTN_MOVE_RENAME_DESC");
        }
        
        m_cRenameTargetBtn = new CRhinoOverwriteBtn(sTemp,
                                                     sTemp2);
        
        // The same four buttons are listed twice: as AbstractButton so their action events reach
        // actionPerformed, and as CRhinoOverwriteBtn so the hover handlers receive mouse events.
        AbstractButton[] aBtns =
        {
            m_cOverwriteTargetBtn,
            m_cDoNothingBtn,
            m_cResumeSourceBtn,
            m_cRenameTargetBtn
        };
        
        for (int nIdx = 0; nIdx < aBtns.length; nIdx++)
        {
            aBtns[nIdx].addActionListener(this);
        }
        

        CRhinoOverwriteBtn[] aOverwriteBtns =
        {
            m_cOverwriteTargetBtn,
            m_cDoNothingBtn,
            m_cResumeSourceBtn,
            m_cRenameTargetBtn
        };
        
        for (int nIdx = 0; nIdx < aOverwriteBtns.length; nIdx++)
        {
            aOverwriteBtns[nIdx].addMouseListener(this);
        }
        
        // The centre panel takes the look-and-feel text-field background rather than the dialog
        // background.
        Color clr = Color.WHITE;
        // CENTER Panel
        clr = UIManager.getColor("TextField.background");
        JPanel rCenter = new JPanel();
        rCenter.setBackground(clr);
       
        
        // remove main panel
        remove(m_MainPanel);
        
        // Automatic gaps are off here, so the four buttons stack directly on one another; only the
        // title and the description have explicit related gaps below them.
        GroupLayout layout = new GroupLayout(rCenter);
        rCenter.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(false);
        
        // Horizontally the labels stay at their preferred width, while the buttons may stretch up
        // to Short.MAX_VALUE and fill the dialog width.
        layout.setHorizontalGroup(layout.createParallelGroup()
        								.addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cOverwriteTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        								.addComponent(m_cDoNothingBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        								.addComponent(m_cResumeSourceBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        								.addComponent(m_cRenameTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE));
        
        layout.setVerticalGroup(layout.createSequentialGroup()
        								.addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cOverwriteTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cDoNothingBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cResumeSourceBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addComponent(m_cRenameTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        // SOUTH Panel
        JPanel rBottom = new JPanel();
        // The stretching horizontal gap pushes Cancel to the right edge, and in the vertical group
        // a second stretching gap drops Cancel to the bottom of the row beside the do-not-ask box.
        layout = new GroupLayout(rBottom);
        rBottom.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        
        layout.setHorizontalGroup(layout.createSequentialGroup()
        								.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        								.addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        
        layout.setVerticalGroup(layout.createSequentialGroup()
        								.addGap(5)
        								.addGroup(layout.createParallelGroup()
        										.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        										.addGroup(layout.createSequentialGroup()
        														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        														.addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))));

        // One-pixel light grey line along the top edge only, separating the strip from the
        // choices.
        rBottom.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));
        
        // add center and south panes
        this.setLayout(new BorderLayout());
        add(rCenter, BorderLayout.CENTER);
        add(rBottom, BorderLayout.SOUTH);
    }
    
    @Override
    protected boolean FetchConfirmClose()
    {
        return true;
    }
    
    /**
     * Cancel, not any of the four choices, is reported as the default button.
     */
    @Override
    protected JButton GetDefaultBtn()
    {
        return m_cCancel;
    }

    /**
     * Shows or hides the resume choice and in either case labels it with the source name followed
     * by its parent folder in brackets; with name a.txt and folder F the text is "a.txt (F)". With
     * no source file, both inputs are empty strings.
     */
    public void ShowResumeBtn(boolean bShowResume)
    {
        if (m_cResumeSourceBtn != null)
        {
            m_cResumeSourceBtn.setVisible(bShowResume);
            String sAbsPath = "";
            String sFileName = "";
            if (GetSourceFile() != null)
            {
                sAbsPath = GetSourceFile().GetAbsPath();
                sFileName = GetSourceFile().GetDisplayName();
            }
            String sParentPath = CString.GetFilePath(sAbsPath, true);
            String sFileNameAndPath = String.format("%s (%s)", sFileName, sParentPath);
            m_cResumeSourceBtn.SetFileNameText(sFileNameAndPath);
        }
    }
    
    /**
     * Keeps the replace button showing the same file as the base source.
     */
    @Override
    public void SetSourceFile(CFile rSource)
    {
        super.SetSourceFile(rSource);
        
        if (m_cOverwriteTargetBtn != null)
        {
            m_cOverwriteTargetBtn.SetFile(rSource);
        }
    }
    
    /**
     * The dialog does not store the target itself; the do-nothing button holds it.
     */
    public void SetTargetFile(CFile rTarget)
    {
        if (m_cDoNothingBtn != null)
        {
            m_cDoNothingBtn.SetFile(rTarget);
        }
    }
    
    /**
     * Null or empty input leaves the rename button unchanged. Otherwise the description is
     * reloaded for copy or move, and only the file-name part of the path is shown.
     */
    public void SetAbsRenameTo(String sAbsRenameTo)
    {
        if (sAbsRenameTo != null && sAbsRenameTo.isEmpty() == false)
        {
            String sDesc = CString.LoadString("IDS_FMT_OVERWRITE_BTN_RENAME_DESC");
            if (m_bIsMove)
            {
                sDesc = CString.LoadString("IDS_FMT_OVERWRITE_BTN_MOVE_RENAME_DESC");
            }
            
            m_cRenameTargetBtn.SetDesc(sDesc);
            m_cRenameTargetBtn.SetFileNameText(CString.GetFileName(sAbsRenameTo));
        }
    }

    /**
     * Presses and clicks on the choices arrive through actionPerformed, so only enter and exit do
     * anything here.
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Entering any choice button turns off focus rollover painting on all four, and mouseExited
     * turns it back on, so no focus highlight is drawn while the pointer is over the buttons.
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {
        CRhinoOverwriteBtn[] aOverwriteBtns =
        {
            m_cOverwriteTargetBtn,
            m_cDoNothingBtn,
            m_cResumeSourceBtn,
            m_cRenameTargetBtn
        };
        
        for (int nIdx = 0; nIdx < aOverwriteBtns.length; nIdx++)
        {
            aOverwriteBtns[nIdx].SetPaintFocusRolloverEffect(false);
        }
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        CRhinoOverwriteBtn[] aOverwriteBtns =
        {
            m_cOverwriteTargetBtn,
            m_cDoNothingBtn,
            m_cResumeSourceBtn,
            m_cRenameTargetBtn
        };
        
        for (int nIdx = 0; nIdx < aOverwriteBtns.length; nIdx++)
        {
            aOverwriteBtns[nIdx].SetPaintFocusRolloverEffect(true);
        }
    }

    /**
     * Maps the event source to a result code by identity; an event from any other source keeps the
     * starting value 2. OnClose in CConfirmThumbDlg cancels thumbnail loading before the dialog
     * closes.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        int nResult = 2;
        if (e.getSource() == m_cOverwriteTargetBtn)
        {
            nResult = CConfirmOverwriteDlg.RESULT_OVERWRITE_TARGET;
        }
        else if (e.getSource() == m_cDoNothingBtn)
        {
            nResult = CConfirmOverwriteDlg.RESULT_DO_NOTHING;
        }
        else if (e.getSource() == m_cResumeSourceBtn)
        {
            nResult = CConfirmOverwriteDlg.RESULT_RESUME_SOURCE;
        }
        else if (e.getSource() == m_cRenameTargetBtn)
        {
            nResult = CConfirmOverwriteDlg.RESULT_RENAME_TARGET;
        }
        
        OnClose(nResult);
    }
    
    /**
     * For a replace or resume result, one remote file is given the overwrite after-action for its
     * thumbnail. The target on the do-nothing button is checked first, and the source on the
     * replace button only if the target is not remote; for example, a local target and a remote
     * source send the call to the replace button. Other results go straight to the base.
     */
    @Override
    protected void SetResult(int nResult)
    {
        if (nResult == CConfirmOverwriteDlg.RESULT_OVERWRITE_TARGET ||
            nResult == CConfirmOverwriteDlg.RESULT_RESUME_SOURCE)
        {
            // check for a pending after action on a remote file's thumbnail
            if (m_cDoNothingBtn != null && 
                m_cDoNothingBtn.GetFile() != null &&
                m_cDoNothingBtn.GetFile().IsRemote())
            {
                m_cDoNothingBtn.CheckForAfterActionThumb(GetUISourceAttrID(),
                                                          CThumbnailMsg.AFTER_THUMB_ACTION.OVERWRITE);
            }
            else if (m_cOverwriteTargetBtn != null &&
                     m_cOverwriteTargetBtn.GetFile() != null &&
                     m_cOverwriteTargetBtn.GetFile().IsRemote())
            {
                m_cOverwriteTargetBtn.CheckForAfterActionThumb(GetUISourceAttrID(),
                                                                CThumbnailMsg.AFTER_THUMB_ACTION.OVERWRITE);
            }
        }
        
        super.SetResult(nResult);
    }
    
    /**
     * After the base handles the message, each of the four buttons receives it too; this assumes
     * CreateUI has already built them.
     */
    @Override
    public void OnMessage(CAttrMsg rMsg)
    {
        super.OnMessage(rMsg);
        
        CRhinoOverwriteBtn[] arComps = { m_cOverwriteTargetBtn,
                                         m_cDoNothingBtn,
                                         m_cResumeSourceBtn,
                                         m_cRenameTargetBtn };
        
        for (int nIdx = 0; nIdx < arComps.length; nIdx++)
        {
            arComps[nIdx].OnMessage(rMsg);
        }
    }
    
    /**
     * Called from OnClose in CConfirmThumbDlg.
     */
    @Override
    protected void CancelThumbs()
    {
        // only overwrite target and do nothing thumbnails 
        // can be fetched in this dialog
        CRhinoOverwriteFileBtn[] arComps = { m_cOverwriteTargetBtn,
                                             m_cDoNothingBtn };
        
        for (int nIdx = 0; nIdx < arComps.length; nIdx++)
        {
            arComps[nIdx].CancelThumbs();
        }
    }
    
    /**
     * While resume is visible, adds the resume button height plus 4 to both the preferred and the
     * minimum height; when it is hidden, both are reset to CreateDlgSizeMin. Example: preferred
     * 480 by 480 and a button 40 high give 480 by 524. The growth is added to the current size, so
     * each call made while resume is visible adds it again.
     */
    @Override
    protected void CheckDialogSize()
    {
        super.CheckDialogSize();
        
        if (m_cResumeSourceBtn != null)
        {
            // if the resume button is hidden, reset the size back to the minimum size
            boolean bShowResume = m_cResumeSourceBtn.isVisible();
            Dimension dimCreationSize = CreateDlgSizeMin();
            int nHeight = m_cResumeSourceBtn.getHeight() + 4;
            Dimension dimSize = getPreferredSize();
            if (bShowResume)
            {
                dimSize.height += nHeight;
            }
            else
            {
                // resize back to creation size
                dimSize = dimCreationSize;
            }
            setPreferredSize(dimSize);
            
            dimSize = getMinimumSize();
            if (bShowResume)
            {
                dimSize.height += nHeight;
            }
            else
            {
                // resize back to creation size
                dimSize = dimCreationSize;
            }
            setMinimumSize(dimSize);
        }
    }
    
    /**
     * Run from setVisible(true) in CConfirmThumbDlg; only the two file buttons have thumbnails to
     * fetch.
     */
    @Override
    protected void FetchThumbs()
    {
        if (m_cOverwriteTargetBtn != null)
        {
            m_cOverwriteTargetBtn.FetchThumbs();
        }
        
        if (m_cDoNothingBtn != null)
        {
            m_cDoNothingBtn.FetchThumbs();
        }
    }
    
    /**
     * Starts from the base answer. A remote target replaces it with whether its thumbnail is still
     * missing, and a remote source then overrides that. Example: both files remote, target
     * thumbnail received, source thumbnail not received gives true. Local files leave the base
     * answer unchanged.
     */
    @Override
    public boolean GetWaitForThumb()
    {
        boolean bWaitForThumb = super.GetWaitForThumb();
        
        if (m_cDoNothingBtn != null && 
             m_cDoNothingBtn.GetFile() != null &&
             m_cDoNothingBtn.GetFile().IsRemote())
        {
            bWaitForThumb = !m_cDoNothingBtn.HasReceivedThumb();
        }
        
        if (m_cOverwriteTargetBtn != null &&
             m_cOverwriteTargetBtn.GetFile() != null &&
             m_cOverwriteTargetBtn.GetFile().IsRemote())
        {
            bWaitForThumb = !m_cOverwriteTargetBtn.HasReceivedThumb();
        }
        
        return bWaitForThumb;
    }
    
    /**
     * Defaults to true when no application instance exists.
     */
    protected boolean CanChangeFont()
    {
    	boolean bCanChangeFont = true;
    	if (CRhinoApp.GET_RHINO_APP() != null)
    		bCanChangeFont = CRhinoApp.GET_RHINO_APP().CanChangeFont();
    	
    	return bCanChangeFont;
    }
}
