/*
 * Declares integer identifiers for events and commands as constants of one interface, so any class
 * that implements it can use the names unqualified. Every value is at least 2000, one above
 * EVENT_ID_HAS_TO_BE_ABOVE_THIS_VALUE. Each constant is larger than the one declared before it, so
 * no two share a number. Related identifiers sit in numbered blocks: commands from 2000,
 * visibility updaters from 2171, thread and file updates from 2900 to 7000, media player from
 * 8000, and GUI state and interaction from 9010, with unused gaps between blocks. The interface
 * holds no methods and no state.
 */
package com.zenbelio.fvjv.gui.events;

/**
 * Defines event identifiers/constants.
 */
public interface IEventConsts {
    /**
     * Event identifiers have to be above this value.
     */
    public final static int EVENT_ID_HAS_TO_BE_ABOVE_THIS_VALUE = 1999;

    /**
     * Events/Commands.
     */
    public final static int ON_ACTION_FILE                              = 2000     ;
    /**
     * ON_ACTION_FILE above is 2000, the lowest value the 1999 floor allows, and the commands run
     * without gaps to 2014. All these fields are compile-time constants, so other classes compile
     * their values in: after changing a number, every user must be recompiled. Because they are
     * constant expressions they can serve as switch case labels, where two equal values would fail
     * to compile.
     */
    public final static int ON_ACTION_NEW_LOCAL_BROWSER                 = 2001     ;
    public final static int ON_ACTION_NEW_REMOTE_BROWSER                = 2002     ;
    public final static int ON_ACTION_NEW_FOLDER                        = 2003     ;
    public final static int ON_ACTION_OPEN                              = 2004     ;
    public final static int ON_ACTION_DELETE                            = 2005     ;
    public final static int ON_ACTION_RENAME                            = 2006     ;
    public final static int ON_ACTION_PROPERTIES                        = 2007     ;
    public final static int ON_ACTION_UPLOAD                            = 2008     ;
    public final static int ON_ACTION_DOWNLOAD                          = 2009     ;
    public final static int ON_ACTION_STOP                              = 2010     ;
    public final static int ON_ACTION_SYNC_FOLDERS                      = 2011     ;
    public final static int ON_ACTION_SAVE_LOGIN                        = 2012     ;
    public final static int ON_ACTION_CHANGE_PASSWORD                   = 2013     ;
    public final static int ON_ACTION_CLOSE_APP                         = 2014     ;
    /**
     * Values 2015 to 2019 are not used by any constant here, so this group starts at 2020. Several
     * groups start on a round value such as 2020, 2030 or 2040, which leaves room to add entries
     * to a group without renumbering the next one.
     */
    public final static int ON_ACTION_EDIT                              = 2020     ;
    public final static int ON_ACTION_SELECT_ALL                        = 2021     ;
    public final static int ON_ACTION_INVERT_SELECTION                  = 2022     ;
    public final static int ON_ACTION_FIND_IN_FILES                     = 2023     ;
    public final static int ON_ACTION_PREFERENCES                       = 2024     ;
    public final static int ON_ACTION_EDIT_BROWSER_TEMPLATE             = 2025     ;
    public final static int ON_ACTION_VIEW                              = 2030     ;
    public final static int ON_ACTION_STYLE                             = 2031     ;
    /**
     * The look-and-feel entries span 2032 to 2080 with unused stretches (2036 to 2039, 2049 to
     * 2059, 2061 to 2069, 2071 to 2079), so a new variant can sit beside its family without
     * disturbing any other value.
     */
    public final static int ON_ACTION_LNF_METAL                         = 2032     ;
    public final static int ON_ACTION_LNF_NIMBUS                        = 2033     ;
    public final static int ON_ACTION_LNF_ECLIPSE3X                     = 2034     ;
    public final static int ON_ACTION_LNF_ECLIPSE                       = 2035     ;
    public final static int ON_ACTION_LNF_WINDOWS                       = 2040     ;
    public final static int ON_ACTION_LNF_WINDOWS_DEFAULT               = 2041     ;
    public final static int ON_ACTION_LNF_WINDOWS_VSNET                 = 2042     ;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE                = 2043     ;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_DEFAULT        = 2044     ;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_GRAY           = 2045     ;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_HOMESTEAD      = 2046     ;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_METALLIC       = 2047     ;
    public final static int ON_ACTION_LNF_WINDOWS_OFFICE_BLUE           = 2048     ;
    public final static int ON_ACTION_LNF_XERTO                         = 2060     ;
    public final static int ON_ACTION_LNF_NIX_GTK_PLUS                  = 2070     ;
    public final static int ON_ACTION_LNF_MAC_AQUA                      = 2080     ;
    /**
     * After 2093 the values 2094 to 2096 are unused, and ON_ACTION_PANES takes 2097 so that its
     * two entries end at 2099, just below ON_ACTION_VIEWS.
     */
    public final static int ON_ACTION_TOOLBARS                          = 2090     ;
    public final static int ON_ACTION_SHOW_TOOLBAR_MAIN                 = 2091     ;
    public final static int ON_ACTION_FRAME_SHOW_CRUMB_BAR              = 2092     ;
    public final static int ON_ACTION_FRAME_SHOW_TOOLBAR                = 2093     ;
    public final static int ON_ACTION_PANES                             = 2097     ;
    public final static int ON_ACTION_FRAME_SHOW_TREE_PANE              = 2098     ;
    public final static int ON_ACTION_FRAME_SHOW_PREVIEW_PANE           = 2099     ;
    /**
     * For ON_ACTION_VIEWS through ON_ACTION_VIEW_THUMBS (2100 to 2105), each _VISIBLE counterpart
     * is exactly 100 higher (2200 to 2205). The thumbnail size entries 2106 to 2110 have no
     * _VISIBLE constant in this interface.
     */
    public final static int ON_ACTION_VIEWS                             = 2100     ;
    public final static int ON_ACTION_VIEW_LARGE_ICONS                  = 2101     ;
    public final static int ON_ACTION_VIEW_SMALL_ICONS                  = 2102     ;
    public final static int ON_ACTION_VIEW_LIST                         = 2103     ;
    public final static int ON_ACTION_VIEW_DETAILS                      = 2104     ;
    public final static int ON_ACTION_VIEW_THUMBS                       = 2105     ;
    public final static int ON_ACTION_VIEW_THUMBS_75x75                 = 2106     ;
    public final static int ON_ACTION_VIEW_THUMBS_100x100               = 2107     ;
    public final static int ON_ACTION_VIEW_THUMBS_150x150               = 2108     ;
    public final static int ON_ACTION_VIEW_THUMBS_200x200               = 2109     ;
    public final static int ON_ACTION_VIEW_THUMBS_250x250               = 2110     ;
    /**
     * These follow 2110 with no gap. ON_ACTION_BACK is 2112 but ON_ACTION_BACK_VISIBLE is 2206, 94
     * higher, so the +100 step of the view entries does not carry over.
     */
    public final static int ON_ACTION_GOTO                              = 2111     ;
    public final static int ON_ACTION_BACK                              = 2112     ;
    public final static int ON_ACTION_FORWARD                           = 2113     ;
    public final static int ON_ACTION_UP_DIR                            = 2114     ;
    public final static int ON_ACTION_REFRESH                           = 2115     ;
    /**
     * The window entries fill 2120 to 2130 without gaps. 2131 to 2134 are unused before
     * ON_ACTION_SHOW_WINDOWS_DLG at 2135.
     */
    public final static int ON_ACTION_WINDOWS                           = 2120     ;
    public final static int ON_ACTION_FRAME_CLOSE                       = 2121     ;
    public final static int ON_ACTION_FRAME_FLOATING                    = 2122     ;
    public final static int ON_ACTION_FRAME_AUTO_HIDE                   = 2123     ;
    public final static int ON_ACTION_FRAME_AUTO_HIDE_HIDE              = 2124     ;
    public final static int ON_ACTION_FRAME_AUTO_HIDE_SHOW              = 2125     ;
    public final static int ON_ACTION_FRAME_DOCKABLE                    = 2126     ;
    public final static int ON_ACTION_FRAME_AUTO_HIDE_ALL               = 2127     ;
    public final static int ON_ACTION_FRAME_CLOSE_ALL                   = 2128     ;
    public final static int ON_ACTION_FRAME_RESET_LAYOUT                = 2129     ;
    public final static int ON_ACTION_FRAME_ACTIVATE                    = 2130     ;
    public final static int ON_ACTION_SHOW_WINDOWS_DLG                  = 2135     ;
    /**
     * Help entries run 2140 to 2144. Their _VISIBLE counterparts for topics through about are 2181
     * to 2184, 40 higher than 2141 to 2144.
     */
    public final static int ON_ACTION_HELP                              = 2140     ;
    public final static int ON_ACTION_HELP_TOPICS                       = 2141     ;
    public final static int ON_ACTION_HELP_OVERVIEW                     = 2142     ;
    public final static int ON_ACTION_SUPPORT                           = 2143     ;
    public final static int ON_ACTION_ABOUT                             = 2144     ;
    /**
     * 2145 to 2149 are unused, and the customize entries take 2150 to 2154.
     */
    public final static int ON_ACTION_CUSTOMIZE                         = 2150     ;
    public final static int ON_ACTION_NO_TXT_LABELS                     = 2151     ;
    public final static int ON_ACTION_SHOW_TXT_LABELS                   = 2152     ;
    public final static int ON_ACTION_SEL_TXT_ON_RIGHT                  = 2153     ;
    public final static int ON_ACTION_SHOW_NAVIGATION_LIST              = 2154     ;
    /**
     * The transfer commands take 2160 to 2167, and each _VISIBLE counterpart is exactly 60 higher:
     * 2160 maps to 2220 and 2167 to 2227.
     */
    public final static int ON_ACTION_TRANSFER_STOP_AT_NEXT_FILE        = 2160     ;
    public final static int ON_ACTION_TRANSFER_SKIP_FILE                = 2161     ;
    public final static int ON_ACTION_TRANSFER_PAUSE                    = 2162     ;
    public final static int ON_ACTION_TRANSFER_RESUME                   = 2163     ;
    public final static int ON_ACTION_TRANSFER_CANCEL                   = 2164     ;
    public final static int ON_ACTION_TRANSFER_REMOVE                   = 2165     ;
    public final static int ON_ACTION_TRANSFER_REMOVE_ALL_COMPLETED     = 2166     ;
    public final static int ON_ACTION_TRANSFER_REMOVE_ALL_CANCELLED     = 2167     ;
    /**
     * ON_ACTION_RESET_TOOLBAR at 2170 is directly followed by the first visibility updater at
     * 2171, so nothing can be added after it here without colliding.
     */
    public final static int ON_ACTION_RESET_TOOLBAR                     = 2170     ;
    /**
     * Updaters for visible button state: enable/disable buttons.
     */
    public final static int ON_ACTION_NEW_LOCAL_BROWSER_VISIBLE         = 2171     ;
    /**
     * Across all the pairs no single offset links a command to its _VISIBLE updater:
     * NEW_LOCAL_BROWSER goes from 2001 to 2171 (170), STOP from 2010 to 2173 (163). A counterpart
     * must be found by name, never computed.
     */
    public final static int ON_ACTION_NEW_REMOTE_BROWSER_VISIBLE        = 2172     ;
    public final static int ON_ACTION_STOP_VISIBLE                      = 2173     ;
    public final static int ON_ACTION_SAVE_LOGIN_VISIBLE                = 2174     ;
    public final static int ON_ACTION_CHANGE_PASSWORD_VISIBLE           = 2175     ;
    public final static int ON_ACTION_CLOSE_APP_VISIBLE                 = 2176     ;
    public final static int ON_ACTION_SELECT_ALL_VISIBLE                = 2177     ;
    public final static int ON_ACTION_INVERT_SELECTION_VISIBLE          = 2178     ;
    /**
     * Values in this block follow declaration order, not command order: SYNC_FOLDERS_VISIBLE is
     * 2179 even though ON_ACTION_SYNC_FOLDERS is 2011, lower than the 2021 of SELECT_ALL, whose
     * updater comes earlier.
     */
    public final static int ON_ACTION_SYNC_FOLDERS_VISIBLE              = 2179     ;
    public final static int ON_ACTION_PREFERENCES_VISIBLE               = 2180     ;
    public final static int ON_ACTION_HELP_TOPICS_VISIBLE               = 2181     ;
    public final static int ON_ACTION_HELP_OVERVIEW_VISIBLE             = 2182     ;
    public final static int ON_ACTION_SUPPORT_VISIBLE                   = 2183     ;
    /**
     * ABOUT_VISIBLE at 2184 ends this block, and 2185 to 2192 are unused before the next block at
     * 2193.
     */
    public final static int ON_ACTION_ABOUT_VISIBLE                     = 2184     ;
    /**
     * Updaters for visible button state: enable/disable buttons.
     */
    public final static int ON_ACTION_NEW_FOLDER_VISIBLE                = 2193     ;
    /**
     * NEW_FOLDER through DOWNLOAD (2003 to 2009) map to 2193 to 2199, each 190 higher. For
     * example, ON_ACTION_OPEN 2004 plus 190 gives 2194.
     */
    public final static int ON_ACTION_OPEN_VISIBLE                      = 2194     ;
    public final static int ON_ACTION_DELETE_VISIBLE                    = 2195     ;
    public final static int ON_ACTION_RENAME_VISIBLE                    = 2196     ;
    public final static int ON_ACTION_PROPERTIES_VISIBLE                = 2197     ;
    public final static int ON_ACTION_UPLOAD_VISIBLE                    = 2198     ;
    public final static int ON_ACTION_DOWNLOAD_VISIBLE                  = 2199     ;
    public final static int ON_ACTION_VIEWS_VISIBLE                     = 2200     ;
    public final static int ON_ACTION_VIEW_LARGE_ICONS_VISIBLE          = 2201     ;
    public final static int ON_ACTION_VIEW_SMALL_ICONS_VISIBLE          = 2202     ;
    public final static int ON_ACTION_VIEW_LIST_VISIBLE                 = 2203     ;
    public final static int ON_ACTION_VIEW_DETAILS_VISIBLE              = 2204     ;
    public final static int ON_ACTION_VIEW_THUMBS_VISIBLE               = 2205     ;
    /**
     * BACK, FORWARD, UP_DIR and REFRESH (2112 to 2115) map to 2206 to 2209, each 94 higher, and
     * continue straight after VIEW_THUMBS_VISIBLE at 2205.
     */
    public final static int ON_ACTION_BACK_VISIBLE                      = 2206     ;
    public final static int ON_ACTION_FORWARD_VISIBLE                   = 2207     ;
    public final static int ON_ACTION_UP_DIR_VISIBLE                    = 2208     ;
    public final static int ON_ACTION_REFRESH_VISIBLE                   = 2209     ;
    /**
     * Updaters for visible button state: enable/disable buttons.
     */
    public final static int ON_ACTION_TRANSFER_STOP_AT_NEXT_FILE_VISIBLE  = 2220     ;
    /**
     * These eight updaters fill 2220 to 2227 in the same order as their commands at 2160 to 2167,
     * leaving 2228 and 2229 unused before 2230.
     */
    public final static int ON_ACTION_TRANSFER_SKIP_FILE_VISIBLE          = 2221     ;
    public final static int ON_ACTION_TRANSFER_PAUSE_VISIBLE              = 2222     ;
    public final static int ON_ACTION_TRANSFER_RESUME_VISIBLE             = 2223     ;
    public final static int ON_ACTION_TRANSFER_CANCEL_VISIBLE             = 2224     ;
    public final static int ON_ACTION_TRANSFER_REMOVE_VISIBLE             = 2225     ;
    public final static int ON_ACTION_TRANSFER_REMOVE_ALL_COMPLETED_VISIBLE = 2226     ;
    public final static int ON_ACTION_TRANSFER_REMOVE_ALL_CANCELLED_VISIBLE = 2227     ;
    /**
     * Updaters for visible button state: enable/disable buttons.
     */
    public final static int ON_ACTION_NAV_HISTORY                       = 2230     ;
    /**
     * Here a command and its updater sit next to each other, 2230 and 2231, in the same adjacent
     * layout the media player pairs use.
     */
    public final static int ON_ACTION_NAV_HISTORY_VISIBLE               = 2231     ;
    /**
     * Updaters for available directory size.
     */
    public final static int ON_ACTION_AVAILABLE_DIR_SIZE                = 2240     ;
    /**
     * 2241 is the last value in the 2000s. The next constant is 2900, so 2242 to 2899 are unused
     * by any constant here.
     */
    public final static int ON_ACTION_CANCEL_AVAILABLE_DIR_SIZE         = 2241     ;
    /**
     * Receive events from other threads.
     */
    public final static int ON_RECV_THREAD_STATUS_STARTED   = 2900;
    /**
     * The four thread-status values are consecutive from 2900, and ON_USE_COMPRESSION takes the
     * next value, 2904, inside the same block.
     */
    public final static int ON_RECV_THREAD_STATUS_WAITING   = 2901;
    public final static int ON_RECV_THREAD_STATUS_RUNNING   = 2902;
    public final static int ON_RECV_THREAD_STATUS_DEAD      = 2903;
    public final static int ON_USE_COMPRESSION              = 2904;
    /**
     * The numbering jumps from 2904 to 3005, and again to 3020, so 2905 to 3004 and 3006 to 3019
     * are unused.
     */
    public final static int ON_RECV_THREAD_OP_ERROR         = 3005;
    public final static int ON_RECV_THREAD_OP_CANCELLED     = 3020;
    public final static int ON_RECV_THREAD_OP_ITEM_DONE     = 3021;
    public final static int ON_RECV_THREAD_OP_ALL_DONE      = 3022;
    /**
     * This block starts on the round value 4000 and uses only 4000 to 4003.
     */
    public final static int ON_LIST_PATH            = 4000;
    public final static int ON_RECV_PARENT_FILE     = 4001;
    public final static int ON_RECV_CHILD_FILE      = 4002;
    public final static int ON_RECV_CHILD_FILES     = 4003;
    public final static int ON_UPDATE_ARCHIVE_SAVE  = 5000;
    public final static int ON_UPDATE_ARCHIVE_LOAD  = 5001;
    /**
     * The GUI file updates fill 6000 to 6009 with no gaps, so a new one placed here would need
     * 6010 or higher to keep ascending order.
     */
    public final static int ON_UPDATE_GUI_ROOT_FILE         = 6000;
    public final static int ON_UPDATE_GUI_FILE_ADDED        = 6001;
    public final static int ON_UPDATE_GUI_FILE_ADDED_ALL    = 6002;
    public final static int ON_UPDATE_GUI_FILE_REMOVED      = 6003;
    public final static int ON_UPDATE_GUI_FILE_REMOVED_ALL  = 6004;
    public final static int ON_UPDATE_GUI_FILE_UPDATED      = 6005;
    public final static int ON_UPDATE_GUI_FILE_RENAMED      = 6006;
    public final static int ON_UPDATE_GUI_FILE_RENAMED_ERROR = 6007;
    public final static int ON_UPDATE_GUI_SET_WORKING_DIR   = 6008;
    public final static int ON_UPDATE_GUI_FILE_THUMB        = 6009;
    /**
     * The transfer notifications start on 6050 and use 6050 to 6054.
     */
    public final static int ON_RECV_TRANSFER_NEW            = 6050;
    public final static int ON_RECV_TRANSFER_NEW_ROW        = 6051;
    public final static int ON_RECV_TRANSFER_UPDATE_STATS   = 6052;
    public final static int ON_RECV_TRANSFER_PREP_DONE      = 6053;
    public final static int ON_RECV_TRANSFER_PREP_FAILED    = 6054;
    /**
     * ON_SHOW_HELP_DOC is the only constant in the 7000s.
     */
    public final static int ON_SHOW_HELP_DOC                = 7000;
    /**
     * In this block each command is even and its _VISIBLE updater is the next odd number, from
     * 8000/8001 up to 8020/8021. For example, ON_MEDIA_PLAYER_MUTE 8016 plus one gives 8017. That
     * plus-one rule holds only where the declared values line up this way.
     */
    public final static int ON_MEDIA_PLAYER_PLAY                    = 8000;
    public final static int ON_MEDIA_PLAYER_PLAY_VISIBLE            = 8001;
    public final static int ON_MEDIA_PLAYER_PAUSE                   = 8002;
    public final static int ON_MEDIA_PLAYER_PAUSE_VISIBLE           = 8003;
    public final static int ON_MEDIA_PLAYER_STOP                    = 8004;
    public final static int ON_MEDIA_PLAYER_STOP_VISIBLE            = 8005;
    public final static int ON_MEDIA_PLAYER_SEEK_REVERSE            = 8006;
    public final static int ON_MEDIA_PLAYER_SEEK_REVERSE_VISIBLE    = 8007;
    public final static int ON_MEDIA_PLAYER_SEEK_FORWARD            = 8008;
    public final static int ON_MEDIA_PLAYER_SEEK_FORWARD_VISIBLE    = 8009;
    public final static int ON_MEDIA_PLAYER_PREVIOUS_TRACK          = 8010;
    public final static int ON_MEDIA_PLAYER_PREVIOUS_TRACK_VISIBLE  = 8011;
    public final static int ON_MEDIA_PLAYER_NEXT_TRACK              = 8012;
    public final static int ON_MEDIA_PLAYER_NEXT_TRACK_VISIBLE      = 8013;
    public final static int ON_MEDIA_PLAYER_REPEAT                  = 8014;
    public final static int ON_MEDIA_PLAYER_REPEAT_VISIBLE          = 8015;
    public final static int ON_MEDIA_PLAYER_MUTE                    = 8016;
    public final static int ON_MEDIA_PLAYER_MUTE_VISIBLE            = 8017;
    public final static int ON_MEDIA_PLAYER_SHOW_PLAYLIST           = 8018;
    public final static int ON_MEDIA_PLAYER_SHOW_PLAYLIST_VISIBLE   = 8019;
    public final static int ON_MEDIA_PLAYER_PLAYLIST_REMOVE         = 8020;
    public final static int ON_MEDIA_PLAYER_PLAYLIST_REMOVE_VISIBLE = 8021;
    /**
     * 8030 to 8032 have no _VISIBLE partners. The ON_RECV entries start at the round value 8040
     * and use 8040 to 8043.
     */
    public final static int ON_MEDIA_PLAYER_SET_SOURCE      = 8030;
    public final static int ON_MEDIA_PLAYER_SET_MEDIA_TIME  = 8031;
    public final static int ON_MEDIA_PLAYER_SET_VOLUME      = 8032;
    public final static int ON_RECV_MEDIA_PLAYER_SET_SOURCE_OK      = 8040;
    public final static int ON_RECV_MEDIA_PLAYER_SET_SOURCE_ERROR   = 8041;
    public final static int ON_RECV_MEDIA_PLAYER_DURATION_CHANGED   = 8042;
    public final static int ON_RECV_MEDIA_PLAYER_END_OF_MEDIA       = 8043;
    /**
     * These two entries sit apart at 8100 and 8101, and ON_STORED_LAYOUT_REMOVE jumps to 9010.
     */
    public final static int ON_ACTION_ADD_TO_PLAYLIST       = 8100;
    public final static int ON_PLAYER_ADD_TO_PLAYLIST       = 8101;
    public final static int ON_STORED_LAYOUT_REMOVE         = 9010;

