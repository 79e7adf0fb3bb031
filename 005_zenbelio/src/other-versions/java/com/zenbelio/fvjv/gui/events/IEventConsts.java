/*
 * Shared table of integer event ids: actions, their visibility counterparts, worker-thread states
 * and callbacks, and GUI update messages. Ids are grouped into numeric blocks with gaps between
 * them, with the 2000s for actions, the 2900s for thread states and the 9000s for GUI updates.
 * Every value in the table is distinct, so a single int names one event. Code that uses these
 * names compares an event's id against them, so changing a value changes which handler answers it.
 */
package com.zenbelio.fvjv.gui.events;

/**
 * Holds only constants, so a class can implement it to use the names unqualified.
 */
public interface IEventConsts
{
    //- All event ids used by the app have to be above this value.
    public final static int EVENT_ID_HAS_TO_BE_ABOVE_THIS_VALUE = 1999;

    //- Action identifiers -
    public final static int ON_ACTION_FILE                  = 2000;
    /**
     * Ids 2000 to 2012 run without gaps, and the next block starts at 2020. A new action here has
     * to take a value from 2013 to 2019.
     */
    public final static int ON_ACTION_NEW_LOCAL_BROWSER     = 2001;
    public final static int ON_ACTION_NEW_REMOTE_BROWSER    = 2002;
    public final static int ON_ACTION_NEW_FOLDER            = 2003;
    public final static int ON_ACTION_OPEN                  = 2004;
    public final static int ON_ACTION_DELETE                = 2005;
    public final static int ON_ACTION_RENAME                = 2006;
    public final static int ON_ACTION_PROPERTIES            = 2007;
    public final static int ON_ACTION_UPLOAD                = 2008;
    public final static int ON_ACTION_DOWNLOAD              = 2009;
    public final static int ON_ACTION_STOP                  = 2010;
    public final static int ON_ACTION_CHANGE_PASSWORD       = 2011;
    public final static int ON_ACTION_CLOSE_APP             = 2012;
    /**
     * Most action blocks start on a multiple of ten, such as 2020 here and 2030 and 2040 below,
     * which leaves free values between blocks.
     */
    public final static int ON_ACTION_EDIT                  = 2020;
    public final static int ON_ACTION_SELECT_ALL            = 2021;
    public final static int ON_ACTION_INVERT_SELECTION      = 2022;
    public final static int ON_ACTION_FIND_IN_FILES         = 2023;
    public final static int ON_ACTION_MIRROR_FILES          = 2024;
    public final static int ON_ACTION_PREFERENCES           = 2025;
    public final static int ON_ACTION_EDIT_BROWSER_TEMPLATE = 2026;
    public final static int ON_ACTION_VIEW                  = 2030;
    public final static int ON_ACTION_STYLE                 = 2031;
    /**
     * Every constant valued from 2032 to 2080 is a look-and-feel id, spread over 2032 to 2034,
     * 2040 to 2048, and single ids at 2060, 2070 and 2080. A new id placed in that span would fall
     * among them.
     */
    public final static int ON_ACTION_LNF_METAL             = 2032;
    public final static int ON_ACTION_LNF_ECLIPSE3X         = 2033;
    public final static int ON_ACTION_LNF_ECLIPSE           = 2034;
    
    public final static int ON_ACTION_LNF_WINDOWS           = 2040;
    public final static int ON_ACTION_LNF_WINDOWS_DEFAULT   = 2041;
    public final static int ON_ACTION_LNF_WINDOWS_VSNET     = 2042;
    /**
     * The office variants take the contiguous ids 2043 to 2048, one per named scheme.
     */
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE             = 2043;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_DEFAULT     = 2044;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_GRAY        = 2045;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_HOMESTEAD   = 2046;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_METALLIC    = 2047;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_BLUE        = 2048;
    
    public final static int ON_ACTION_LNF_XERTO             = 2060;
    
    public final static int ON_ACTION_LNF_NIX_GTK_PLUS      = 2070;

    public final static int ON_ACTION_LNF_MAC_AQUA          = 2080;
    
