package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.docking.CRhinoSplitBtn;
import com.zenbelio.fvjv.gui.dialogs.CRhinoOverwriteDlg;
import com.zenbelio.fvjv.gui.events.CLockNavInfo;
import com.zenbelio.fvjv.gui.events.CLockNavMenuItem;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.gui.frames.browser.local.CNestedLocalFrame;
import com.zenbelio.fvjv.gui.frames.browser.remote.CNestedRemoteFrame;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class CMainFrame extends CBaseMainFrame  {
    public static boolean DEBUG_LOG_RAW_ARGUMENTS = DEBUG;

    private CStoredProperties           m_StoredProperties;
    private javax.swing.Timer           m_SizeTimer;
    private int                         m_nCompressionType      = 0;
    private CRhinoOverwriteDlg          m_rOverwriteDlg         = null;
    private CSortFrames                 m_DockFrameSorter;
    private boolean                     m_bBusyWithChildFiles   = false;
    private boolean                     m_bBusy                 = false;
    private HashMap<String, String>     m_aLockKeys     = new HashMap<>();

    public boolean IsActiveFrame(Container rContainer)  {
        boolean bIsActiveFrame = false;
        CNestedFrame rNestedFrame = (CNestedFrame) SwingUtilities.getAncestorOfClass(CNestedFrame.class, rContainer);
        if (rNestedFrame != null)  {
            // The active key is read before the null check on getDockingManager below, so a null
            // manager fails here.
            String sActiveKey = getDockingManager().getActiveFrameKey();

            if (getDockingManager() != null)  {
                List<String> asDockKeys = getDockingManager().getAllFrameNames();
                if (asDockKeys != null)  {
                    Iterator<String> itr = asDockKeys.iterator();
                    while (itr.hasNext() && !bIsActiveFrame)  {
                        String sKey = itr.next();
                        if (sKey != null && !sKey.isEmpty())  {
                            DockableFrame rFrame = (DockableFrame) getDockingManager().getFrame(sKey);
                            if (rFrame != null && rFrame == rNestedFrame)  {
                                //Key 1) Active window/frame key
                                //Key 2) DockManager active key
                                //===================================
                                //Key 1 != Key 2 means not active
                                //Key 1 == Key 2 means active
                                if (sActiveKey != null && sKey != null)  {
                                    if (sKey.equals(sActiveKey))  {
                                        bIsActiveFrame = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return bIsActiveFrame;
    }

    private String[] DecodeArguments(String[] asArguments)  {
        if (DEBUG_LOG_RAW_ARGUMENTS)
            System.out.println("RAW Program Arguments...");

        if (asArguments != null)  {
            for (int nIdx = 0; nIdx < asArguments.length; nIdx++)  {
                String sArgument = asArguments[nIdx];
                // Arguments starting with "-pw" are passed through without URL decoding. A null
                // decode result leaves the argument unchanged. The array is changed in place and
                // also returned.
                if (sArgument != null && !sArgument.startsWith("-pw"))  {
                    String sDecoded;
                    sDecoded = CUtils.UrlDecode(sArgument);
                    if (DEBUG_LOG_RAW_ARGUMENTS)
                        System.out.printf("Argument:  %s | Decoded:  %s\r\n", sArgument, sDecoded);

                    if (sDecoded != null)
                        asArguments[nIdx] = sDecoded;
                }
            }
        }

        if (DEBUG_LOG_RAW_ARGUMENTS)
            System.out.println("...RAW Program Arguments");

        return asArguments;
    }

    public int GetCompressionType()  {
        return m_nCompressionType;
    }

    public void SetCompressionType(int nCompressionType)  {
        m_nCompressionType = nCompressionType;
    }

    public void SetOverwriteDlg(CRhinoOverwriteDlg rDlg)  {
        m_rOverwriteDlg = rDlg;
    }

    private CRhinoOverwriteDlg GetOverwriteDlg()  {
        return m_rOverwriteDlg;
    }

    public Rectangle GetScreenSize()  {
        Rectangle rRect = new Rectangle(0, 0, 0, 0);
        GetScreenRects(rRect, null);
        return rRect;
    }

    private void LoadWindowPositionAndSize()  {
        if (GetArchive() != null)  {
            int     nX = GetArchive().GetValueInt("MainWnd_X", 0);
            int     nY = GetArchive().GetValueInt("MainWnd_Y", 0);
            int     nWidth = GetArchive().GetValueInt("MainWnd_Width", 800);
            int     nHeight = GetArchive().GetValueInt("MainWnd_Height", 600);
            boolean bSetAppSizeLoc = true;
            boolean bMaximized = false;

            if (GetArchive() != null)  {
                bSetAppSizeLoc = GetArchive().GetValueBool("SetAppSizeLocation", true);
                bMaximized = GetArchive().GetValueBool("MainWnd_Maximized", false);
            }

            boolean bOutOfBounds = false;
            Rectangle rMainScreen = new Rectangle(0, 0, 0, 0);
            Rectangle rAllScreens = new Rectangle(0, 0, 0, 0);
            GetScreenRects(rAllScreens, rMainScreen);
            // Bounds test runs against the summed extents of every screen, not a real union.
            // Example: two 1920x1080 monitors side by side give width 3840 and height 2160, so a
            // saved Y of 1500 still counts as on-screen. Any saved rectangle that fails this
            // forces the recomputed default below.
            if (nX > rAllScreens.width || nY > rAllScreens.height || nX + nWidth < rAllScreens.x || nY + nHeight < rAllScreens.y)  {
                bOutOfBounds = true;
            }

            if (bSetAppSizeLoc || bOutOfBounds)  {
                // The flag is cleared before the recompute, so a reset takes effect once. Later
                // starts use the saved values unless the window is found off-screen again.
                GetArchive().SetValue("SetAppSizeLocation", false, true);

                if (rMainScreen != null)  {
                    //Let's take 1/5 out of the width and height and center X,Y
                    int nAdjWidth = rMainScreen.width - (rMainScreen.width / 5);
                    int nAdjHeight = rMainScreen.height - (rMainScreen.height / 5);

                    if (nAdjWidth < 800)
                        nWidth = 800;
                    else  {
                        nX = (rMainScreen.width / 2) - (nAdjWidth / 2);
                        nWidth = nAdjWidth;
                    }
                    if (nAdjHeight < 600)
                        nHeight = 600;
                    else  {
                        nY = (rMainScreen.height / 2) - (nAdjHeight / 2);
                        nHeight = nAdjHeight;
                    }
                }

            }

            setLocation(nX, nY);
            setSize(nWidth, nHeight);
            if (bMaximized)  {
                setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
        }
    }

    private void SaveWindowPositionAndSize()  {
        if (GetArchive() != null)  {
            // Only the MAXIMIZED_BOTH bits count. A window maximized along one axis alone is saved
            // as not maximized, and its position and size are stored.
            boolean bMaximized = ((getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH);
            GetArchive().SetValue("MainWnd_Maximized", bMaximized, false);
            // Position and size are skipped while maximized, so the last normal bounds survive for
            // when the window is restored.
            if (!bMaximized)  {
                Point ptLoc = getLocation();
                Dimension dimSize = getSize();

                if (m_StoredProperties != null)
                    m_StoredProperties.SetWindowPropertiesPath(GetDiskPathFVJVHostResolutionProperties());

                GetArchive().SetValue("MainWnd_X", ptLoc.x, 0);
                GetArchive().SetValue("MainWnd_Y", ptLoc.y, 0);
                GetArchive().SetValue("MainWnd_Width", dimSize.width, 800);
                GetArchive().SetValue("MainWnd_Height", dimSize.height, 600);
            }
        }
    }

    private void GetScreenRects(Rectangle rAllScreens, Rectangle rMainScreen) {
        GraphicsDevice[] aDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        for (int nIdx = 0; nIdx < aDevices.length; nIdx++) {
            if (rMainScreen != null)  {
                // The main screen is the device whose bounds start at 0,0. If no device does, the
                // width and height stay 0 and are filled from the toolkit screen size further
                // down.
                if (aDevices[nIdx].getDefaultConfiguration().getBounds().x == 0 &&
                    aDevices[nIdx].getDefaultConfiguration().getBounds().y == 0)  {
                    rMainScreen.width = aDevices[nIdx].getDefaultConfiguration().getBounds().width;
                    rMainScreen.height = aDevices[nIdx].getDefaultConfiguration().getBounds().height;
                }
            }
            if (rAllScreens != null)  {
                // Widths and heights are summed over all devices whatever their layout, and x and
                // y keep the smallest origin seen. Because x and y start at 0, they can never go
                // above 0.
                rAllScreens.width += aDevices[nIdx].getDefaultConfiguration().getBounds().width;
                rAllScreens.height += aDevices[nIdx].getDefaultConfiguration().getBounds().height;
                rAllScreens.x = Math.min(rAllScreens.x, aDevices[nIdx].getDefaultConfiguration().getBounds().x);
                rAllScreens.y = Math.min(rAllScreens.y, aDevices[nIdx].getDefaultConfiguration().getBounds().y);
           }
        }

        // Fallback for no devices or zero-sized bounds. Without it, a zero width would push every
        // saved position out of bounds.
        Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (rAllScreens != null)  {
            if (rAllScreens.width <= 0)
                rAllScreens.width = dimScreenSize.width;
            if (rAllScreens.height <= 0)
                rAllScreens.height = dimScreenSize.height;
        }
        if (rMainScreen != null)  {
            if (rMainScreen.width <= 0)
                rMainScreen.width = dimScreenSize.width;
            if (rMainScreen.height <= 0)
                rMainScreen.height = dimScreenSize.height;
        }
    }

    private void InitSizeTimer() {
        // The timer is a debounce. Each StartSizeTimer call restarts the 3-second wait, so a run
        // of moves or resizes saves only once, 3 seconds after the last one.
        m_SizeTimer = new javax.swing.Timer(3000, new ActionListener()  {
            @Override
            public void actionPerformed(ActionEvent event) {
                // The timer is stopped first so it fires only once per burst and does not repeat
                // every 3 seconds.
                StopSizeTimer();
                SaveWindowPositionAndSize();
            }
        });
    }
    
    public void StartSizeTimer() {
        if (m_SizeTimer != null)
            m_SizeTimer.restart();
    }
    
    public void StopSizeTimer() {
        if (m_SizeTimer != null)
            m_SizeTimer.stop();
    }

    /**
     * Cycles through the docked frames as a ring: local frames in sorted order, then remote
     * frames, then "Transfer_2", and back to the first local frame. bGetPrevious walks the same
     * ring backwards. The active frame must exist, because its key is read without a null check.
     * The result may be null when no candidate frame exists.
     */
    private DockableFrame GetNextDockFrame(boolean bGetPrevious)  {
        DockableFrame        rRetFrame = null;
        Vector<DockableFrame>    arLocalFrames = new Vector<>();
        Vector<DockableFrame>    arRemoteFrames = new Vector<>();

        GetSortedFrames(arLocalFrames, arRemoteFrames);

        // Whether the active frame is local or remote decides which list is searched. Any frame
        // that is neither is treated as "Transfer_2".
        DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());
        boolean bIsActiveLocal = IsKeyLocal(rActiveFrame.getKey());
        boolean bIsActiveRemote = IsKeyRemote(rActiveFrame.getKey());

        if (bIsActiveLocal)  {
            //When active frame is local and not remote...
            for (int nIdx = 0; nIdx < arLocalFrames.size(); nIdx++)  {
                DockableFrame rNextFrame = arLocalFrames.get(nIdx);
                if (rNextFrame != null)  {
                    if (rNextFrame == rActiveFrame)  {
                        if (bGetPrevious)  {
                            if (nIdx - 1 >= 0)
                                rRetFrame = arLocalFrames.get(nIdx - 1);
                        }
                        else  {
                            if (nIdx + 1 < arLocalFrames.size())
                                rRetFrame = arLocalFrames.get(nIdx + 1);
                        }
                        break;
                    }
                }
            }

            // Going backwards from the first local frame wraps to "Transfer_2" and then to the
            // last remote frame. This mirrors the forward order from the last remote frame.
            if (bGetPrevious)  {
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
                if (rRetFrame == null && arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(arRemoteFrames.size() - 1);
            }
            else  {
                //When active frame is local and not remote and the last local frame active...
                if (rRetFrame == null && arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(0);
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
            }
        }
        else if (bIsActiveRemote)  {
            //When active frame is remote and not local...
            for (int nIdx = 0; nIdx < arRemoteFrames.size(); nIdx++)  {
                DockableFrame rNextFrame = arRemoteFrames.get(nIdx);
                if (rNextFrame != null)  {
                    if (rNextFrame == rActiveFrame)  {
                        if (bGetPrevious)  {
                            if (nIdx - 1 >= 0)
                                rRetFrame = arRemoteFrames.get(nIdx - 1);
                        }
                        else  {
                            if (nIdx + 1 < arRemoteFrames.size())
                                rRetFrame = arRemoteFrames.get(nIdx + 1);
                        }
                        break;
                    }
                }
            }

            // Going backwards from the first remote frame steps to the last local frame. Going
            // forwards from the last remote frame steps to "Transfer_2".
            if (bGetPrevious)  {
                if (rRetFrame == null && arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(arLocalFrames.size() - 1);
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
            }
            else  {
                if (rRetFrame == null)
                    rRetFrame = (DockableFrame) getDockingManager().getFrame("Transfer_2");
                if (rRetFrame == null && arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(0);
            }
        }
        else  {
            //Transfer_2 is currently the last frame active...
            if (bGetPrevious)  {
                //And PREV... prior to Transfer_2 is least significant remote window
                if (arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(arRemoteFrames.size() - 1);
                if (rRetFrame == null && arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(arLocalFrames.size() - 1);
            }
            else  {
                //Then NEXT... next is most significant local window
                if (arLocalFrames.size() > 0)
                    rRetFrame = (DockableFrame) arLocalFrames.get(0);

                if (rRetFrame == null && arRemoteFrames.size() > 0)
                    rRetFrame = (DockableFrame) arRemoteFrames.get(0);
            }
        }

        return rRetFrame;
    }

    /**
     * Either list may be null to collect only the other kind. The match is on the exact class
     * name, so subclasses of CNestedLocalFrame or CNestedRemoteFrame are left out of both lists.
     * Both lists are ordered with m_DockFrameSorter, and the next/previous cycling depends on that
     * order.
     */
    public void GetSortedFrames(Vector<DockableFrame> rLocalFrames, Vector<DockableFrame> rRemoteFrames) {
        if (getDockingManager() != null)  {
            Collection<String> asDockKeys = getDockingManager().getAllFrames();
            if (asDockKeys != null)  {
                Iterator<String> itr = asDockKeys.iterator();
                while (itr.hasNext())  {
                    String sKey = itr.next();
                    if (sKey != null && !sKey.isEmpty())  {
                        DockableFrame rFrame = (DockableFrame) getDockingManager().getFrame(sKey);
                        if (rFrame != null)  {
                            if (rFrame.getClass().getName().equals(CNestedLocalFrame.class.getName()) && rLocalFrames != null)
                                rLocalFrames.add(rFrame);
                            else if (rFrame.getClass().getName().equals(CNestedRemoteFrame.class.getName()) && rRemoteFrames != null)
                                rRemoteFrames.add(rFrame);
                        }
                    }
                }
            }
        }

        if (rLocalFrames != null)
            Collections.sort(rLocalFrames, m_DockFrameSorter);
        if (rRemoteFrames != null)
            Collections.sort(rRemoteFrames, m_DockFrameSorter);
    }
    
    public void LoadLockNavMenuItems(CRhinoSplitBtn rLockNavBtn)  {
        if (rLockNavBtn != null)  {
            Vector<DockableFrame> rFrames = new Vector<>();

            // The lists are swapped on purpose: a local button is offered remote frames as lock
            // targets, and a remote button is offered local frames.
            if (rLockNavBtn.IsLocal())
                GetSortedFrames(null, rFrames);
            else
                GetSortedFrames(rFrames, null);

            if (rFrames.size() > 0)  {
                Iterator<DockableFrame> itr = rFrames.iterator();
                while (itr.hasNext())  {
                    DockableFrame rDockFrameTarget = itr.next();
                    if (rDockFrameTarget instanceof CNestedBrowserFrame)  {
                        JMenuItem cMenuItem = new CLockNavMenuItem(rLockNavBtn.GetDockFrameSource(), (CNestedBrowserFrame) rDockFrameTarget);
                        rLockNavBtn.add(cMenuItem);
                    }
                }
            }

        }
    }

    public void LoadLockNavMenuItems(JMenu rMenu, boolean bIsLocal, CNestedBrowserFrame rFrameSource)  {
        if (rMenu != null)  {
            Vector<DockableFrame> rFrames = new Vector<>();

            // Same swap as for the split button: bIsLocal lists remote frames as targets,
            // otherwise local frames.
            if (bIsLocal)
                GetSortedFrames(null, rFrames);
            else
                GetSortedFrames(rFrames, null);

            if (rFrames.size() > 0)  {
                Iterator<DockableFrame> itr = rFrames.iterator();
                while (itr.hasNext())  {
                    DockableFrame rDockFrameTarget = itr.next();
                    if (rDockFrameTarget instanceof CNestedBrowserFrame)  {
                        JMenuItem cMenuItem = new CLockNavMenuItem(rFrameSource, (CNestedBrowserFrame) rDockFrameTarget);
                        rMenu.add(cMenuItem);
                    }
                }
            }

        }
    }

    /**
     * Depth-first search through the popup and every nested JMenu, stopping at the first match.
     * The match is by identity, not equals.
     */
    public boolean IsEventSource(JPopupMenu rMenu, Object rSource)  {
        boolean bIsEventSource = false;

        for (int nIdx = 0; nIdx < rMenu.getComponentCount() && !bIsEventSource; nIdx++)  {
            Component rComp = rMenu.getComponent(nIdx);
            if (rComp != null)  {
                if (rComp == rSource)
                    bIsEventSource = true;
                else if (rComp instanceof JMenu)
                    bIsEventSource = IsEventSource((JMenu) rComp, rSource);
            }
        }

        return bIsEventSource;
    }

    public boolean IsEventSource(JMenu rMenu, Object rSource)  {
        boolean bIsEventSource = false;

        // A JMenu keeps its items in its own popup, so getMenuComponent is used here instead of
        // getComponent.
        for (int nIdx = 0; nIdx < rMenu.getMenuComponentCount() && !bIsEventSource; nIdx++)  {
            Component rComp = rMenu.getMenuComponent(nIdx);
            if (rComp != null)  {
                if (rComp == rSource)
                    bIsEventSource = true;
                else if (rComp instanceof JMenu)
                    bIsEventSource = IsEventSource((JMenu) rComp, rSource);
            }
        }

        return bIsEventSource;
    }
    
    public boolean IsBusyWithChildFiles()  {
        return m_bBusyWithChildFiles;
    }
    
    public boolean IsBusy()  {
        return m_bBusy;
    }
    
    public void SendWantsHourglass(CRhinoEvent rEvent)  {
        RelayEventEx(rEvent);
    }
        
    @Override 
    public void setCursor(Cursor rCursor)  {
        super.setCursor(rCursor);
        // Every cursor change is relayed to listeners as event 9639, with the cursor as its
        // payload.
        CRhinoEvent     rEvent = new CRhinoEvent(this, 9639, rCursor);
        RelayEventEx(rEvent);
    }

    /**
     * Locks are stored one way per source. A second call with the same source replaces its target.
     * The lock event is posted only once the target has also been registered as a source, so it
     * fires when the second half of a mutual pair arrives.
     */
    public void AddStartupLockKey(String sSource, String sTarget) {
        //Unidirectional: sSource will lock to sTarget
        if (sSource != null && sTarget != null)  {
            m_aLockKeys.put(sSource, sTarget);
            if (m_aLockKeys.containsKey(sTarget))  {
                CLockNavInfo rLockNavInfo = new CLockNavInfo();
                CNestedBrowserFrame rSourceFrame = (CNestedBrowserFrame) getDockingManager().getFrame(sSource);
                CNestedBrowserFrame rTargetFrame = (CNestedBrowserFrame) getDockingManager().getFrame(sTarget);
                if (rSourceFrame != null && rTargetFrame != null)  {
                    rLockNavInfo.SetDockFrameSource(rSourceFrame);
                    rLockNavInfo.SetDockFrameTarget(rTargetFrame, true);
                    rLockNavInfo.SetLocked(true);
                    CRhinoEvent rNewEvent = new CRhinoEvent(rSourceFrame, 9628, rLockNavInfo);
                    // The event is posted to the system queue, not dispatched directly, so the
                    // lock is applied on a later pass of the event dispatch thread.
                    java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rNewEvent);
                }
            }
        }
    }
}
