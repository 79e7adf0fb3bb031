/*
 * Sets up a media preview panel: a BorderLayout JPanel with a 100 by 100 minimum size. It holds
 * fields for player state, custom playback buttons, a position slider with a timer, and a playlist
 * model with its panel and dialog. The constructor fills in only the starting flag and index
 * values. StopPlayer, AddFile and RemoveFile each return false.
 */
package com.zenbelio.base.gui.components.files.preview;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.listing.CFileListTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;

public class CRhinoMediaPanel
    extends JPanel
{
    private static final boolean DEBUG = true;

    private static final boolean DEBUG_TRACE_EVENTS = true;

    private static final boolean DEBUG_SLIDER_EVENTS = false;

    /**
     * Player stages numbered 0 to 5 in the order listed, from unrealized through started.
     */
    private static final int PLAYER_STATE_UNREALIZED = 0;

    private static final int PLAYER_STATE_REALIZING = 1;

    private static final int PLAYER_STATE_REALIZED = 2;

    private static final int PLAYER_STATE_PREFETCHING = 3;

    private static final int PLAYER_STATE_PREFETCHED = 4;

    private static final int PLAYER_STATE_STARTED = 5;

    private int m_nPlayerState;

    private boolean m_bAutoStart;

    private boolean m_bUseCustomControls;

    private boolean m_bPaused;

    private JPanel m_cCustomControlPanel;

    private JButton m_cPlayBtn;

    private JButton m_cPauseBtn;

    private JButton m_cStopBtn;

    private JButton m_cPrevBtn;

    private JButton m_cNextBtn;

    private JSlider m_cSlider;

    private boolean m_bShowSlider;

    private boolean m_bUserMovedSliderTack;

    private Timer m_Timer;

    private int m_nPlayListIndex;

    private CFileListTableModel m_aPlayListModel;

    private CRhinoMediaPlayListPanel m_cPlayListPanel;

    private JButton m_cShowPlayListBtn;

    private JDialog m_cPlayListDlg;

    public CRhinoMediaPanel(boolean bAutoStart,
                            boolean bUseCustomControls)
    {
        this.InitVars(bAutoStart, bUseCustomControls);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : InitVars
     * 
     * Description :
     * 
     * Parameters : bAutoStart bUseCustomControls
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    private void InitVars(boolean bAutoStart,
                          boolean bUseCustomControls)
    {
        this.m_bUseCustomControls = bUseCustomControls;
        this.m_bPaused = false;

        // The layout is set before any child is added, so components can be placed by BorderLayout
        // region.
        this.setLayout(new BorderLayout());

        this.m_bUserMovedSliderTack = false;
        this.m_bShowSlider = false;

        // -1 lies below every zero-based row index of the playlist model.
        this.m_nPlayListIndex = -1;

        // Keeps a layout parent from shrinking the panel below 100 by 100 pixels.
        this.setMinimumSize(new Dimension(100, 100));
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : StopPlayer
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : boolean
     * ----------------------------------------------------------------------------
     */
    public boolean StopPlayer()
    {
        boolean bStopping = false;

        return bStopping;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : AddFile
     * 
     * Description :
     * 
     * Parameters : fFile
     * 
     * Return : boolean
     * ----------------------------------------------------------------------------
     */
    public boolean AddFile(CFile fFile)
    {
        boolean bAdded = false;

        return bAdded;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : RemoveFile
     * 
     * Description :
     * 
     * Parameters : fFile
     * 
     * Return : boolean
     * ----------------------------------------------------------------------------
     */
    public boolean RemoveFile(CFile fFile)
    {
        boolean bRemoved = false;

        return bRemoved;
    }

}
