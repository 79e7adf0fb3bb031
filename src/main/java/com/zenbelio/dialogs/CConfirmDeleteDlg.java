/*
 * Asks the user to confirm deleting one file or folder, optionally showing the source file's
 * thumbnail. _CConfirmFileDeleteDlg picks the title, message and icon from the source file, and
 * sizes the window. CreateUI places the icon beside a column holding the message and a thumbnail
 * button, with a do-not-ask checkbox and Yes/No/Cancel below. Source-file changes, attribute
 * messages, thumbnail fetch/cancel requests and the confirmed result are passed on to that button,
 * whenever it exists.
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

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * for use when deleting files and folders (really anything that deletes a file/folder)
 * can show source file thumbnail in the dialog
 */
public class CConfirmDeleteDlg extends CConfirmThumbDlg
{
	/** icon to use for this dialog */
	private Icon m_rIcon;
	/**
	 * Stays null until CreateUI assigns it, but the CConfirmDlg constructor already calls the
	 * overridden SetSourceFile, so every method using it checks for null first.
	 */
	private CRhinoOverwriteDelBtn m_cDeleteTargetBtn;

	public CConfirmDeleteDlg(Window rOwnerWnd, CSUMsg rSUMsg, boolean bSourceIsDir,
			CFile fSource, CWorkerThread rThumbThread, CConnectionAttrs rConnAttrs, long lUISourceAttrID)
	{
		// The dialog type comes from the caller's bSourceIsDir flag, while the title, message and
		// icon are chosen separately from the file itself.
		super(rOwnerWnd, bSourceIsDir ? TYPE.DELETE_FOLDER : TYPE.DELETE_FILE,
				rSUMsg, fSource, rThumbThread, rConnAttrs, lUISourceAttrID);
		_CConfirmFileDeleteDlg(rOwnerWnd);
	}

	/**
	 * Starts with the file wording and icon; only a non-null source that reports IsDirectory
	 * switches to the folder versions, so a null source keeps the file defaults.
	 */
	private void _CConfirmFileDeleteDlg(Window rCenterTo)
	{
		String  sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE1");
		String  sMsg = CString.LoadString("IDS_CONFIRM_DEL_PERMANENT_FILE");

		m_rIcon = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_FILE_32_PNG.GetFileName());

