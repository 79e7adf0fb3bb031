/*
 * Pairs each dialog, preference page and layout pane with a help page file name (*_FILE) and a
 * node name (*_NODE). Every node constant here equals HELP_NODE_NONE, so only the file names tell
 * the entries apart.
 */
package com.zenbelio.fvjv.gui;

/**
 * Fields declared in an interface are implicitly public, static and final, so an implementing
 * class can use these names without qualification.
 */
public interface IHelpConsts
{
	// ******** Dialog File Defs ******** //

	public static final String HELP_NODE_NONE = "none";

	// Overview
	public static final String HELP_OVERVIEW_FILE = "Help-Overview.htm";
	/**
	 * Each *_NODE constant refers to HELP_NODE_NONE, so changing that one value changes them all.
	 */
	public static final String HELP_OVERVIEW_NODE = HELP_NODE_NONE;

	// ******** About Dialog ********
	public static final String HELP_ABOUT_DLG_PROG_INFO_FILE = "Help-Dlg-About-ProgramInfo.htm";
	public static final String HELP_ABOUT_DLG_PROG_INFO_NODE = HELP_NODE_NONE;
	public static final String HELP_ABOUT_DLG_COMP_INFO_FILE = "Help-Dlg-About-ComputerInfo.htm";
	public static final String HELP_ABOUT_DLG_COMP_INFO_NODE = HELP_NODE_NONE;

	// ******** Options Dialog ********
	public static final String HELP_OPTIONS_DLG_GENERAL_FILE = "Help-Dlg-Prefs-General.htm";
	public static final String HELP_OPTIONS_DLG_GENERAL_NODE = HELP_NODE_NONE;
	public static final String HELP_OPTIONS_DLG_CONFIRM_FILE = "Help-Dlg-Prefs-Confirmations.htm";
	public static final String HELP_OPTIONS_DLG_CONFIRM_NODE = HELP_NODE_NONE;
	public static final String HELP_OPTIONS_DLG_SOUNDS_FILE = "Help-Dlg-Prefs-Sounds.htm";
	public static final String HELP_OPTIONS_DLG_SOUNDS_NODE = HELP_NODE_NONE;

	/**
	 * Listed under the Options Dialog section with a PREFS prefix; its file name follows the same
	 * Help-Dlg-Prefs pattern as the three entries above.
	 */
	public static final String HELP_PREFS_DLG_TOOLBARS_FILE = "Help-Dlg-Prefs-Toolbars.htm";
	public static final String HELP_PREFS_DLG_TOOLBARS_NODE = HELP_NODE_NONE;

	// ******** Windows/Frames Layouts ********
	// Server Browser
	public static final String HELP_BROWSER_PANE_FILE = "Help-Layout-Browser-Overview.htm";
	public static final String HELP_BROWSER_PANE_NODE = HELP_NODE_NONE;
	public static final String HELP_BROWSER_TREE_PANE_FILE = "Help-Layout-Browser-Tree-Overview.htm";
	public static final String HELP_BROWSER_TREE_PANE_NODE = HELP_NODE_NONE;
	public static final String HELP_BROWSER_PREVIEW_PANE_FILE = "Help-Layout-Browser-Preview-Overview.htm";
	public static final String HELP_BROWSER_PREVIEW_PANE_NODE = HELP_NODE_NONE;

	// Transfer Panel
	public static final String HELP_TRANSFER_PANEL_FILE = "Help-Layout-Transfer-Overview.htm";
	public static final String HELP_TRANSFER_PANEL_NODE = HELP_NODE_NONE;

	// ******** Other Dialogs ********
	public static final String HELP_SYNC_FOLDERS_FILE = "Help-Dlg-SyncFolders.htm";
	public static final String HELP_SYNC_FOLDERS_NODE = HELP_NODE_NONE;
}