    /**
     * Ids 2090 to 2115 form one run, broken only at 2094 to 2096.
     */
    public final static int ON_ACTION_TOOLBARS              = 2090;
    public final static int ON_ACTION_SHOW_TOOLBAR_MAIN     = 2091;
    public final static int ON_ACTION_FRAME_SHOW_CRUMB_BAR  = 2092;
    public final static int ON_ACTION_FRAME_SHOW_TOOLBAR    = 2093;
    public final static int ON_ACTION_PANES                 = 2097;
    public final static int ON_ACTION_FRAME_SHOW_TREE_PANE  = 2098;
    public final static int ON_ACTION_FRAME_SHOW_PREVIEW_PANE = 2099;
    public final static int ON_ACTION_VIEWS                 = 2100;
    public final static int ON_ACTION_VIEW_LARGE_ICONS      = 2101;
    public final static int ON_ACTION_VIEW_SMALL_ICONS      = 2102;
    public final static int ON_ACTION_VIEW_LIST             = 2103;
    public final static int ON_ACTION_VIEW_DETAILS          = 2104;
    public final static int ON_ACTION_VIEW_THUMBS           = 2105;
    /**
     * The sizes appear only in the names. The values 2106 to 2110 are just sequential and carry no
     * pixel size, so code must map each id to its size itself.
     */
    public final static int ON_ACTION_VIEW_THUMBS_75x75     = 2106;
    public final static int ON_ACTION_VIEW_THUMBS_100x100   = 2107;
    public final static int ON_ACTION_VIEW_THUMBS_150x150   = 2108;
    public final static int ON_ACTION_VIEW_THUMBS_200x200   = 2109;
    public final static int ON_ACTION_VIEW_THUMBS_250x250   = 2110;
    public final static int ON_ACTION_GOTO                  = 2111;
    public final static int ON_ACTION_BACK                  = 2112;
    public final static int ON_ACTION_FORWARD               = 2113;
    public final static int ON_ACTION_UP_DIR                = 2114;
    public final static int ON_ACTION_REFRESH               = 2115;

    /**
     * Window ids run 2120 to 2130 without gaps, and 2135 stands apart from them.
     */
    public final static int ON_ACTION_WINDOWS               = 2120;
    public final static int ON_ACTION_FRAME_CLOSE           = 2121;
    public final static int ON_ACTION_FRAME_FLOATING        = 2122;
    public final static int ON_ACTION_FRAME_AUTO_HIDE       = 2123;
    public final static int ON_ACTION_FRAME_AUTO_HIDE_HIDE  = 2124;
    public final static int ON_ACTION_FRAME_AUTO_HIDE_SHOW  = 2125;
    public final static int ON_ACTION_FRAME_DOCKABLE        = 2126;
    public final static int ON_ACTION_FRAME_AUTO_HIDE_ALL   = 2127;
    public final static int ON_ACTION_FRAME_CLOSE_ALL       = 2128;
    public final static int ON_ACTION_FRAME_RESET_LAYOUT    = 2129;
    public final static int ON_ACTION_FRAME_ACTIVATE        = 2130;
    public final static int ON_ACTION_SHOW_WINDOWS_DLG      = 2135;
    
    public final static int ON_ACTION_HELP                  = 2140;
    public final static int ON_ACTION_HELP_TOPICS           = 2141;
    public final static int ON_ACTION_HELP_OVERVIEW         = 2142;
    public final static int ON_ACTION_SUPPORT               = 2143;
    public final static int ON_ACTION_ABOUT                 = 2144;
    
    public final static int ON_ACTION_CUSTOMIZE             = 2150;
    public final static int ON_ACTION_NO_TXT_LABELS         = 2151;
    public final static int ON_ACTION_SHOW_TXT_LABELS       = 2152;
    public final static int ON_ACTION_SEL_TXT_ON_RIGHT      = 2153;
    public final static int ON_ACTION_SHOW_NAVIGATION_LIST  = 2154;
    
    /**
     * Each of the six transfer ids 2160 to 2165 has a visibility id exactly 60 higher, 2220 to
     * 2225, in the same order.
     */
    public final static int ON_ACTION_TRANSFER_STOP_AT_NEXT_FILE   = 2160;
    public final static int ON_ACTION_TRANSFER_SKIP_FILE           = 2161;
    public final static int ON_ACTION_TRANSFER_PAUSE               = 2162;
    public final static int ON_ACTION_TRANSFER_RESUME              = 2163;
    public final static int ON_ACTION_TRANSFER_CANCEL              = 2164;
    public final static int ON_ACTION_TRANSFER_REMOVE              = 2165;

    public final static int ON_ACTION_RESET_TOOLBAR         = 2170;
    
    //- Visibility actions -

    public final static int ON_ACTION_NEW_LOCAL_BROWSER_VISIBLE     = 2171;
    /**
     * Visibility ids do not sit at one fixed offset from their actions. NEW_LOCAL_BROWSER 2001
     * maps to 2171 and NEW_REMOTE_BROWSER 2002 to 2172, an offset of 170, but STOP 2010 maps to
     * 2173, so each pair must be matched by name.
     */
    public final static int ON_ACTION_NEW_REMOTE_BROWSER_VISIBLE    = 2172;
    public final static int ON_ACTION_STOP_VISIBLE          = 2173;
    public final static int ON_ACTION_CHANGE_PASSWORD_VISIBLE = 2174;
    public final static int ON_ACTION_CLOSE_APP_VISIBLE     = 2175;