		CFile fSource = GetSourceFile();
		if (fSource != null)
		{
			if (fSource.IsDirectory())
			{
				sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE2");
				sMsg = CString.LoadString("IDS_CONFIRM_DEL_PERMANENT_FOLDER");
				// folder icon
				m_rIcon = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_FOLDER_32_PNG.GetFileName());
			}
		}

		// Only the delete image is added, and only if it loaded, so Init may receive an empty
		// window-icon list.
		ArrayList<Image> aImages = new ArrayList<Image>();

		// window icon: the delete png
		ImageIcon ico16 = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName());
		if (ico16 != null)
			aImages.add(ico16.getImage());

		Init(rCenterTo, sTitle, aImages, 0, 0, sMsg);

		// The chosen icon is applied only if m_cImage exists after Init; otherwise m_rIcon is kept
		// but not shown.
		if (m_cImage != null)
			m_cImage.setIcon(m_rIcon);

		// ensure big enough for the thumbnails
		setMinimumSize( CreateDlgSizeMin() );
		// Replaces the 480x110 minimum and preferred size that the CConfirmDlg constructor set.
		setPreferredSize( CreateDlgSizeMin() );
	}

	/**
	 * create this dialog's min size
	 * @return Dimension - the minimum size
	 */
	protected Dimension CreateDlgSizeMin()
	{
		// The base is 440x240; on Mac or Unix-like systems it grows to 540x290.
		Dimension dimSize = new Dimension(440, 240);
		if (CLocalFileSystem.GetLocalFileSystem().IsMac() ||
			CLocalFileSystem.GetLocalFileSystem().IsNIX())
		{
			// needs a little more room on Mac/Linux
			dimSize.width += 100;
			dimSize.height += 50;
		}

		return( dimSize);
	}   // CreateDlgSizeMin()

	@Override
	protected void CreateUI()
	{
		// let the parent create its components first
		super.CreateUI();

		// Holds the message area to 100x40, so the thumbnail button below it, whose maximum height
		// is Short.MAX_VALUE, can take the rest of the dialog's height.
		Dimension dimMinimumSize = new Dimension( 100, 40 );
		m_cScrollPaneMessage.setMinimumSize(dimMinimumSize);
		m_cScrollPaneMessage.setPreferredSize(dimMinimumSize);
		m_cMessage.setMinimumSize(dimMinimumSize);
		m_cMessage.setPreferredSize(dimMinimumSize);

		// remove the border on linux
		if (CLocalFileSystem.GetLocalFileSystem().IsNIX())
		{
			m_cScrollPaneMessage.setBorder(BorderFactory.createEmptyBorder());
			m_cMessage.setBorder(BorderFactory.createEmptyBorder());
		}


		// create the thumbnail button
		m_cDeleteTargetBtn   = new CRhinoOverwriteDelBtn(GetThumbThread(), GetConnectionAttrs(),
				GetUISourceAttrID(), GetSUMsg());
		// Gives the button the current source; later changes reach it through SetSourceFile.
		m_cDeleteTargetBtn.SetFile(GetSourceFile());
		
		// lay out the components
		GroupLayout layout = new GroupLayout(m_MainPanel);
		m_MainPanel.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		// Automatic gaps are off, so only the explicit preferred gaps separate components, while
		// the container edges keep their automatic gaps.
		layout.setAutoCreateGaps(false);

		// The top row puts the icon left of the message/button column; the bottom row uses a
		// stretchable gap to push Yes, No and Cancel to the right of the checkbox.
		layout.setHorizontalGroup(
			layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
			    .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
			                  GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE,
			                     GroupLayout.PREFERRED_SIZE)
			    .addGroup(layout.createParallelGroup()
			        .addComponent(m_cScrollPaneMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
			                  Short.MAX_VALUE)
			        .addComponent(m_cDeleteTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
			                  Short.MAX_VALUE)
			    )
			)
			.addGroup(layout.createSequentialGroup()
					      .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE,
			                  GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
					    		  			  GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						  .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
				                  GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
				        		           GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					      .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
			                  GroupLayout.PREFERRED_SIZE)
				          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
				        		           GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					      .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
			                  GroupLayout.PREFERRED_SIZE)
			            )
			);

		// The icon sits beside the message-over-button stack, then an unrelated gap comes before
		// the row of checkbox and buttons, which share one parallel group.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
			    .addGroup(layout.createParallelGroup()
			        .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
			                  GroupLayout.PREFERRED_SIZE)
			        .addGroup(layout.createSequentialGroup()
  		                .addComponent(m_cScrollPaneMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
			                  GroupLayout.PREFERRED_SIZE)
			            .addComponent(m_cDeleteTargetBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
			                  Short.MAX_VALUE)
			        )
			    )
			    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
	                GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup()
					.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE,
			                  GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                	.addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                			GroupLayout.PREFERRED_SIZE)
	                .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                			GroupLayout.PREFERRED_SIZE)
                	.addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                			GroupLayout.PREFERRED_SIZE)
            	)
        );
	}

	@Override
	public void SetSourceFile(CFile rSource)
	{
		super.SetSourceFile(rSource);
		// Can be called from the base constructor before the button exists; the base still stores
		// the file, and CreateUI later hands it to the button.
		if (m_cDeleteTargetBtn != null)
		{
			m_cDeleteTargetBtn.SetFile(rSource);
		}
	}   // SetSourceFile()

    @Override
    public void OnMessage(CAttrMsg rMsg)
	{
    	// The parent handles the message first, then the button gets it so its thumbnail can
    	// update.
    	super.OnMessage(rMsg);
    	if (m_cDeleteTargetBtn != null)
    	{
    		m_cDeleteTargetBtn.OnMessage(rMsg);
    	}
	}

    @Override
    protected void CancelThumbs()
	{
    	// Cancelling is handed only to the button; the parent's CancelThumbs is not called.
    	if (m_cDeleteTargetBtn != null)
    		m_cDeleteTargetBtn.CancelThumbs();
	}

    @Override
    protected String GetDoNotShowAgainBtnText()
    {
        // Replaces the base text for remaining conflicts with the text for remaining items.
        return CString.LoadString("IDS_CONFIRM_DO_FOR_REMAINING_ITEMS", false);
    }

    @Override
    protected void CheckDialogSize()
	{
		super.CheckDialogSize();
	}

	/**
	 * set the result, based on what the user pressed
	 * @param nResult - the result just received
	 */
	@Override
	protected void SetResult(int nResult)
	{
		// convert
		if (nResult != RESULT_CONFIRMED)
			nResult = RESULT_CANCELLED;
		else
		{
			// Any answer other than RESULT_CONFIRMED, including RESULT_IGNORED or RESULT_CLOSED,
			// has already become RESULT_CANCELLED. Only on confirmation is the button told to
			// check for an after-action thumbnail for DELETE.
			if (m_cDeleteTargetBtn != null)
				m_cDeleteTargetBtn.CheckForAfterActionThumb(GetUISourceAttrID(),
						CThumbnailMsg.AFTER_THUMB_ACTION.DELETE);
		}

		// Stores the converted value, so, for example, RESULT_IGNORED (1) is stored as
		// RESULT_CANCELLED (2).
		super.SetResult(nResult);
	}

	@Override
	protected void FetchThumbs()
	{
    	// Fetching is handed only to the button; without it, nothing is fetched.
    	if (m_cDeleteTargetBtn != null)
    		m_cDeleteTargetBtn.FetchThumbs();
	}

	/**
	 * should we wait for the thumb to be received for this dialog
	 * @return boolean - true if we should wait for thumb on this dialog
	 */
	@Override
	public boolean GetWaitForThumb()
	{
		boolean bWaitForThumb = super.GetWaitForThumb();

		// Once the button exists, its state replaces the parent's answer: keep waiting until it
		// has received its thumb. Before CreateUI, the parent's value stands.
		if (m_cDeleteTargetBtn != null)
			bWaitForThumb = !m_cDeleteTargetBtn.HasReceivedThumb();

		return( bWaitForThumb);
	}

}
