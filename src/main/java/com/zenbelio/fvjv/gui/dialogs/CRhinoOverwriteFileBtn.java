package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Specific implementation of CRhinoOverwriteBtn specifically to host File type information such as a file name,
 * file size, file modified timestamp, and thumbnail image, along with standard overwrite file
 * icons and verbiage.
 */
public class CRhinoOverwriteFileBtn extends CRhinoOverwriteBtn {
	/**
	 * Name of the threads used to obtain thumbnail images for this button.
	 */
	public static final String THREAD_NAME_OVERWRITE_THUMB = "OverwriteThumbThread";

	/**
	 * Thumbnails are requested and scaled to fit 60x60 pixels, but the thumb label's preferred
	 * height is only 50, so a full-height thumbnail may be clipped.
	 */
	public static final int THUMB_WIDTH = 60;
	public static final int THUMB_HEIGHT = 60;

	private JLabel m_cThumb;
	private JLabel m_cFileName;
	private JLabel m_cFileNameEx;
	private JLabel m_cFileSize;
	private JLabel m_cModifiedTimestamp;

	/**
	 * Only a thumbnail whose path equals this value is applied, so results for an earlier
	 * selection that arrive late are ignored.
	 */
	private String m_sAbsPathForThumb; //keep track of the path for which we are processing a thumb (that way if the user selects another file while still
	//waiting for thumbnail processing, we will know to ignore it)

	private CBaseThread m_tLocalThumbThread;
	private CBaseThread m_tRemoteThumbThread;

	/**
	 * Constructor.
	 *
	 * @param   sTitle  Calls parent constructor with sTitle passed in
	 * @param   sDesc   Calls parent constructor with sDesc passed in
	 */
	public CRhinoOverwriteFileBtn(String sTitle, String sDesc) {
		super(sTitle, sDesc);

		_CRhinoOverwriteFileBtn();
	}
	private void _CRhinoOverwriteFileBtn() {

		// Without an application the thumb threads stay null, and a thumbnail request from SetPath
		// then gets a null thread.
		if(CMainFrame.GET_APP() != null) {
			m_tLocalThumbThread = CMainFrame.GET_APP().CreateLocalThread(THREAD_NAME_OVERWRITE_THUMB);
			m_tRemoteThumbThread = CMainFrame.GET_APP().CreateRemoteThread(THREAD_NAME_OVERWRITE_THUMB);
		}

		m_cThumb = new JLabel();
		m_cThumb.setHorizontalAlignment(SwingConstants.CENTER);
		m_cThumb.setVerticalAlignment(SwingConstants.CENTER);

		m_cFileName = new JLabel("<FileName>");
		m_cFileNameEx = new JLabel("<Absolute FileName>"); //include the parent path as well
		m_cFileNameEx.setForeground(GetBlueClr());

		m_cFileSize = new JLabel("<File Size>");
		m_cModifiedTimestamp = new JLabel("<File Modified Timestamp>");

		if(CanChangeFont()) {
			//make the m_cFileName label BOLD
			Font font = m_cFileName.getFont();
			// The file name is bold and one point larger than the default label font; the other
			// labels keep the default size but are forced to plain.
			font = new Font(font.getName(), Font.BOLD, font.getSize() + 1);
			m_cFileName.setFont(font);

			//while m_cFileNameEx, m_cFileSize, and m_cModifiedTimestamp is NOT BOLD
			JLabel[] aLbls = new JLabel[]{m_cFileNameEx, m_cFileSize, m_cModifiedTimestamp};
			for(int nIdx = 0; nIdx < aLbls.length; nIdx++) {
				JLabel rLbl = aLbls[nIdx];
				if(rLbl != null) {
					font = rLbl.getFont();
					font = new Font(font.getName(), Font.PLAIN, font.getSize());
					rLbl.setFont(font);
				}
			}
		}


		// Width matches THUMB_WIDTH, so the file-info column always starts at the same offset.
		m_cThumb.setPreferredSize(new Dimension(THUMB_WIDTH, 50));

		//create the proper layout
		GroupLayout layout = new GroupLayout(this);

		// Gaps are switched off so the layout adds no spacing beyond the single related gap
		// between the thumb and the file-info column.
		setLayout(layout);
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);