    public final static int ON_ACTION_SELECT_ALL_VISIBLE    = 2176;
    public final static int ON_ACTION_INVERT_SELECTION_VISIBLE = 2177;

    public final static int ON_ACTION_FIND_IN_FILES_VISIBLE = 2178;
    public final static int ON_ACTION_MIRROR_FILES_VISIBLE  = 2179;
    public final static int ON_ACTION_PREFERENCES_VISIBLE   = 2180;

    /**
     * No constant takes 2181 to 2192. The visibility ids resume at 2193 for NEW_FOLDER through
     * DOWNLOAD, which run 2193 to 2199 in the same order as their actions 2003 to 2009, an offset
     * of 190.
     */
    public final static int ON_ACTION_NEW_FOLDER_VISIBLE    = 2193;
    public final static int ON_ACTION_OPEN_VISIBLE          = 2194;
    public final static int ON_ACTION_DELETE_VISIBLE        = 2195;
    public final static int ON_ACTION_RENAME_VISIBLE        = 2196;
    public final static int ON_ACTION_PROPERTIES_VISIBLE    = 2197;
    public final static int ON_ACTION_UPLOAD_VISIBLE        = 2198;
    public final static int ON_ACTION_DOWNLOAD_VISIBLE      = 2199;

    /**
     * Here the offset is 100: VIEWS 2100 maps to 2200 and VIEW_THUMBS 2105 to 2205. BACK through
     * REFRESH, however, are 2112 to 2115 as actions but 2206 to 2209 as visibility ids.
     */
    public final static int ON_ACTION_VIEWS_VISIBLE         = 2200;
    public final static int ON_ACTION_VIEW_LARGE_ICONS_VISIBLE = 2201;
    public final static int ON_ACTION_VIEW_SMALL_ICONS_VISIBLE = 2202;
    public final static int ON_ACTION_VIEW_LIST_VISIBLE     = 2203;
    public final static int ON_ACTION_VIEW_DETAILS_VISIBLE = 2204;
    public final static int ON_ACTION_VIEW_THUMBS_VISIBLE   = 2205;
    public final static int ON_ACTION_BACK_VISIBLE          = 2206;
    public final static int ON_ACTION_FORWARD_VISIBLE       = 2207;
    public final static int ON_ACTION_UP_DIR_VISIBLE        = 2208;
    public final static int ON_ACTION_REFRESH_VISIBLE       = 2209;


    public final static int ON_ACTION_TRANSFER_STOP_AT_NEXT_FILE_VISIBLE   = 2220;
    public final static int ON_ACTION_TRANSFER_SKIP_FILE_VISIBLE           = 2221;
    public final static int ON_ACTION_TRANSFER_PAUSE_VISIBLE               = 2222;
    public final static int ON_ACTION_TRANSFER_RESUME_VISIBLE              = 2223;
    public final static int ON_ACTION_TRANSFER_CANCEL_VISIBLE              = 2224;
    public final static int ON_ACTION_TRANSFER_REMOVE_VISIBLE              = 2225;

    public final static int ON_ACTION_NAV_HISTORY           = 2230;
    /**
     * NAV_HISTORY and its visibility id sit side by side at 2230 and 2231, unlike the other pairs.
     */
    public final static int ON_ACTION_NAV_HISTORY_VISIBLE   = 2231;
    
    //- Recv. thread states -
    public final static int ON_RECV_THREAD_STATUS_STARTED    = 2900;
    /**
     * The four thread states 2900 to 2903 are contiguous, so the check 2900 <= id <= 2903 covers
     * every state and no other constant.
     */
    public final static int ON_RECV_THREAD_STATUS_WAITING    = 2901;
    public final static int ON_RECV_THREAD_STATUS_RUNNING    = 2902;
    public final static int ON_RECV_THREAD_STATUS_DEAD       = 2903;
    
    //- Recv. thread logging -
    public final static int ON_RECV_THREAD_OP_ERROR         = 3005;
    /**
     * The logging ids are not contiguous: 3005 stands alone, then 3020 to 3022 follow.
     */
    public final static int ON_RECV_THREAD_OP_CANCELLED     = 3020;
    public final static int ON_RECV_THREAD_OP_ITEM_DONE     = 3021;
    public final static int ON_RECV_THREAD_OP_ALL_DONE      = 3022;

