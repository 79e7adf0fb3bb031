/*
 * Status strip for the sync folders view, with a status text area, a progress bar and a cancel
 * button in one row and a resize area at the right edge. The constructor builds the controls, lays
 * them out, then hides the progress part, so the bar starts with an empty status. Callers move
 * between three states: HideProgress, ShowProgress (indeterminate bar with comparing text) and
 * ShowConfirming (determinate bar with confirming text). They handle the cancel button through the
 * listener methods.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.app.CApp;
import com.zenbelio.app.CJIDELookAndFeel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoStatusBar;
import com.zenbelio.ui.IRhinoConsts;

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

/**
 * Sync folders status bar where status messages, progress and a cancel button are displayed.
 * 
 */
@SuppressWarnings({ "serial", "unused" })
public class CStatusBar
    extends CRhinoStatusBar
{
    private JProgressBar m_cProgressBar;
    private JButton m_cCancelBtn;

    public CStatusBar()
    {
        InitVars();
    }

    // Order matters here. Both controls must exist before LayoutControls adds them, and
    // HideProgress runs last so a new bar starts hidden, at value 0, with no status text.
    private void InitVars()
    {
        m_cProgressBar = new JProgressBar();
        m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));

        // The resize icon is set only when the inherited resize area exists.
        if (GetResizeArea() != null)
        {
            GetResizeArea().setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RESIZE_PNG.GetFileName()));
        }

        LayoutControls();
        // The one-pixel black top edge separates the bar from the content above it.
        setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));

        HideProgress();
    }

    private JProgressBar GetProgressBar()
    {
        return m_cProgressBar;
    }

    private JButton GetCancelBtn()
    {
        return m_cCancelBtn;
    }

    protected void LayoutControls()
    {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Controls run left to right with small related gaps. The gap before the resize area may
        // grow up to Short.MAX_VALUE, so all extra width goes there and the resize area stays at
        // the right edge.
        layout.setHorizontalGroup(layout.createSequentialGroup().addComponent(GetStatusArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(GetProgressBar(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addComponent(GetResizeArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        // Each control sits between two stretchable gaps, which centres it vertically. The
        // progress bar and button are fixed at 20 pixels. The sequence holding only a 22-pixel gap
        // keeps the bar at least that tall even while the progress controls are hidden.
        layout.setVerticalGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addComponent(GetStatusArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addComponent(GetProgressBar(), 20, 20, 20).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addComponent(GetCancelBtn(), 20, 20, 20).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, 22)).addGroup(layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addComponent(GetResizeArea(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The whole area is filled after the super call, so any background the superclass paints
        // is covered.
        Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());
        if (IsWindowsOfficeLnF())
        {
            Office2003Painter.getInstance().paintStatusBarBackground(this, g, rect, 0, 0);
        }
        else
        {
            Graphics2D g2 = (Graphics2D)g;
            g2.setColor(GetBackClr());
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    private boolean IsWindowsOfficeLnF()
    {
        return CJIDELookAndFeel.IsWindowsOffice();
    }

    private Color GetBackClr()
    {
        // Falls back to light gray when the look and feel defines no Panel.background colour.
        Color clr = UIDefaultsLookup.getColor("Panel.background");
        if (clr == null)
        {
            clr = Color.LIGHT_GRAY;
        }

        return clr;
    }

    // Resets as well as hides: indeterminate mode goes off, the value goes back to 0 and the
    // status text is cleared.
    public void HideProgress()
    {
        if (GetProgressBar() != null)
        {
            GetProgressBar().setIndeterminate(false);
            GetProgressBar().setValue(0);
            GetProgressBar().setVisible(false);
        }

        if (GetCancelBtn() != null)
        {
            GetCancelBtn().setVisible(false);
        }

        this.SetStatus("");

    }

    // The compare step reports no amount, so the bar runs in indeterminate mode next to the cancel
    // button.
    public void ShowProgress()
    {
        if (GetProgressBar() != null)
        {
            GetProgressBar().setIndeterminate(true);
            GetProgressBar().setVisible(true);
        }
        if (GetCancelBtn() != null)
        {
            GetCancelBtn().setVisible(true);
        }

        this.SetStatus(CString.LoadString("IDS_SYNC_FOLDERS_COMPARING"));

    }

    // Switches to determinate mode without setting a value, so the bar shows the last value set,
    // which is 0 after HideProgress.
    public void ShowConfirming()
    {
        if (GetProgressBar() != null)
        {
            GetProgressBar().setIndeterminate(false);
            GetProgressBar().setVisible(true);
        }
        if (GetCancelBtn() != null)
        {
            GetCancelBtn().setVisible(true);
        }

        this.SetStatus(CString.LoadString("IDS_SYNC_FOLDERS_CONFIRMING"));

    }

    // Adding the same listener twice makes Swing call it twice per click, and each removal drops
    // one registration.
    public void AddCancelBtnListener(ActionListener rListener)
    {
        if (GetCancelBtn() != null)
        {
            GetCancelBtn().addActionListener(rListener);
        }

    }

    public void RemoveCancelBtnListener(ActionListener rListener)
    {
        if (GetCancelBtn() != null)
        {
            GetCancelBtn().removeActionListener(rListener);
        }

    }

}
