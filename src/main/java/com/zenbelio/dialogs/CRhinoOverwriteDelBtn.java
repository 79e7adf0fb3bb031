/*
 * A variant of the overwrite file button with a fixed 90 by 80 thumbnail placed beside the
 * file-detail scroll pane, no rollover or focus painting, no size shown for directories and no
 * thumbnail fetch for remote files. Its constructor installs a fresh GroupLayout on this button,
 * replacing any layout set earlier in construction.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.CFile;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.threads.CWorkerThread;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class CRhinoOverwriteDelBtn extends CRhinoOverwriteFileBtn
	{
	/**
	 * Used both for the thumbnail label's fixed size and as the values returned by GetThumbWidth
	 * and GetThumbHeight.
	 */
	public static final int THUMB_WIDTH = 90;

	public static final int THUMB_HEIGHT = 80;

	public CRhinoOverwriteDelBtn(CWorkerThread rThumbThread, CConnectionAttrs rConnectionAttrs, long lUISourceAttrID,
			CSUMsg rFileOpMsg)
		{
		super(rThumbThread, rConnectionAttrs, lUISourceAttrID, rFileOpMsg);

		_CRhinoOverwriteFileBtn();
		}

	private void _CRhinoOverwriteFileBtn()
		{
		Dimension dimSize = new Dimension(THUMB_WIDTH, THUMB_HEIGHT);

		// Preferred, maximum and minimum are all equal, so the layout can neither stretch nor
		// shrink the thumbnail.
		m_cThumb.setPreferredSize(dimSize);
		m_cThumb.setMaximumSize(dimSize);
		m_cThumb.setMinimumSize(dimSize);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);

		//==========	Horizontal	=====================
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addComponent(m_cThumb, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addComponent(GetFmtScrollPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						Short.MAX_VALUE));

		//============	Vertical  =====================
		layout.setVerticalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(m_cThumb, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE))
				.addComponent(GetFmtScrollPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						Short.MAX_VALUE));
		}

	//===========================================================
	@Override
	protected boolean GetPaintEffects()
		{
		// Read during base construction, so this button never paints focus or mouse effects.
		return false;
		}

	@Override
	protected boolean CanAppendSize(CFile rFile)
		{
		// Keeps the inherited answer but always refuses directories; a null file keeps the
		// inherited result.
		boolean bRet = super.CanAppendSize(rFile);

		if (rFile != null)
			{
			if (rFile.IsDirectory() == true) bRet = false;
			}

		return bRet;
		}

	@Override
	protected int GetThumbWidth()
		{
		int nThumbWidth = THUMB_WIDTH;
		return nThumbWidth;
		}

	@Override
	protected int GetThumbHeight()
		{
		int nThumbHeight = THUMB_HEIGHT;
		return nThumbHeight;
		}

	@Override
	protected boolean CanFetchThumb()
		{
		boolean bCanFetchThumbs = super.CanFetchThumb();
		// Remote files never get a thumbnail fetch, whatever the inherited answer.
		if (GetFile() != null && GetFile().IsRemote() == true)
			{
			bCanFetchThumbs = false;
			}

		return bCanFetchThumbs;
		}
	}
// **********************  E O F  ***********************************************
