/*
 * Maps each help topic to an .htm page file name and a node name, as FILE and NODE constant pairs
 * covering the main frame, the About dialog tabs, the Options pages, the file browser panes and
 * the transfer panel. As interface fields they are implicitly public, static and final, and any
 * implementing class can use them without qualification.
 */
package com.zenbelio.fvjv.gui;

/**
 * Consts required to open a specific 
 * page in the help
 */
public interface IHelpConsts {


	// Generic
	public static final String HELP_NODE_NONE = "none";
	
	// Main Frame
  public static final String HELP_OVERVIEW_FILE 	= 	"Help-Overview.htm";
  /**
   * Every NODE constant in this interface is defined as HELP_NODE_NONE, so changing that one value
   * changes all of them at once.
   */
  public static final String HELP_OVERVIEW_NODE 	= 	HELP_NODE_NONE;
  
  // Dialogs
  //		|-> Dlg.About
  // 		|-> Dlg.About.ProgramInfo
  public static final String HELP_ABOUT_DLG_PROG_INFO_FILE 	= 	"Help-Dlg-About-ProgramInfo.htm";
  public static final String HELP_ABOUT_DLG_PROG_INFO_NODE 	= 	HELP_NODE_NONE;
  
  //		|-> Dlg.About
  // 		|-> Dlg.About.ComputerInfo
  public static final String HELP_ABOUT_DLG_COMP_INFO_FILE 	= 	"Help-Dlg-About-ComputerInfo.htm";
  public static final String HELP_ABOUT_DLG_COMP_INFO_NODE 	= 	HELP_NODE_NONE;
  
  //    |-> Dlg.Options
  //    |-> Dlg.Options.General
  public static final String HELP_OPTIONS_DLG_GENERAL_FILE 	= 	"Help-Dlg-Prefs-General.htm";
  /**
   * The Options pages use page files named with Prefs, not Options.
   */
  public static final String HELP_OPTIONS_DLG_GENERAL_NODE 	= 	HELP_NODE_NONE;
  
  //    |-> Dlg.Options
  //    |-> Dlg.Options.General.Toolbars
  public static final String HELP_PREFS_DLG_TOOLBARS_FILE 	= 	"Help-Dlg-Prefs-Toolbars.htm";
  public static final String HELP_PREFS_DLG_TOOLBARS_NODE 	= 	HELP_NODE_NONE;
  
  // File Browser
  //		|-> FileBrowser.Panel
  public static final String HELP_BROWSER_PANE_FILE 	= 	"Help-Layout-Browser-Overview.htm";
  public static final String HELP_BROWSER_PANE_NODE 	= 	HELP_NODE_NONE;
  
  //		|-> FileBrowser.Panel
  //    |-> FileBrowser.Panel.TreeSection
  public static final String HELP_BROWSER_TREE_PANE_FILE 	= 	"Help-Layout-Browser-Tree-Overview.htm";
  /**
   * The tree and preview sections each get their own page, separate from the browser overview
   * page.
   */
  public static final String HELP_BROWSER_TREE_PANE_NODE 	= 	HELP_NODE_NONE;
  
  //		|-> FileBrowser.Panel
  //    |-> FileBrowser.Panel.PreviewSection
  public static final String HELP_BROWSER_PREVIEW_PANE_FILE 	= 	"Help-Layout-Browser-Preview-Overview.htm";
  public static final String HELP_BROWSER_PREVIEW_PANE_NODE 	= 	HELP_NODE_NONE;
  
  // Transfer Panels
  //    |-> Transfer.Panel
  public static final String HELP_TRANSFER_PANEL_FILE 	= 	"Help-Layout-Transfer-Overview.htm";
  public static final String HELP_TRANSFER_PANEL_NODE 	= 	HELP_NODE_NONE;
  
}
