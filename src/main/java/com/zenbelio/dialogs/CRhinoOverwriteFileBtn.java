package com.zenbelio.dialogs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.CFile;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class CRhinoOverwriteFileBtn extends CRhinoOverwriteBtn
{
	//Debugging Constants
	public static final boolean	DEBUG_AFTER_ACTION_THUMB	= DEBUG;

	//Thread name constants.
	public static final String	THREAD_NAME_OVERWRITE_THUMB	= "OverwriteThumbThread";

	//Thumbnail image size constants.
	public static final int		THUMB_WIDTH					= 70;
	public static final int		THUMB_HEIGHT				= 70;

	protected JLabel			m_cThumb;

	//The file information.
	private CFile				m_rFile;

	//Thread class variables to fetch thumbnails.
	private CWorkerThread		m_rThumbThread;
	private CConnectionAttrs	m_rConnectionAttrs;
	private long				m_lUISourceAttrID;

	//File operation message for the thumbnail.
	private CSUMsg				m_rFileOpMsg;

	//Thumbnail message class variables.
	private CThumbnailMsg		m_ThumbnailMsg;
	private boolean				m_bReceivedThumb	= true;

	/*************************************************************************
	 * 							Constructors
	 ************************************************************************/
	public CRhinoOverwriteFileBtn(String sTitle, String sDesc,
			CWorkerThread rThumbThread, CConnectionAttrs rConnectionAttrs,
			long lUISourceAttrID, CSUMsg rFileOpMsg) {
		super(sTitle, sDesc);

		InitVars(rThumbThread, rConnectionAttrs, lUISourceAttrID, rFileOpMsg);
	}

	protected CRhinoOverwriteFileBtn(CWorkerThread rThumbThread,
			CConnectionAttrs rConnectionAttrs, long lUISourceAttrID,
			CSUMsg rFileOpMsg) {
		super();

		InitVars(rThumbThread, rConnectionAttrs, lUISourceAttrID, rFileOpMsg);
	}

	private void InitVars(CWorkerThread rThumbThread,
			CConnectionAttrs rConnectionAttrs, long lUISourceAttrID,
			CSUMsg rFileOpMsg) {
		//Store the thread class variables.
		m_rThumbThread = rThumbThread;
		m_rConnectionAttrs = rConnectionAttrs;
		m_lUISourceAttrID = lUISourceAttrID;

		//Store the file operation message.
		m_rFileOpMsg = rFileOpMsg;

		//Create the thumbnail UI element.
		m_cThumb = new JLabel();

		m_cThumb.setHorizontalAlignment(SwingConstants.CENTER);
		m_cThumb.setVerticalAlignment(SwingConstants.CENTER);

		// Fixing minimum, preferred and maximum to the same size keeps the thumbnail cell at 70 by
		// 70 pixels however large the loaded image is.
		Dimension dimSize = new Dimension(GetThumbWidth(), GetThumbHeight());
		m_cThumb.setPreferredSize(dimSize);
		m_cThumb.setMaximumSize(dimSize);
		m_cThumb.setMinimumSize(dimSize);

		//Create the GroupLayout manager.
		GroupLayout groupLayout = new GroupLayout(this);
		this.setLayout(groupLayout);
		// Gaps are turned off so that only the explicit preferred gaps space the thumbnail from
		// the file details.
		groupLayout.setAutoCreateGaps(false);
		groupLayout.setAutoCreateContainerGaps(false);

		//@formatter:off
		groupLayout
			.setHorizontalGroup(groupLayout
				.createSequentialGroup()
				//Add the arrow image.
				.addComponent(GetArrowLabel(), GroupLayout.DEFAULT_SIZE, 
							GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							//Create the group of button series elements.
							.addGroup(groupLayout.createParallelGroup()
								.addComponent(GetTitleLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
														Short.MAX_VALUE)
								.addComponent(GetDescLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
														Short.MAX_VALUE)
								//Layout the thumbnail and file information elements.
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(m_cThumb, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
												GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 
													GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetFmtScrollPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
												Short.MAX_VALUE))));
			groupLayout
				.setVerticalGroup(groupLayout
					.createSequentialGroup()
					//Add the arrow image and the title label on the same line.
					.addGroup(groupLayout.createParallelGroup()
						.addComponent(GetArrowLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
									GroupLayout.PREFERRED_SIZE)
						.addComponent(GetTitleLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
									GroupLayout.PREFERRED_SIZE))
					.addComponent(GetDescLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
									GroupLayout.PREFERRED_SIZE)
					//Layout the thumbnail and file information elements.
					.addGroup(groupLayout.createParallelGroup()
						.addGroup(groupLayout.createSequentialGroup()
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 
											GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(m_cThumb, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
										GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 
										GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
						.addComponent(GetFmtScrollPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
										Short.MAX_VALUE)));
		//@formatter:on
	}

	/*************************************************************************
	 * 						 Getters and Setters
	 ************************************************************************/
	/**
	 * Gets the thumbnail worker thread.
	 * 
	 * @return the thumbnail worker thread.
	 */
	protected CWorkerThread GetThumbThread() {
		return m_rThumbThread;
	}

	/**
	 * Gets the connection attributes object.
	 * 
	 * @return the connection attributes object.
	 */
	protected CConnectionAttrs GetConnectionAttrs() {
		return m_rConnectionAttrs;
	}

	/**
	 * Gets the unique ID of the UI source attribute.
	 * 
	 * @return the unique ID of the UI source attribute.
	 */
	protected long GetUISourceAttrID() {
		return m_lUISourceAttrID;
	}

	/**
	 * Gets the file being overwritten.
	 * 
	 * @return the file being overwritten.
	 */
	protected CFile GetFile() {
		return m_rFile;
	}

	/*************************************************************************
	 * 							Public Methods
	 ************************************************************************/
	protected boolean CanFetchThumb() {
		return true;
	}

	/**
	 * Does nothing until SetFile has supplied a file.
	 */
	public void FetchThumbs() {
		//Only fetch the thumbnail when a file is set.
		if (GetFile() != null) {
			//Get the worker thread to post the request to.
			CWorkerThread rThumbThread = GetThumbThread();

			//Do not use the thumb thread if a thumbnail cannot be fetched.
			if (!CanFetchThumb()) {
				// Subclasses that cannot fetch thumbnails pass a null thread, so GetThumbnail has
				// no worker thread to post a request to.
				rThumbThread = null;
			}

			//Fetch the thumbnail for the file.
			CThumbnailMsg[] arThumbMsg = { null };
			// The thumb thread may be null here; the one-element array is an out-parameter that
			// receives the pending request message, if any, so a non-null entry means the image
			// arrives later through OnMessage.
			Icon rIcon = GetFile().GetThumbnail(false, GetThumbWidth(),
					GetThumbHeight(), rThumbThread, GetConnectionAttrs(),
					GetAttrID(), GetFileOpMsg(), arThumbMsg);

			//Get the returned thumbnail message.
			if (arThumbMsg != null && arThumbMsg.length == 1)
				m_ThumbnailMsg = arThumbMsg[0];

			//Flag the thumb as received unless a thumbnail request is pending.
			m_bReceivedThumb = arThumbMsg[0] == null;

			//Update the thumbnail image.
			UpdateThumbImage(rIcon, GetFile());
		}
	}

	/**
	 * A null file clears the stored file but leaves the labels showing the previous file's text.
	 */
	public void SetFile(CFile rFile) {
		//Store the file information.
		m_rFile = rFile;

		//Get the details of the file.
		if (rFile != null) {
			//Get the different aspects of the file.
			String sAbsPath = rFile.GetAbsPath();
			String sFileName = rFile.GetDisplayName();
			String sParentPath = CString.GetFilePath(sAbsPath, true);
			long lSize = rFile.GetSize();
			String sSize = CFile.FormatFileSize(lSize);
			sSize = String.format(
					CString.LoadString("IDS_FMT_OVERWRITE_BTN_FILE_SIZE"),
					sSize);

			Date dtModified = rFile.GetDateModified();
			IArchive rArchive = null;
			// Without a running application the timestamp is formatted with a null archive.
			if (CRhinoApp.GET_RHINO_APP() != null)
				rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
			String sModifiedTimestamp = CFile.FormatFileTimestamp(dtModified,
					rArchive, false);
			sModifiedTimestamp = String
					.format(
							CString
									.LoadString("IDS_FMT_OVERWRITE_BTN_FILE_MODIFIED"),
							sModifiedTimestamp);

			//Set the text of the UI elements.
			SetFileNameText(sFileName);
			SetFileNameExText(sParentPath);
			SetVisible_FileNameEx(true);

			//Set the file size and the modified timestamp.
			boolean bCanAppendSize = CanAppendSize(rFile);
			if (bCanAppendSize)
				SetSizeText(sSize);
			SetVisible_Size(bCanAppendSize);
			SetModifiedTimestampText(sModifiedTimestamp);
			// Size and modified timestamp share one visibility flag, so a subclass that hides the
			// size through CanAppendSize hides the timestamp as well.
			SetVisible_ModifiedTimestamp(bCanAppendSize);
		}
	}

	protected boolean CanAppendSize(CFile rFile) {
		return true;
	}

	/**
	 * Falls back from the supplied icon to the 32 and then the 16 pixel file icon; if all are null
	 * the label keeps its previous icon rather than being cleared.
	 */
	private void UpdateThumbImage(Icon rIcon, CFile fFile) {
		//Get the icons from the file item
		if (fFile != null) {
			if (rIcon == null)
				rIcon = fFile.GetIcon32();

			if (rIcon == null)
				rIcon = fFile.GetIcon16();
		}

		//Update the icon image of the file.
		if (m_cThumb != null && rIcon != null)
			m_cThumb.setIcon(rIcon);
	}

	/**
	 * Gets the current thumbnail message received.
	 * 
	 * @return the current thumbnail message received.
	 */
	public CThumbnailMsg GetThumbMsg() {
		return m_ThumbnailMsg;
	}

	/*************************************************************************
	 * 							Overriden Methods
	 ************************************************************************/
	@Override
	public void OnMessage(CAttrMsg rMsg) {
		if (rMsg != null) {
			switch (rMsg.GetMsgID()) {
				// Message 4201 is accepted only when it is the exact instance this button posted,
				// compared by reference, so replies meant for other buttons sharing the same
				// thread are ignored.
				case 4201:
					if (rMsg instanceof CThumbnailMsg) {
						CThumbnailMsg rThumbMsg = (CThumbnailMsg) rMsg;

						//Only handle the thumbnail message this button requested.
						if (m_ThumbnailMsg == rThumbMsg)
							OnRecvThumbnail(rThumbMsg);
					}
					break;
				// Message 4239 is cast without an instanceof check and is not compared to the
				// stored request; OnRecvThumbnail still filters it by attribute ID and path.
				case 4239:
					//Get the thumbnail message.
					CThumbnailMsg rThumbMsg = (CThumbnailMsg) rMsg;
					OnRecvThumbnail(rThumbMsg);
					break;
			}
		}

		//Call the parent method.
		super.OnMessage(rMsg);
	}

	/**
	 * A reply is applied only when its UI source attribute ID equals this button's ID and its
	 * source path equals the current file's absolute path; any mismatch or null returns without
	 * marking the thumb as received.
	 */
	protected void OnRecvThumbnail(CThumbnailMsg rThumbMsg) {
		//Make sure the attribute IDs match up.
		if (rThumbMsg == null)
			return;

		long lAttrID = GetAttrID();
		long lUISourceAttrID = rThumbMsg.GetUISourceAttrID();

		//Ensure the attribute IDs are the same from the source of the thumbnail and 
		//the overwrite button.
		if (lAttrID != lUISourceAttrID)
			return;

		//Get the file path.
		if (GetFile() == null)
			return;

		// Paths are compared by exact string equality, so two spellings of the same file do not
		// match.
		String sPath = GetFile().GetAbsPath();
		String sSourcePath = rThumbMsg.GetSourcePath();

		//Compare the two file paths, to ensure this is for the correct file.
		if (sPath == null || sSourcePath == null || !sPath.equals(sSourcePath))
			return;

		//Flag we have received the correct thumb.
		m_bReceivedThumb = true;

		//Get the thumbnail image obtained.
		ImageIcon rThumbImg = rThumbMsg.GetThumbImage();

		// When the reply carries no image, the thumb still counts as received and the current icon
		// stays as it is.
		if (rThumbImg != null) {
			//Update the image of the thumbnail.
			UpdateThumbImage(rThumbImg, GetFile());
		}

		//Remove the connection from the thumbnail message.
		rThumbMsg.RemoveSUConnection();
	}

	/**
	 * Only flags the most recent request; the cancel is carried out wherever that message is
	 * processed.
	 */
	public void CancelThumbs() {
		//Cancel the thumbnail message if it is still active.
		if (GetThumbMsg() != null)
			GetThumbMsg().SetCancel(true);
	}

	/*************************************************************************
	 * 							Protected Methods
	 ************************************************************************/
	protected int GetThumbWidth() {
		int nThumbWidth = THUMB_WIDTH;
		return nThumbWidth;
	}

	protected int GetThumbHeight() {
		int nThumbHeight = THUMB_HEIGHT;
		return nThumbHeight;
	}

	/*************************************************************************
	 * 							Thumbnail State
	 ************************************************************************/
	public boolean HasReceivedThumb() {
		return m_bReceivedThumb;
	}

	/**
	 * Only acts while a request is still outstanding; the message is then told what to do and
	 * which attribute to target once the thumbnail arrives, because this button may no longer be
	 * the receiver.
	 */
	public void CheckForAfterActionThumb(long lUISourceAttrID,
			CThumbnailMsg.AFTER_THUMB_ACTION nAfterThumbAction) {
		//Check if the thumbnail for the button has been received and set the thumbnail message action accordingly.
		if (!HasReceivedThumb() && GetThumbMsg() != null) {
			//Set the after thumbnail action and UI source attribute ID.
			GetThumbMsg().SetAfterThumbAction(nAfterThumbAction);

			if (DEBUG_AFTER_ACTION_THUMB) {
				//Log some debugging information about the after thumbnail.
				CAttr rFrom = CAttr
						.FindGlobalAttr(GetThumbMsg().GetUISourceAttrID());
				CAttr rTo = CAttr.FindGlobalAttr(lUISourceAttrID);

				CDebugLog.INFO(String.format("From: %s | To: %s\r\n", rFrom
						.toString(), rTo.toString()));
			}

			GetThumbMsg().SetUISourceAttrID_AfterThumb(lUISourceAttrID);

			if (DEBUG_AFTER_ACTION_THUMB) {
				//Log some debugging information about the after thumbnail.
				CDebugLog.INFO("UISourceAttrID: " + lUISourceAttrID);
			}
		}
	}

	/*************************************************************************
	 * 							Getters and Setters
	 ************************************************************************/
	public CSUMsg GetFileOpMsg() {
		return m_rFileOpMsg;
	}
}