    /**
     * 9020 to 9027 are consecutive, and ON_UPDATE_GUI_GET_WINDOW_STATE is placed at 9099 so that
     * it stays below the 9100 block.
     */
    public final static int ON_UPDATE_GUI_SET_BTN_STATE             = 9020;
    public final static int ON_UPDATE_GUI_GET_BTN_STATE             = 9021;
    public final static int ON_UPDATE_GUI_SET_BTN_SELECTION         = 9022;
    public final static int ON_UPDATE_GUI_GET_BTN_SELECTION         = 9023;
    public final static int ON_UPDATE_GUI_STOP_AT_FILE_FLAG         = 9024;
    public final static int ON_INITIAL_UPDATE                       = 9025;
    public final static int ON_SET_LOAD_SCREEN_PROGRESS             = 9026;
    public final static int ON_HIDE_LOADING_SCREEN                  = 9027;
    public final static int ON_UPDATE_GUI_GET_WINDOW_STATE          = 9099;
    /**
     * The dock-menu updates take 9100 to 9102, and the frame updates take 9105 to 9107, leaving
     * 9103 and 9104 unused.
     */
    public final static int ON_UPDATE_MENU_DOCK_FRAME_ADDED         = 9100;
    public final static int ON_UPDATE_MENU_DOCK_FRAME_UPDATED       = 9101;
    public final static int ON_UPDATE_MENU_DOCK_FRAME_REMOVED       = 9102;
    public final static int ON_UPDATE_GUI_FRAME_AUTO_HIDE_SHOW      = 9105;
    public final static int ON_UPDATE_GUI_FRAME_AUTO_HIDE_HIDE      = 9106;
    public final static int ON_UPDATE_GUI_PREVIEW                   = 9107;
    /**
     * 9112 is skipped between ON_GUI_NOTIFY_CREATED_DIR at 9111 and the run from 9113 to 9115.
     */
    public final static int ON_GUI_NOTIFY_CREATED_DIR       = 9111;
    public final static int ON_GUI_SHOW_CRUMB_BTNS          = 9113;
    public final static int ON_UPDATE_STOP_LIST_BTN         = 9114;
    public final static int ON_LOAD_WORKING_DIR             = 9115;
    /**
     * Two runs of three, 9140 to 9142 and 9145 to 9147, with 9143 and 9144 unused between them.
     */
    public final static int ON_DOCK_FRAME_ACTIVATED         = 9140;
    public final static int ON_DOCK_FRAME_DEACTIVATED       = 9141;
    public final static int ON_DOCK_FRAME_REMOVED           = 9142;
    public final static int ON_RECV_OPEN_FAILED         = 9145;
    public final static int ON_DND_COMPLETE             = 9146;
    public final static int ON_SYNC_ACTIVE_FRAME        = 9147;
    /**
     * 9200 and 9201 are adjacent, then the status bar entries take 9205 and 9206.
     */
    public final static int ON_SET_FOCUS                = 9200;
    public final static int ON_ENTER_CRUMB_EDIT         = 9201;
    public final static int ON_UI_SET_STATUS_BAR        = 9205;
    public final static int ON_UI_UPDATE_STATUS_BAR     = 9206;

