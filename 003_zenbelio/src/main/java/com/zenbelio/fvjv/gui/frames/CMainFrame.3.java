package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.events.CActionFactory;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.strings.CString;
import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.util.HashMap;

public class CMainFrame extends CBaseMainFrame
{

    /**
     * Returns the image cache folder under the FVJV path with a trailing separator, and always
     * tries to create it. The null and empty check always passes because toString() of a builder
     * never returns null.
     */
    protected String GetDiskPathImageCacheForFileType()
    {
        String sRetPath = null;
        StringBuilder sTemp = new StringBuilder(CMainFrame.GetDiskPathFVJV());
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sTemp.append( "Image Cache for File Types" );
        sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
        sRetPath = sTemp.toString();
        if (sRetPath != null && !sRetPath.isEmpty())
        {
            CFileSystemUtils.GetFileSysUtils().CreateAllDirs(sRetPath);
        }
        return sRetPath;
    }

    /**
     * Returns <FVJV>/<host>/ with a trailing separator and creates the directories on disk. It
     * returns null when there is no client info or the host is null or empty.
     */
    public String GetDiskPathFVJVHost()
    {
        String sRetPath = null;
        CClientInfo clientInfo = GetClientInfo();
        if (clientInfo != null)
        {
            String sHost = clientInfo.GetHost(true);
            if (sHost != null && !sHost.isEmpty())
            {
                StringBuilder sTemp = new StringBuilder(CMainFrame.GetDiskPathFVJV());
                sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                sTemp.append(sHost);
                sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                sRetPath = sTemp.toString();
            }
        }
        if (sRetPath != null && !sRetPath.isEmpty())
        {
            CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
            if (fsu != null)
                fsu.CreateAllDirs(sRetPath);
        }
        return sRetPath;
    }

    /**
     * The user folder nests under the host folder: <FVJV>/<host>/<loginID>/. It returns null if
     * client info, the login ID or the host path is missing, and creates the directories when a
     * path is built.
     */
    public String GetDiskPathFVJVUser()
    {
        String sRetPath = null;
        CClientInfo clientInfo = GetClientInfo();
        if (clientInfo != null)
        {
            String sUserID = clientInfo.GetLoginID();
            if (sUserID != null && !sUserID.isEmpty())
            {
                // GetDiskPathFVJVHost() is called twice, and each call may create directories. A
                // null host path (no client info or empty host) leaves the user path null.
                if(GetDiskPathFVJVHost() != null)
                {
                    StringBuilder sTemp = new StringBuilder(GetDiskPathFVJVHost());
                    sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                    sTemp.append(sUserID);
                    sTemp = CString.EnsureLastCharIsAFileSeparator(sTemp);
                    sRetPath = sTemp.toString();
                }
                else if(DEBUG)
                    CMainFrame.Severe("ASSERT:  GetDiskPathFVJVHost() == null");
            }
        }
        if (sRetPath != null && !sRetPath.isEmpty())
        {
            CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
            if (fsu != null)
                fsu.CreateAllDirs(sRetPath);
        }
        return sRetPath;
    }

    protected String GetJARPathInitialUILayout()
    {
        return "/bin/InitialUILayout.xml";
    }