		//horiz
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(GetArrowLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup()
						.addComponent(GetTitleLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						.addComponent(GetDescLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(m_cThumb, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
										.addComponent(m_cFileName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
										.addComponent(m_cFileNameEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
										.addComponent(m_cFileSize, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
										.addComponent(m_cModifiedTimestamp, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))))
				);

		//vert
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
						.addComponent(GetArrowLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetTitleLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(GetDescLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createParallelGroup()
						.addComponent(m_cThumb, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGroup(layout.createSequentialGroup()
								.addComponent(m_cFileName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cFileNameEx, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cFileSize, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cModifiedTimestamp, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))));
	}

	/**
	 * Adds the path information to the set of controls.
	 *
	 * @param rSource    The path to be added to the set of controls.
	 */
	@Override
	public void SetPath(CPath rSource) {
		// Fills the labels for rSource. A null rSource, or a null root for its side, leaves every
		// label unchanged.
		CFile fRoot;
		CBaseThread tThread; //thread to use to initiate any thumb processing

		if(rSource != null) {
			fRoot = null;
			tThread = null;

			// Local and remote paths use different roots and different thumb threads, so a request
			// is queued on the thread that matches the path's side.
			if(rSource.IsLocal() == true) {
				fRoot = CMainFrame.GET_APP().GetLocalRoot();
				tThread = m_tLocalThumbThread;
			} else {
				fRoot = CMainFrame.GET_APP().GetRemoteRoot();
				tThread = m_tRemoteThumbThread;
			}

			if(fRoot != null) {
				CFile fChild = fRoot.FindFile(rSource.GetPath(), false);
				// A local file not yet in the cached tree is wrapped directly from disk. A remote
				// file not found in the tree shows only its name and parent path, with no size,
				// timestamp or icon.
				if(fChild == null && rSource.IsLocal() == true) {
					fChild = new CLocalFile(new File(rSource.GetPath()));
				}

				/* set file name; the extension is stripped for the name shown together with the parent path */
				String sAbsPath = rSource.GetPath();
				String sName = CString.GetFileName(sAbsPath);
				m_cFileName.setText(sName); //do not include the absolute path
				// The name keeps its extension in the bold label but loses it in the
				// name-plus-parent line, for example "a.txt" becomes "a (parent)". nPeriod is
				// always less than the length, so the second check always holds.
				int nPeriod = sName.lastIndexOf('.');
				if(nPeriod > -1 && nPeriod < sName.length()) {
					sName = sName.substring(0, nPeriod);
				}

				/* set absolute file name; absolute ends with file_name plus destination_path */
				String sParentPath = CString.GetFilePath(sAbsPath, true);
				m_cFileNameEx.setText(String.format("%s (%s)", sName, sParentPath)); //absolute_path = file_name(destination_path)

				//set size and timestamp to something initially
				m_cFileSize.setText("");
				m_cModifiedTimestamp.setText("");

				if(fChild != null) {
					ImageIcon icon = fChild.GetIconThumb(THUMB_WIDTH, THUMB_HEIGHT);
					// Shows the file's own icon at once, so the label is not empty while a
					// thumbnail is pending.
					UpdateThumbImage(icon, fChild);

					// The path is recorded only when a thumbnail must be fetched. It is
					// cleared when a thumbnail already exists, so a late message for an
					// earlier selection cannot update the label.
					m_sAbsPathForThumb = null;
					if(icon == null) {
						//save off the absolute path for the file (in case no thumb image is found)
						m_sAbsPathForThumb = fChild.GetPath();

						//no icon found for thumbnail, request one so that the thumbnail message
						//delivers the thumbnail image as soon as possible
						fChild.GetThumb(tThread, this, false, THUMB_WIDTH, THUMB_HEIGHT, true, false, true);
					}

					//get the size and format
					long lSize = fChild.GetSize();
					String sSize = CFile.FormatFileSize(lSize);
					m_cFileSize.setText(String.format(CString.LoadString("IDS_FMT_OVERWRITE_BTN_FILE_SIZE"), sSize));

					//get the modified timestamp and format
					Date dtModified = fChild.GetModifiedDate();
					String sModifiedTimestamp = com.zenbelio.files.CFile.FormatFileTimestamp(dtModified, CApp.GET_APP().GetArchive(), false);
					m_cModifiedTimestamp.setText(String.format(CString.LoadString("IDS_FMT_OVERWRITE_BTN_FILE_MODIFIED"), sModifiedTimestamp));
				}
			}

		}
	}

	/**
	 * Listens for thumbnail messages that pertain to this path (and updates the thumbnail image).
	 * Also listens for thumbnail notifications to simply update (if any are found in the case where we
	 * haven't yet received a thumbnail image).
	 *
	 * @param rMsg    The event that has occured.
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg) {
		if(rMsg != null) {
			int nMsgID = rMsg.GetMsgID();
			switch(nMsgID) {
			// Direct reply from a thumb request. It is applied only if this button was the
			// requester and the path still matches the one pending.
			case 13021: //thumbnail message from the thumb thread
				if(rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					if(rUIMsg.GetSource() == this && rUIMsg.GetAttachedObject() instanceof CThreadMsg) {
						CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
						if(rThreadMsg.GetMsgID() == 22) { //thumbnail thread message
							if(rThreadMsg instanceof CThreadMsgThumb) {
								//we should at this point have a valid thumbnail image for the file to display
								CThreadMsgThumb rThumbMsg = (CThreadMsgThumb) rThreadMsg;
								//try to find the path that corresponds to this particular index
								CPath rFromPath = rThumbMsg.GetFromPath(rThumbMsg.GetPathIndex());
								// rFromPath is used without a null check, so the index must
								// resolve to a path.
								String sPath = rFromPath.GetPath();
								if(sPath != null && m_sAbsPathForThumb != null && m_sAbsPathForThumb.equals(sPath) == true) {

									//only assign this thumb image if it matches exactly with the existing m_sPath that we have to display
									//(that way, we don't display a thumbnail image that does not truly reflect the selected file)
									UpdateThumbImage(rThumbMsg.GetThumbImage(), null);
								}
							}
						}
					}
				}

				break;
			// General notification that a file's thumbnail changed. The attached array must have
			// exactly three items with a CFile first, and only the pending path is updated.
			case 16009: //thumbnail notification for a file
				if(rMsg instanceof CUIMessage) {
					CUIMessage rUIMsg = (CUIMessage) rMsg;
					Object[] aItems = (Object[]) rUIMsg.GetAttachedObject();

					if(aItems != null && aItems.length == 3 && aItems[0] instanceof CFile) {
						//if the current path in this control isn't set to NULL, then also match for the path as well
						CFile fFile = (CFile) aItems[0];
						String sName = m_cFileName.getText();

						if(m_sAbsPathForThumb != null && fFile.GetPath() != null && m_sAbsPathForThumb.equals(fFile.GetPath()) == true) {
							//the notification is for the file being displayed, so update its thumbnail
							UpdateThumbImage(fFile.GetIconThumb(THUMB_WIDTH, THUMB_HEIGHT), fFile);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Updates file thumbnail image so that it displays either a formatted icon image (if there is no rIcon or fFile)
	 * or displays a custom thumbnail image that is set as rIcon (if not null).
	 *
	 * @param rIcon    Custom icon image (thumbnail) to display. May be null, in which case a formatted icon image should
	 *                 be shown).
	 * @param fFile    The file to obtain an icon from if rIcon is NULL
	 *                 when applicable (for files/folders). May be null if rIcon should be shown.
	 */
	private void UpdateThumbImage(Icon rIcon, CFile fFile) {
		// Falls back from the thumbnail to the 32 and then the 16 pixel icon. If all are null, the
		// label keeps its previous icon.
		if(fFile != null) {
			if(rIcon == null) {
				//get the folder or file icon for this CFile (if possible) so that we can show real representation of the file
				rIcon = fFile.GetIcon32();
			}

			//if icon is still null, at least try to get the smallest icon image
			if(rIcon == null) {
				rIcon = fFile.GetIcon16();
			}
		}

		//assign the thumb image to the label
		if(m_cThumb != null && rIcon != null) {
			m_cThumb.setIcon(rIcon);
		}
	}
}