    /**
     * Dock Layout
     */
    public final static int ON_SAVE_DOCK_LAYOUT = 9400;

    /**
     * Search related.
     */
    public final static int ON_SEARCH_FOUND_MATCH   = 9500;
    /**
     * The search block uses 9500 to 9503, starting from ON_SEARCH_FOUND_MATCH on the round value.
     */
    public final static int ON_ACTION_SEARCH_SEARCH = 9501;
    public final static int ON_ACTION_SEARCH_CANCEL = 9502;
    public final static int ON_ACTION_SEARCH_PAUSE  = 9503;

    /**
     * SyncFolders related
     */
    public final static int ON_RECV_SYNC_FOLDERS_CONFIRM_DUPLICATES    = 9600;
    /**
     * The sync-folders block uses 9600 to 9603 consecutively.
     */
    public final static int ON_RECV_SYNC_FOLDERS_ADD_LOCAL_ROW         = 9601;
    public final static int ON_RECV_SYNC_FOLDERS_ADD_REMOTE_ROW        = 9602;
    public final static int ON_ACTION_SYNC_FOLDERS_TO                  = 9603;

    /**
     * TAB
     */
    public final static int ON_ACTION_TAB                = 9620;
    /**
     * The four tab entries take 9620 to 9623, and the lock-nav block starts two later at 9625.
     */
    public final static int ON_ACTION_SHIFT_TAB          = 9621;
    public final static int ON_ACTION_TAB_OUTER          = 9622;
    public final static int ON_ACTION_SHIFT_TAB_OUTER    = 9623;