    //- Recv. thread callbacks -
    public final static int ON_LIST_PATH                    = 4000;
    /**
     * The callback ids 4000 to 4002 are the only constants in the 4000s.
     */
    public final static int ON_RECV_PARENT_FILE             = 4001;
    public final static int ON_RECV_CHILD_FILE              = 4002;

    //- Mgr. thread -
    public final static int ON_UPDATE_ARCHIVE_SAVE          = 5000;
    /**
     * Archive save and load are the only ids in the 5000s.
     */
    public final static int ON_UPDATE_ARCHIVE_LOAD          = 5001;

    public final static int ON_UPDATE_GUI_ROOT_FILE         = 6000;
    /**
     * File updates run 6000 to 6006, and the transfer ids start apart at 6050, leaving 6007 to
     * 6049 with no constant.
     */
    public final static int ON_UPDATE_GUI_FILE_ADDED        = 6001;
    public final static int ON_UPDATE_GUI_FILE_REMOVED      = 6002;
    public final static int ON_UPDATE_GUI_FILE_UPDATED      = 6003;
    public final static int ON_UPDATE_GUI_FILE_RENAMED      = 6004;
    public final static int ON_UPDATE_GUI_SET_WORKING_DIR   = 6005;
    public final static int ON_UPDATE_GUI_FILE_THUMB        = 6006;

    public final static int ON_RECV_TRANSFER_NEW            = 6050;
    public final static int ON_RECV_TRANSFER_UPDATE_STATS   = 6051;
    public final static int ON_RECV_TRANSFER_PREP_DONE      = 6052;
    public final static int ON_RECV_TRANSFER_PREP_FAILED    = 6053;

    /**
     * The only id in the 7000s.
     */
    public final static int ON_SHOW_HELP_DOC                = 7000;

    public final static int ON_STORED_LAYOUT_REMOVE         = 9010;

    /**
     * Set and get ids come in adjacent pairs, 9020/9021 for button state and 9022/9023 for button
     * selection. In both pairs the set id is the even one.
     */
    public final static int ON_UPDATE_GUI_SET_BTN_STATE         = 9020;
    public final static int ON_UPDATE_GUI_GET_BTN_STATE         = 9021;
    public final static int ON_UPDATE_GUI_SET_BTN_SELECTION     = 9022;
    public final static int ON_UPDATE_GUI_GET_BTN_SELECTION     = 9023;
    public final static int ON_UPDATE_GUI_STOP_AT_FILE_FLAG     = 9024;

    public final static int ON_INITIAL_UPDATE               = 9025;

    public final static int ON_SET_LOAD_SCREEN_PROGRESS     = 9026;
    public final static int ON_HIDE_LOADING_SCREEN          = 9027;
    
    public final static int ON_UPDATE_GUI_GET_WINDOW_STATE  = 9099;

    /**
     * 9100 to 9102 are contiguous, as are 9105 and 9106. No constant takes 9103 or 9104.
     */
    public final static int ON_UPDATE_MENU_DOCK_FRAME_ADDED = 9100;
    public final static int ON_UPDATE_MENU_DOCK_FRAME_UPDATED = 9101;
    public final static int ON_UPDATE_MENU_DOCK_FRAME_REMOVED = 9102;
    
    public final static int ON_UPDATE_GUI_FRAME_AUTO_HIDE_SHOW  = 9105;
    public final static int ON_UPDATE_GUI_FRAME_AUTO_HIDE_HIDE  = 9106;

    public final static int ON_GUI_NOTIFY_CREATED_DIR       = 9111;
    
    public final static int ON_GUI_SHOW_CRUMB_BTNS          = 9113;

    public final static int ON_UPDATE_STOP_LIST_BTN       = 9114;
    
    public final static int ON_LOAD_WORKING_DIR             = 9115;

    /**
     * The dock-frame notices 9140 to 9142 are contiguous, and 9145 to 9147 follow after a gap at
     * 9143 and 9144.
     */
    public final static int ON_DOCK_FRAME_ACTIVATED         = 9140;
    public final static int ON_DOCK_FRAME_DEACTIVATED       = 9141;
    public final static int ON_DOCK_FRAME_REMOVED           = 9142;

    public final static int ON_RECV_OPEN_FAILED             = 9145;
    
    //- DnD related -

    public final static int ON_DND_COMPLETE                 = 9146;

    public final static int ON_SYNC_ACTIVE_FRAME            = 9147;

    /**
     * The highest ids, 9200 and 9201, sit well above the 9100s block.
     */
    public final static int ON_SET_FOCUS                    = 9200;
    
    public final static int ON_ENTER_CRUMB_EDIT             = 9201;
}