    /**
     * Returns an empty string, not null, when the FVJV path is unset. Callers must test isEmpty(),
     * not compare with null.
     */
    protected String GetDiskPathInitialUILayout()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(sTemp);
            sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
            sRet.append("InitialUILayout.xml");
        }
        return sRet.toString();
    }

     /**
      * The layout file is per user, so it is empty when the user path cannot be built. The file
      * itself is not created here.
      */
     protected String GetDiskPathUILayout()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJVUser();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(sTemp);
            sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
            sRet.append("UI.layout");
        }
        return sRet.toString();
    }

    /**
     * Per-user file named after the host: <FVJV>/<host>/<loginID>/<host>.properties. It returns an
     * empty string if the user path or host is missing.
     */
    private String GetDiskPathFVJVHostProperties()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJVUser();
        if (sTemp != null && !sTemp.isEmpty())
        {
            CClientInfo clientInfo = GetClientInfo();
            if (clientInfo != null)
            {
                String sHost = clientInfo.GetHost(true);
                if (sHost != null && !sHost.isEmpty())
                {
                    sRet.append(sTemp);
                    sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
                    sRet.append(sHost);
                    sRet.append(".properties");
                }
            }
        }
        return sRet.toString();
    }

    /**
     * Returns an empty string when the user path is missing; otherwise it builds <user
     * path>/<x_y_w_h>/Window.properties.
     */
    public String GetDiskPathFVJVHostResolutionProperties()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJVUser();
        if (sTemp != null && !sTemp.isEmpty())
        {
                    sRet.append(sTemp);
                    sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
                    // GetScreenSize() is dereferenced with no null check, so GET_APP() and its
                    // screen rectangle must exist before this is called. The directory for the
                    // screen size is not created here, unlike the user path it sits under.
                    Rectangle rScreenSize = GET_APP().GetScreenSize();
                    // Window geometry is keyed by screen bounds, so each screen layout gets its
                    // own folder. For example, a screen at 0,0 sized 1920 by 1080 gives
                    // "0_0_1920_1080" and the file ".../0_0_1920_1080/Window.properties".
                    String sScreenSize = String.format("%d_%d_%d_%d", rScreenSize.x, rScreenSize.y, rScreenSize.width, rScreenSize.height);
                    sRet.append(sScreenSize);
                    sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
                    sRet.append("Window.properties");
         }
        return sRet.toString();
    }

    /**
     * UI.properties is shared across hosts and users because it sits directly under the FVJV path.
     */
    private String GetDiskPathUIProperties()
    {
        StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(sTemp);
            sRet = CString.EnsureLastCharIsAFileSeparator(sRet);
            sRet.append("UI.properties");
        }
        return sRet.toString();
    }

    protected String GetJARPathInitialBrowserTemplateLayout()
    {
        return "/bin/InitialBrowserLayout.xml";
    }

    /**
     * The bundled copy lives at GetJARPathInitialBrowserTemplateLayout(); this is the on-disk
     * location beside it.
     */
    public String GetDiskPathInitialBrowserTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("InitialBrowserLayout.xml");
        }
        return sRet.toString();
    }

    protected String GetJARPathInitialTransferTemplateLayout()
    {
        return "/bin/InitialTransferLayout.xml";
    }

    public String GetDiskPathInitialTransferTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("InitialTransferLayout.xml");
        }
        return sRet.toString();
    }

    protected String GetJARPathInitialMediaPlaylistTemplateLayout()
    {
        return "/bin/InitialMediaPlaylistLayout.xml";
    }

    public String GetDiskPathInitialMediaPlaylistTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("InitialMediaPlaylistLayout.xml");
        }
        return sRet.toString();
    }

    /**
     * Unlike the Initial* files, this one has no matching JAR resource path.
     */
    public String GetDiskPathBrowserTemplateLayout()
    {
        final StringBuilder sRet = new StringBuilder();
        final String sTemp = GetDiskPathFVJV();
        if (sTemp != null && !sTemp.isEmpty())
        {
            sRet.append(CString.EnsureLastCharIsAFileSeparator(sTemp));
            sRet.append("BrowserTemplate.layout");
        }
        return sRet.toString();
    }

    private HashMap<Integer, CFVJVAction> m_aActionMap;

    protected HashMap<Integer, CFVJVAction> GetActionMap()
    {
        return m_aActionMap;
    }

    /**
     * Returns true only when an action was already mapped to nID and got replaced; a first
     * insertion returns false. The return value therefore does not report whether the add
     * succeeded.
     */
    protected boolean AddAction(int nID, CFVJVAction action)
    {
        boolean bRet = false;
        // Does nothing if the action map is null; nothing shown here assigns it, so callers must
        // see the map set up before actions are added.
        if (GetActionMap() != null)
            if (GetActionMap().put(nID, action) != null)
                bRet = true;
        return bRet;
    }

    protected boolean RemoveAction(int nID)
    {
        return (RemoveActionEx(nID) != null);
    }

    protected CFVJVAction RemoveActionEx(int nID)
    {
        CFVJVAction action = null;
        if (GetActionMap() != null)
            action = GetActionMap().remove(nID);
        return action;
    }

    public CFVJVAction GetAction(int nID)
    {
        CFVJVAction action = null;
        if (GetActionMap() != null)
            action = GetActionMap().get(nID);
        return action;
    }

    /**
     * Maps a visible-toggle ID to the action it shows or hides, and returns -1 for any ID without
     * a pair. The inverse is GetVisibleToActionID, so a pair added to one switch must be added to
     * the other, or the round trip fails.
     */
    public int GetActionToVisibleID(int nVisibleActionID)
    {
        int nRetActionID = -1;
        switch(nVisibleActionID)
        {
            // The 2171 to 2184 range does not follow one fixed offset; for example, 2179 maps to
            // 2011 while 2173 maps to 2010. Check the table itself rather than deriving a pair by
            // arithmetic.
            case 2171:
                nRetActionID = 2001;
                break;
            case 2172:
                nRetActionID = 2002;
                break;
            case 2173:
                nRetActionID = 2010;
                break;
            case 2174:
                nRetActionID = 2012;
                break;
            case 2175:
                nRetActionID = 2013;
                break;
            case 2176:
                nRetActionID = 2014;
                break;
            case 2177:
                nRetActionID = 2021;
                break;
            case 2178:
                nRetActionID = 2022;
                break;
            case 2179:
                nRetActionID = 2011;
                break;
            case 2180:
                nRetActionID = 2024;
                break;
            case 2181:
                nRetActionID = 2141;
                break;
            case 2182:
                nRetActionID = 2142;
                break;
            case 2183:
                nRetActionID = 2143;
                break;
            case 2184:
                nRetActionID = 2144;
                break;
            case 2193:
                nRetActionID = 2003;
                break;
            case 2194:
                nRetActionID = 2004;
                break;
            case 2195:
                nRetActionID = 2005;
                break;
            case 2196:
                nRetActionID = 2006;
                break;
            case 2197:
                nRetActionID = 2007;
                break;
            case 2198:
                nRetActionID = 2008;
                break;
            case 2199:
                nRetActionID = 2009;
                break;
            case 2200:
                nRetActionID = 2100;
                break;
            case 2201:
                nRetActionID = 2101;
                break;
            case 2202:
                nRetActionID = 2102;
                break;
            case 2203:
                nRetActionID = 2103;
                break;
            case 2204:
                nRetActionID = 2104;
                break;
            case 2205:
                nRetActionID = 2105;
                break;
            case 2206:
                nRetActionID = 2112;
                break;
            case 2207:
                nRetActionID = 2113;
                break;
            case 2208:
                nRetActionID = 2114;
                break;
            case 2209:
                nRetActionID = 2115;
                break;
            case 2220:
                nRetActionID = 2160;
                break;
            case 2221:
                nRetActionID = 2161;
                break;
            case 2222:
                nRetActionID = 2162;
                break;
            case 2223:
                nRetActionID = 2163;
                break;
            case 2224:
                nRetActionID = 2164;
                break;
            case 2225:
                nRetActionID = 2165;
                break;
            case 2226:
                nRetActionID = 2166;
                break;
            case 2227:
                nRetActionID = 2167;
                break;
            case 2231:
                nRetActionID = 2230;
                break;
            // In the 8000 range each visible ID is the odd number just above its action. For
            // example, 8001 maps to 8000 and 8021 maps to 8020.
            case 8001:
                nRetActionID = 8000;
                break;
            case 8003:
                nRetActionID = 8002;
                break;
            case 8005:
                nRetActionID = 8004;
                break;
            case 8007:
                nRetActionID = 8006;
                break;
            case 8009:
                nRetActionID = 8008;
                break;
            case 8011:
                nRetActionID = 8010;
                break;
            case 8013:
                nRetActionID = 8012;
                break;
            case 8015:
                nRetActionID = 8014;
                break;
            case 8017:
                nRetActionID = 8016;
                break;
            case 8019:
                nRetActionID = 8018;
                break;
            case 8021:
                nRetActionID = 8020;
                break;
            case 9626:
                nRetActionID = 9625;
                break;
            default:
                break;
        }
        return nRetActionID;
    }

    /**
     * Inverse of GetActionToVisibleID, returning -1 for an action with no visible toggle. Keep
     * both switches in step.
     */
    public int GetVisibleToActionID(int nActionID)
    {
        int nRetVisibleActionID = -1;
        switch(nActionID)
        {
            case 2001:
                nRetVisibleActionID = 2171;
                break;
            case 2002:
                nRetVisibleActionID = 2172;
                break;
            case 2003:
                nRetVisibleActionID = 2193;
                break;
            case 2004:
                nRetVisibleActionID = 2194;
                break;
            case 2005:
                nRetVisibleActionID = 2195;
                break;
            case 2006:
                nRetVisibleActionID = 2196;
                break;
            case 2007:
                nRetVisibleActionID = 2197;
                break;
            case 2008:
                nRetVisibleActionID = 2198;
                break;
            case 2009:
                nRetVisibleActionID = 2199;
                break;
            case 2010:
                nRetVisibleActionID = 2173;
                break;
            case 2011:
                nRetVisibleActionID = 2179;
                break;
            case 2012:
                nRetVisibleActionID = 2174;
                break;
            case 2013:
                nRetVisibleActionID = 2175;
                break;
            case 2014:
                nRetVisibleActionID = 2176;
                break;
            case 2021:
                nRetVisibleActionID = 2177;
                break;
            case 2022:
                nRetVisibleActionID = 2178;
                break;
            case 2024:
                nRetVisibleActionID = 2180;
                break;
            case 2100:
                nRetVisibleActionID = 2200;
                break;
            case 2101:
                nRetVisibleActionID = 2201;
                break;
            case 2102:
                nRetVisibleActionID = 2202;
                break;
            case 2103:
                nRetVisibleActionID = 2203;
                break;
            case 2104:
                nRetVisibleActionID = 2204;
                break;
            case 2105:
                nRetVisibleActionID = 2205;
                break;
            case 2112:
                nRetVisibleActionID = 2206;
                break;
            case 2113:
                nRetVisibleActionID = 2207;
                break;
            case 2114:
                nRetVisibleActionID = 2208;
                break;
            case 2115:
                nRetVisibleActionID = 2209;
                break;
            case 2141:
                nRetVisibleActionID = 2181;
                break;
            case 2142:
                nRetVisibleActionID = 2182;
                break;
            case 2143:
                nRetVisibleActionID = 2183;
                break;
            case 2144:
                nRetVisibleActionID = 2184;
                break;
            case 2160:
                nRetVisibleActionID = 2220;
                break;
            case 2161:
                nRetVisibleActionID = 2221;
                break;
            case 2162:
                nRetVisibleActionID = 2222;
                break;
            case 2163:
                nRetVisibleActionID = 2223;
                break;
            case 2164:
                nRetVisibleActionID = 2224;
                break;
            case 2165:
                nRetVisibleActionID = 2225;
                break;
            case 2166:
                nRetVisibleActionID = 2226;
                break;
            case 2167:
                nRetVisibleActionID = 2227;
                break;
            case 2230:
                nRetVisibleActionID = 2231;
                break;
            case 8000:
                nRetVisibleActionID = 8001;
                break;
            case 8002:
                nRetVisibleActionID = 8003;
                break;
            case 8004:
                nRetVisibleActionID = 8005;
                break;
            case 8006:
                nRetVisibleActionID = 8007;
                break;
            case 8008:
                nRetVisibleActionID = 8009;
                break;
            case 8010:
                nRetVisibleActionID = 8011;
                break;
            case 8012:
                nRetVisibleActionID = 8013;
                break;
            case 8014:
                nRetVisibleActionID = 8015;
                break;
            case 8016:
                nRetVisibleActionID = 8017;
                break;
            case 8018:
                nRetVisibleActionID = 8019;
                break;
            case 8020:
                nRetVisibleActionID = 8021;
                break;
            case 9625:
                nRetVisibleActionID = 9626;
                break;
            default:
                break;
        }
        return nRetVisibleActionID;
    }

    /**
     * Every ID used by the two switches above must also be registered here, or GetAction returns
     * null for it. The group setup below runs after registration because InitActionGroup looks up
     * actions that must already be in the map.
     */
    protected void LoadActionMap()
    {
        int[] anActions = new int[]
        {
            2000, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2240, 2241, 2008, 2009, 2010, 2012, 2013,
            2014, 2020, 2021, 2022, 2023, 2011, 9625, 9630, 2024, 2025, 2030, 2031, 2032, 2033, 2034,
            2035, 2040, 2041, 2042, 2043, 2044, 2045, 2046, 2047, 2048, 2060, 2070, 2080, 2090, 2091,
            2092, 2093, 2097, 2098, 2099, 2100, 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108, 2109,
            2110, 2111, 2112, 2113, 2230, 2114, 2115, 2120, 2121, 2122, 2123, 2124, 2125, 2126, 2127,
            2128, 2129, 2130, 2135, 2140, 2141, 2142, 2143, 2144, 2160, 2161, 2162, 2163, 2164, 2165,
            2166, 2167, 2170, 2171, 2172, 2173, 2174, 2175, 2176, 2177, 2178, 2179, 9626, 2180, 2181,
            2182, 2183, 2184, 2193, 2194, 2195, 2196, 2197, 2198, 2199, 2200, 2201, 2202, 2203, 2204,
            2205, 2206, 2207, 2231, 2208, 2209, 2220, 2221, 2222, 2223, 2224, 2225, 2226, 2227, 8000,
            8001, 8002, 8003, 8004, 8005, 8006, 8007, 8008, 8009, 8010, 8011, 8012, 8013, 8014, 8015,
            8016, 8017, 8018, 8019, 8020, 8021, 8100
        };
        int nIdx;
        for (nIdx = 0; nIdx < anActions.length; nIdx++)
        {
            int nEventID = anActions[nIdx];
            // Duplicate IDs would replace the earlier action, because the map is keyed by ID.
            AddAction(nEventID, CreateAction(nEventID));
        }
        int[] anViewsGroup = new int[]
        {
            2101, 2102, 2103, 2104, 2105
        };
        // Each group's members share one array of the grouped actions, so SetActionGroup on one
        // action can reach its peers.
        InitActionGroup(anViewsGroup);
        int[] anLnFGroup = new int[]
        {
          2032, 2033, 2034, 2035, 2041, 2042, 2044, 2045, 2046, 2047, 2048, 2060, 2070, 2080
        };
        InitActionGroup(anLnFGroup);
    }

    /**
     * An unregistered ID leaves a null slot in the shared array and is skipped as a group owner. A
     * null or empty array does nothing.
     */
    private void InitActionGroup(int[] anActionGroupIDs)
    {
        if(anActionGroupIDs != null && anActionGroupIDs.length > 0)
        {
            int nIdx;
            int nIdx2;
            CFVJVAction rAction;

            CFVJVAction[] anGroup = new CFVJVAction[anActionGroupIDs.length];

            for (nIdx = 0; nIdx < anActionGroupIDs.length; nIdx++)
            {
                // The inner loop rebuilds the same array contents on every outer pass, and all
                // members receive the same array instance.
                for (nIdx2 = 0; nIdx2 < anActionGroupIDs.length; nIdx2++)
                {
                    rAction = GetAction(anActionGroupIDs[nIdx2]);
                    anGroup[nIdx2] = rAction;
                }

                rAction = GetAction(anActionGroupIDs[nIdx]);
                if(rAction != null)
                    rAction.SetActionGroup(anGroup);
            }
        }
    }

    private CFVJVAction CreateAction(int nEventID)
    {
        return CActionFactory.CreateAction(nEventID);
    }

    /**
     * Wraps the action in a CRhinoEvent whose ID is the action's event ID and sends it through
     * processEvent on this frame. A null source or action drops the call with no event.
     * GetEventID() must not return null, since intValue() is called on it.
     */
    public void OnAction(Object rSource, CFVJVAction rAction)
    {
        if (rSource != null && rAction != null)
        {
            final AWTEvent evtComp = new CRhinoEvent(rSource,rAction.GetEventID().intValue(),rAction);
            this.processEvent(evtComp);
        }
    }
}
