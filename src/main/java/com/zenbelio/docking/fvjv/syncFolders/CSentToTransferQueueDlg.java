/*
 * A message box whose title and message text come from string resources and whose owner is the
 * given window. The modality type is Dialog.DEFAULT_MODALITY_TYPE, and the remaining superclass
 * arguments are null, -1 and 3. InitVars then sets the window icons to a folder-sync image in 16-
 * and 32-pixel sizes and sets a minimum size.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.app.CApp;
import com.zenbelio.dialogs.CRhinoMessageBox;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class CSentToTransferQueueDlg extends CRhinoMessageBox
{
	public CSentToTransferQueueDlg(Window rOwner)
	{
		super(rOwner, Dialog.DEFAULT_MODALITY_TYPE, CString.LoadString("IDS_SYNC_FOLDERS_TO_TRANSFER_QUEUE_TITLE"),
				null, -1, 3, CString.LoadString("IDS_SYNC_FOLDERS_TO_TRANSFER_QUEUE_MSG"));

		InitVars();
	}

	private void InitVars()
	{
		ArrayList<Image> aImages = new ArrayList<>();

		ImageIcon ico16 = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_SYNC_16_PNG.GetFileName());
		if (ico16 != null)
		{
			aImages.add(ico16.getImage());
		}

		ImageIcon ico32 = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_SYNC_32_PNG.GetFileName());
		if (ico32 != null)
		{
			aImages.add(ico32.getImage());
		}

		// Passing both sizes to setIconImages lets the window system pick the one that suits each
		// place the icon appears.
		if (aImages != null && aImages.size() > 0)
		{
			setIconImages(aImages);
		}
		else if (ico16 != null)
		{
			setIconImage(ico16.getImage());
		}
		// The dialog cannot be resized below 350 by 180 pixels.
		setMinimumSize(new Dimension(350, 180));
	}
}
