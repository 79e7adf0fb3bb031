/*
 * Customises the base media playlist panel by supplying its four reorder buttons: move to top, up,
 * down and to bottom. Each factory method builds its button through the inherited CreateMoveBtn,
 * with empty text and a 16-pixel arrow image fetched from the application's common image cache by
 * file name.
 */
package com.zenbelio.fvjv.gui.components.files.preview;

import com.zenbelio.app.CApp;
import com.zenbelio.base.gui.components.files.listing.CFileListTableModel;
import com.zenbelio.base.gui.components.files.preview.CRhinoMediaPlayListPanel;
import com.zenbelio.ui.IRhinoConsts;

import javax.swing.JButton;

public class CMediaPlayListPanel extends CRhinoMediaPlayListPanel
{

	/**
	 * <br>
	 * Constructor
	 * 
	 */
	public CMediaPlayListPanel(CFileListTableModel arPlayListModel)
	{
		// The playlist model is handed straight to the base panel, which owns it; this class adds
		// no state of its own.
		super(arPlayListModel);
	}
	
	
	@Override
	protected JButton CreateMoveTopBtn()
	{
		// The empty label text means the arrow image alone identifies the button.
		return CreateMoveBtn("", CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_TOP_16_PNG.GetFileName()));
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 

	
	@Override
	protected JButton CreateMoveUpBtn()
	{
		return CreateMoveBtn("", CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_UP_16_PNG.GetFileName()));
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 


	@Override
	protected JButton CreateMoveDownBtn()
	{
		return CreateMoveBtn("", CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_DOWN_16_PNG.GetFileName()));
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
	
	@Override
	protected JButton CreateMoveBottomBtn()
	{
		return CreateMoveBtn("", CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_BOTTOM_16_PNG.GetFileName()));
	}// = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = 
	
}