    /**
     * LOCK NAV related
     */
    public final static int ON_LOCK_NAV_INIT_SOURCE         = 9625;
    /**
     * The lock-nav values run 9625 to 9630 without gaps. Only INIT_SOURCE has a _VISIBLE partner,
     * one higher at 9626.
     */
    public final static int ON_LOCK_NAV_INIT_SOURCE_VISIBLE = 9626;
    public final static int ON_LOCK_NAV_INIT_TARGET         = 9627;
    public final static int ON_SET_LOCK_NAV_INFO            = 9628;
    public final static int ON_LOCK_NAV_UPDATE_UI           = 9629;
    public final static int ON_LOCK_NAV_UNLOCK              = 9630;

    /**
     * UI interaction
     */
    public final static int ON_ACTION_SET_CURSOR            = 9639;
    /**
     * This block runs 9639 to 9646, and ON_ACTION_KILL_THREADS at 9646 is the largest value in the
     * interface. Appending new identifiers above it keeps every value unique and ascending.
     */
    public final static int ON_ACTION_WANTS_HOURGLASS       = 9640;
    public final static int ON_ACTION_OVERRIDE_WANTS_HOURGLASS = 9641;
    public final static int ON_ACTION_SHOW_HOURGLASS        = 9642;
    public final static int ON_ACTION_HIDE_HOURGLASS        = 9643;
    public final static int ON_ACTION_SORT                  = 9644;
    public final static int ON_ACTION_STOP_SORTING          = 9645;
    public final static int ON_ACTION_KILL_THREADS          = 9646;
}
