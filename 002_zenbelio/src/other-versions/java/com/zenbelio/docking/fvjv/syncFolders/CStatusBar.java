/*
 * Builds a status bar with a text area, a progress bar, a cancel button and a resize grip, laid
 * out in one row with GroupLayout. The constructor creates the controls, lays them out and starts
 * them hidden, so only the status text area shows until a caller switches state. HideProgress,
 * ShowProgress and ShowConfirming switch between an idle state, an animated comparing state and a
 * determinate confirming state, each also setting the status text. Callers hook the cancel button
 * through the add and remove listener methods. The background is painted by the JIDE Office 2003
 * painter or filled with the panel background colour, depending on the look and feel.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.base.gui.frames.CBaseStatusBar;
import com.zenbelio.fvjv.gui.frames.CLookAndFeels;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

public class CStatusBar extends CBaseStatusBar
{
    private JProgressBar    m_cProgressBar;
    private JButton         m_cCancelBtn;
    
    //---------------------------------Constructors-----------------------------
    
    public CStatusBar ()
    {
        super ();
        
        // Runs only after super () has finished, so the status and resize areas that
        // LayoutControls places come from a fully built base class.
        InitVars ();
    }
    
    //------------------------------------Methods-------------------------------
    
    private void InitVars ()
    {
        // Both controls must exist before LayoutControls, which adds them to the layout through
        // their getters.
        m_cProgressBar = new JProgressBar ();
        m_cCancelBtn = new JButton (CString.LoadString ("IDS_CANCEL"));
        
        // The resize area can be absent, so its icon is set only when it exists.
        if (GetResizeArea () != null)
            GetResizeArea ().setIcon (CMainFrame.GetJARImage ("Resize.png"));
        
        LayoutControls ();
        
        // Draws a one-pixel black line along the top edge only; insets are 1, 0, 0, 0.
        setBorder (BorderFactory.createMatteBorder (1, 0, 0, 0, Color.BLACK));
        
        // Called last so the bar starts idle, with the progress bar and button hidden and the
        // status text empty.
        HideProgress ();
    }

    private JProgressBar GetProgressBar ()
    {
        return m_cProgressBar;
    }
    
    private JButton GetCancelBtn ()
    {
        return m_cCancelBtn;
    }

    /**
     * Horizontally the controls run left to right with small related gaps; the unrelated gap can
     * grow to Short.MAX_VALUE, which pushes the resize grip to the right edge.
     */
    protected void LayoutControls ()
    {
        GroupLayout layout = new GroupLayout (this);
        setLayout (layout);
        layout.setHorizontalGroup (
            layout.createSequentialGroup ()
                .addComponent (GetStatusArea (), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent (GetProgressBar (), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent (GetCancelBtn (), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent (GetResizeArea (), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        // Vertically each control sits in its own group with equal stretchable gaps above and
        // below, which centres it. The progress bar and button are fixed at 20 px, the empty 22 px
        // gap group keeps the bar at least 22 px tall, and the resize area has a gap only above
        // it, so it sits at the bottom.
        layout.setVerticalGroup (
            layout.createParallelGroup ()
                .addGroup (layout.createSequentialGroup ()
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent (GetStatusArea (), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
                .addGroup (layout.createSequentialGroup ()
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent (GetProgressBar (), 20, 20, 20)
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
                .addGroup (layout.createSequentialGroup ()
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent (GetCancelBtn (), 20, 20, 20)
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
                .addGroup (layout.createSequentialGroup ()
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, 22, 22)
                )
                .addGroup (layout.createSequentialGroup ()
                    .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent (GetResizeArea (), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
        );
    }
    
    protected void paintComponent (Graphics g)
    {
        // Child controls are painted after paintComponent returns, so the background drawn below
        // stays beneath them.
        super.paintComponent (g);

        Rectangle rect = new Rectangle (0, 0, getWidth (), getHeight ());

        // The Office look and feel uses the JIDE painter over the whole bounds; any other look and
        // feel gets a flat fill.
        if (IsWindowsOfficeLnF ())
            Office2003Painter.getInstance ().paintStatusBarBackground (this, g, rect, 0, 0);
        else
        {
            Graphics2D g2 = (Graphics2D)g;
            g2.setColor (GetBackClr ());
            g2.fillRect (0, 0, getWidth (), getHeight ());
        }
    }
    
    private boolean IsWindowsOfficeLnF ()
    {
        return CLookAndFeels.IsWindowsOffice();
    }

    private Color GetBackClr ()
    {
        // Falls back to light grey when the UI defaults hold no Panel.background entry.
        Color clr = UIDefaultsLookup.getColor ("Panel.background");
        
        if (clr == null)
            clr = Color.LIGHT_GRAY;

        return clr;
    }
    
    /**
     * Returns to idle: the bar is made determinate and reset to 0 before it is hidden, so a later
     * ShowConfirming starts from zero.
     */
    public void HideProgress ()
    {
        if (GetProgressBar () != null)
        {
            GetProgressBar ().setIndeterminate (false);
            GetProgressBar ().setValue (0);
            GetProgressBar ().setVisible (false);
        }
        
        if (GetCancelBtn () != null)
            GetCancelBtn ().setVisible (false);
        
        SetStatus ("");
    }
    
    /**
     * Comparing state: the bar animates without a value, and the cancel button appears with it.
     */
    public void ShowProgress ()
    {
        if (GetProgressBar () != null)
        {
            GetProgressBar ().setIndeterminate (true);
            GetProgressBar ().setVisible (true);
        }
        
        if (GetCancelBtn () != null)
            GetCancelBtn ().setVisible (true);
        
        SetStatus (CString.LoadString ("IDS_SYNC_FOLDERS_COMPARING"));
    }
    
    /**
     * Confirming state: the bar is determinate, and its value is not reset here, so it keeps
     * whatever value was last set until a caller updates it.
     */
    public void ShowConfirming ()
    {
        if (GetProgressBar () != null)
        {
            GetProgressBar ().setIndeterminate (false);
            GetProgressBar ().setVisible (true);
        }
        
        if (GetCancelBtn () != null)
            GetCancelBtn ().setVisible (true);
        
        SetStatus (CString.LoadString ("IDS_SYNC_FOLDERS_CONFIRMING"));
    }
    
    /**
     * Removal works only with the same listener instance that was added.
     */
    public void AddCancelBtnListener (ActionListener rListener)
    {
        if (GetCancelBtn () != null)
            GetCancelBtn ().addActionListener (rListener);
    }
    
    public void RemoveCancelBtnListener (ActionListener rListener)
    {
        if (GetCancelBtn () != null)
            GetCancelBtn ().removeActionListener (rListener);
    }
    
}
