package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.app.CApp;
import com.zenbelio.app.CJIDELookAndFeel;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoStatusBar;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Subclass of CRhinoStatusBar which implements CFVJV specific enhancements.
 */
public class CStatusBar 
    extends CRhinoStatusBar 
    implements IRhinoDestroy {
    
    /**
     * TIMER_INITIAL_DELAY milliseconds before run (0.0 seconds).
     */
    public static final int TIMER_INITIAL_DELAY = 0; //     0.0 sec.

    /**
     * TIMER_DELAY milliseconds per timer update.
     */
    public static final int TIMER_DELAY = 1000;      // 1.0 sec.
    
    /**
     * The reference for the client information which is optionally used.
     */
    private CClientInfo m_rClientInfo;
    
    /**
     * The label which displays the user id etc.
     */
    private JLabel m_cUserInfo;
    
    /**
     * The label which displays the connection type and active duration.
     */
    private JLabel m_cConnectionInfo;
    
    /**
     * The start time of the connection.
     */
    private long m_lStart;
    
    /**
     * The end time of the connection for updates.
     */
    private long m_lEnd;
    
    /**
     * The timer used to update the connection duration periodically.
     */
    private Timer m_Timer;
    
    /** 
     * Creates a new CStatusBar with the given client information.
     * @param rClientInfo Client information to display.
     */
    public CStatusBar(CClientInfo rClientInfo) {
        // There is no explicit super call, so the no-argument constructor of CRhinoStatusBar runs
        // before this.
        InitVars(rClientInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    public void Destroy() {
        if (m_Timer != null) {
            // The timer thread keeps passing OnUpdateDuration to the event thread until cancelled;
            // Destroy is where it stops. Calling Destroy again does nothing more.
            m_Timer.cancel();
        }
        m_Timer = null;
    }
    
    /**
     * Initialise all members.
     * @param rClientInfo Information about the connected user.
     */
    private void InitVars(CClientInfo rClientInfo) {
        m_rClientInfo = rClientInfo;
        // Start and end begin equal, so the first displayed duration is zero.
        m_lStart = System.currentTimeMillis();
        m_lEnd = System.currentTimeMillis();
        
        // The timer starts here with no initial delay, before the labels below exist; its runs wait
        // for the event thread, so one can only find a null connection label when the status bar
        // is built off that thread, which UpdateDuration allows for.
        m_Timer = CreateTimer();
        
        //set the image icon.
        if (GetResizeArea() != null) {
            GetResizeArea().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESIZE_PNG.GetFileName()));
        }
        
        m_cUserInfo = new JLabel();
        if (GetUserCtrl() != null) {
            // The user label is created just above, so the null check only guards the text; a
            // missing client info shows an empty login ID.
            GetUserCtrl().setText(String.format(CString.LoadString("IDS_USER_ID_FMT"), GetLoginID()));
        }
        m_cConnectionInfo = new JLabel();
        
        //Ensure some pretty borders.
        UpdateBorder(GetUserCtrl());
        // Borders are set before layout and are worked out from the labels' backgrounds at this
        // moment; a later look and feel change does not recompute them.
        UpdateBorder(GetConnectionCtrl());
        
        //Arrange the controls.
        LayoutControls();
        
        //Display the duration as hours, minutes, seconds.
        UpdateDuration();
        
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
    }
    
    
    
    /**
     * Create a timer instance which updates the displayed start/end time durations.
     * @return The newly created timer instance.
     */
    private Timer CreateTimer() {
        // A daemon timer, so it does not keep the JVM alive on exit.
        Timer objTimer = new Timer(true);
        objTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread; the labels and the main frame are updated on
                // the Swing event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        OnUpdateDuration();
                    }
                });
            }
        }
        , TIMER_INITIAL_DELAY
        , TIMER_DELAY
        );
        return objTimer;
    }
    
    
    /**
     * Arrange the control contained within the status bar.
     */
    protected void LayoutControls() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGap(2)
                .addComponent(GetStatusArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(GetUserCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetConnectionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 160)
                .addComponent(GetResizeArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addComponent(GetStatusArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(GetUserCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(GetConnectionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent(GetResizeArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
        );
    }
    
    /**
     * Update the border for the given component.
     * @param rComp The component to update the border for.
     */
    private void UpdateBorder(JComponent rComp) {
        if (rComp != null) {
            Color clrTL = rComp.getBackground();
            Color clrBR = rComp.getBackground();
            //if the panel is dark, then the border is bright else the border is dark.
            if (!CColorUtils.IsADarkColor(rComp.getBackground())) {
                clrTL = clrTL.darker().darker().darker();
                clrBR = clrBR.brighter();
            }
            else {
                clrTL = clrTL.brighter();
                clrBR = clrBR.darker().darker().darker();
            }
            LookAndFeel rLnF = UIManager.getLookAndFeel();
            if ((rLnF.getID() != null) && rLnF.getID().equals("Windows")) {
                // Under the Windows look and feel the bottom-right edge takes the table background
                // instead of the value computed above.
                clrBR = (Color)UIManager.get("Table.background");
            }
            Border borderTL = BorderFactory.createMatteBorder(1, 1, 0, 0, clrTL);
            Border borderBR = BorderFactory.createMatteBorder(0, 0, 1, 1, clrBR);
            Border border = BorderFactory.createCompoundBorder(borderTL, borderBR);
            // The outer empty border adds 2 pixels of padding to the left and right of the text.
            border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 2, 0, 2));
            rComp.setBorder(border);
        }  
    }
    
    /**
     * Get the user info panel in the status bar.
     * @return The user info panel in the status bar.
     */
    private JLabel GetUserCtrl() {
        return m_cUserInfo;
    }
    
    /**
     * Get the connection info panel in the status bar.
     * @return The connection info panel in the status bar.
     */
    private JLabel GetConnectionCtrl() {
        return m_cConnectionInfo;
    }
    
    /**
     * Method called to update the current end time and refresh the displayed duration.
     */
    public void OnUpdateDuration() {
        m_lEnd = System.currentTimeMillis();
        UpdateDuration();
    }
     
    
    /**
     * Update the displayed connection duration.
     */
    private void UpdateDuration() {
        String sTemp;
        ImageIcon icoImage = null; 
        
        sTemp = CString.LoadString("IDS_STATUS_FMT_DURATION");
        // A secure connection switches to the secure format and adds the lock icon; otherwise the
        // icon is cleared to null.
        if (IsSecure() == true) {
            sTemp = CString.LoadString("IDS_STATUS_FMT_DURATION_SSL");
            icoImage = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_LOCK_PNG.GetFileName());
        }
        
        long lElapsedMillis = m_lEnd - m_lStart;
        // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds; the hours are not
        // wrapped.
        long lSecs = (lElapsedMillis / 1000) % 60;
        long lMins = (lElapsedMillis / 60000) % 60;
        long lHours = lElapsedMillis / 3600000;
        
        // The format must take three arguments in the order hours, minutes, seconds.
        sTemp = String.format(sTemp, lHours, lMins, lSecs);
        
        if (GetConnectionCtrl() != null) {
            GetConnectionCtrl().setText(sTemp);
            GetConnectionCtrl().setIcon(icoImage);
        }
        // This runs on every timer tick and needs the main window to exist.
        CMainFrame.GET_APP().OnUpdateFocus();
    }
    
    /**
     * Get access to the client connection information.
     * @return The client connection information.
     */
    private CClientInfo GetClientInfo() {
        return m_rClientInfo;
    }
    
    /**
     * Get the logged in user ID from the client information instance or use empty string otherwise.
     * @return The logged in user ID or empty string.
     */
    private String GetLoginID() {
        // The empty string is the fallback when there is no client info.
        String sLoginID = "";
        if (GetClientInfo() != null) {
            sLoginID = GetClientInfo().GetLoginID();
        }
        return sLoginID;
    }
    
    /**
     * Determine if the current connection is a secure connection or not.
     * @return True if the current connection is a secure (SSL/TLS) connection. False otherwise. 
     */
    private boolean IsSecure() {
        boolean bIsSecure = false;
        if (GetClientInfo() != null) {
            bIsSecure = GetClientInfo().IsSecure();
        }
        return bIsSecure;
    }
    
    
    /**
     * Override the paintComponent to paint the background of the status bar, using the Office 2003 painter when enabled. 
     * @param g The graphics context to paint with.
     */
    protected void paintComponent(Graphics g) {
        // The superclass paints first, then the full bounds are painted over.
        super.paintComponent(g);
        Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
        if (IsWindowsOfficeLnF()) {
            Office2003Painter.getInstance().paintStatusBarBackground(this, g, rect, 0, 0);
        }
        else {
            // Clear the background to the required color.
            Graphics2D g2 = (Graphics2D)g;
            g2.setColor(GetBackClr());
            g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        }
    }

    /**
     * Determine if the Windows Office LnF is enabled or not.
     * @return True if the Windows Office LnF is enabled. False otherwise.
     */
    private boolean IsWindowsOfficeLnF() {
        return CJIDELookAndFeel.IsWindowsOffice();
    }
    
    /**
     * Get the color of the background defined by the UI defaults, or LIGHT GRAY otherwise.
     * @return Color of the background defined by the UI defaults, or LIGHT GRAY otherwise.
     */
    private Color GetBackClr() {
        Color clr = UIDefaultsLookup.getColor("Panel.background");
        // Light gray is used when the UI defaults have no panel background.
        if (clr == null) {
            clr = Color.LIGHT_GRAY;
        }
        return clr;
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void OnMessage(CAttrMsg rMsg) {
        super.OnMessage(rMsg);
        if (rMsg != null) {
            switch (rMsg.GetMsgID()) {
                case 25000:
                    System.out.println("Tracker at: CStatusBar");
                    break;
            }
        }
    }
    
}
