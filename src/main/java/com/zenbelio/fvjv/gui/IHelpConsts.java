/*
 * Constant pairs for help topics: each _FILE constant names an HTML help page, and the _NODE
 * constant beside it holds that topic's node value, which for every topic shown is HELP_NODE_NONE.
 */
package com.zenbelio.fvjv.gui;

/**
 * Fields declared in an interface are implicitly public, static and final, so classes that
 * implement or reference this interface read them as compile-time constants.
 */
public interface IHelpConsts 
{
   /**
    * Every _NODE constant below is defined by reference to this one, so changing this single value
    * changes them all.
    */
   public static final String HELP_NODE_NONE    = "none";
    
   /**
    * File names carry no directory part, so whatever opens them must supply the location of the
    * help pages.
    */
   public static final String HELP_OVERVIEW_FILE         = "Help-Overview.htm";
   public static final String HELP_OVERVIEW_NODE         = HELP_NODE_NONE;

   public static final String HELP_ABOUT_DLG_PROG_INFO_FILE    = "Help-Dlg-About-ProgramInfo.htm";
   public static final String HELP_ABOUT_DLG_PROG_INFO_NODE    = HELP_NODE_NONE;
   
   public static final String HELP_ABOUT_DLG_COMP_INFO_FILE    = "Help-Dlg-About-ComputerInfo.htm";
   public static final String HELP_ABOUT_DLG_COMP_INFO_NODE    = HELP_NODE_NONE;
   
   public static final String HELP_OPTIONS_DLG_GENERAL_FILE    = "Help-Dlg-Prefs-General.htm";
   public static final String HELP_OPTIONS_DLG_GENERAL_NODE    = HELP_NODE_NONE;
   
   public static final String HELP_OPTIONS_DLG_CONFIRM_FILE    = "Help-Dlg-Prefs-Confirmations.htm";
   public static final String HELP_OPTIONS_DLG_CONFIRM_NODE    = HELP_NODE_NONE;
   
   public static final String HELP_PREFS_DLG_TOOLBARS_FILE     = "Help-Dlg-Prefs-Toolbars.htm";
   public static final String HELP_PREFS_DLG_TOOLBARS_NODE     = HELP_NODE_NONE;
   
   public static final String HELP_BROWSER_PANE_FILE           = "Help-Layout-Browser-Overview.htm";
   public static final String HELP_BROWSER_PANE_NODE           = HELP_NODE_NONE;
   
   public static final String HELP_BROWSER_TREE_PANE_FILE      = "Help-Layout-Browser-Tree-Overview.htm";
   public static final String HELP_BROWSER_TREE_PANE_NODE      = HELP_NODE_NONE;
   
   public static final String HELP_BROWSER_PREVIEW_PANE_FILE   = "Help-Layout-Browser-Preview-Overview.htm";
   public static final String HELP_BROWSER_PREVIEW_PANE_NODE   = HELP_NODE_NONE;
   
   public static final String HELP_TRANSFER_PANEL_FILE         = "Help-Layout-Transfer-Overview.htm";
   public static final String HELP_TRANSFER_PANEL_NODE         = HELP_NODE_NONE;
   
   /**
    * A new help topic follows the same pattern, adding a _FILE and a _NODE constant together.
    */
   public static final String HELP_SYNC_FOLDERS_FILE           = "Help-Dlg-SyncFolders.htm";
   public static final String HELP_SYNC_FOLDERS_NODE           = HELP_NODE_NONE;
}
