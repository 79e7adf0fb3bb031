package com.zenbelio.fvjv.gui.components.files.preview;

import com.zenbelio.base.gui.components.files.listing.CFileListTableModel;
import com.zenbelio.base.gui.components.files.preview.CRhinoMediaPlayListPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import javax.swing.JButton;

/**
 * Play list panel
 */
public class CMediaPlayListPanel extends CRhinoMediaPlayListPanel {

  /**
   * Constructor
   */
  public CMediaPlayListPanel(CFileListTableModel arPlayListModel) {
  	super(arPlayListModel);
  }
  
  /**
   * Creates the move top button
   * 
   * @return   Move top button
   */
  protected JButton CreateMoveTopBtn() {
  	// Each move button has an empty label and only an icon, loaded from the JAR by file name. The
  	// image files must exist under these exact names.
  	return CreateMoveBtn("", CMainFrame.GetJARImage("ArrowTop16.png"));
  }
  
  /**
   * Creates the move up button
   * 
   * @return   Move up button
   */
  protected JButton CreateMoveUpBtn() {
  	return CreateMoveBtn("", CMainFrame.GetJARImage("ArrowUp16.png"));
  }
  
  /**
   * Creates the move down button
   * 
   * @return   Move down button
   */
  protected JButton CreateMoveDownBtn() {
  	return CreateMoveBtn("", CMainFrame.GetJARImage("ArrowDown16.png"));
  }
  
  /**
   * Creates the move bottom button
   * 
   * @return   Move bottom button
   */
  protected JButton CreateMoveBottomBtn() {
  	return CreateMoveBtn("", CMainFrame.GetJARImage("ArrowBottom16.png"));
  }

}
