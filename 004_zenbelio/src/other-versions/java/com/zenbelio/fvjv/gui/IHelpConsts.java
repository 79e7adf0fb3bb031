/*
 * Names the help page file for each of ten GUI areas: the overview, two about-dialog tabs, two
 * preference tabs, three browser panes, the transfer panel and folder sync. Each file is paired
 * with a node constant. Fields in an interface are implicitly public static final, so these act as
 * shared constants for any implementer.
 */
package com.zenbelio.fvjv.gui;

//=================================================================
public interface IHelpConsts 
{
	/**
	 * Every _NODE constant below is set to this value, so each help entry names a file but no node
	 * beyond "none".
	 */
	public static String HELP_NODE_NONE = "none";
	
	public static String HELP_OVERVIEW_FILE = "Help-Overview.htm";
	public static String HELP_OVERVIEW_NODE = HELP_NODE_NONE;
	
	public static String HELP_ABOUT_DLG_PROG_INFO_FILE = "Help-Dlg-About-ProgramInfo.htm";
	public static String HELP_ABOUT_DLG_PROG_INFO_NODE = HELP_NODE_NONE;
	
	public static String HELP_ABOUT_DLG_COMP_INFO_FILE = "Help-Dlg-About-ComputerInfo.htm";
	public static String HELP_ABOUT_DLG_COMP_INFO_NODE = HELP_NODE_NONE;
	
	public static String HELP_OPTIONS_DLG_GENERAL_FILE = "Help-Dlg-Prefs-General.htm";
	public static String HELP_OPTIONS_DLG_GENERAL_NODE = HELP_NODE_NONE;
	
	public static String HELP_PREFS_DLG_TOOLBARS_FILE = "Help-Dlg-Prefs-Toolbars.htm";
	public static String HELP_PREFS_DLG_TOOLBARS_NODE = HELP_NODE_NONE;

	public static String HELP_BROWSER_PANE_FILE = "Help-Layout-Browser-Overview.htm";
	public static String HELP_BROWSER_PANE_NODE = HELP_NODE_NONE;
	
	public static String HELP_BROWSER_TREE_PANE_FILE = "Help-Layout-Browser-Tree-Overview.htm";
	public static String HELP_BROWSER_TREE_PANE_NODE = HELP_NODE_NONE;
	
	public static String HELP_BROWSER_PREVIEW_PANE_FILE = "Help-Layout-Browser-Preview-Overview.htm";
	public static String HELP_BROWSER_PREVIEW_PANE_NODE = HELP_NODE_NONE;
	
	public static String HELP_TRANSFER_PANEL_FILE = "Help-Layout-Transfer-Overview.htm";
	public static String HELP_TRANSFER_PANEL_NODE = HELP_NODE_NONE;
	
	public static String HELP_SYNC_FOLDERS_FILE = "Help-Dlg-SyncFolders.htm";
	public static String HELP_SYNC_FOLDERS_NODE = HELP_NODE_NONE;
}
