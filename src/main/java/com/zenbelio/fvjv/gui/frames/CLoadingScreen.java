/*
 * Shows a centered status line above a 0 to 100 progress bar and updates both from message 19026.
 * That message may arrive as a direct OnMessage call or wrapped in a CRhinoEvent that reaches
 * processEvent. Its attached object is an array whose first item is the progress position and
 * second the status text. SetProgLoc and SetMessage apply these to the bar and label that InitVars
 * builds and lays out. The translucency path in paint is switched by the compile-time
 * TRY_TRANSLUCENCY constant.
 */
package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

//--------------------------------------------------------------------------------
/**
 * The CLoadingScreen class is the GUI application Loading Screen object.
 * It shows a status message and a progress bar.
 *
 * @see IRhinoOnMessage
 */
public class CLoadingScreen extends JPanel implements IRhinoOnMessage {

    //--------------------------------------------------------------------------------
    private static final boolean TRY_TRANSLUCENCY = false;

    //--------------------------------------------------------------------------------
    private JLabel m_cLabel;                              // GUI object.
    private JProgressBar m_cProgBar;                      // GUI object.

    private BufferedImage m_Image = null;

    //--------------------------------------------------------------------------------
    /**
     * Creates a new instance of CLoadingScreen.
     */
    public CLoadingScreen() {
        InitVars();
    }

    //--------------------------------------------------------------------------------
    @Override
    protected void finalize() throws Throwable {

        super.finalize();
    }

    //--------------------------------------------------------------------------------
    private void InitVars() {

        if (TRY_TRANSLUCENCY) {
            setOpaque(false);
        } else {
            setOpaque(true);
        }

        m_cLabel = new JLabel();
        // Range 0 to 100, and SetProgLoc drops any value outside it, so callers must send values
        // on that scale.
        m_cProgBar = new JProgressBar(0, 100);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the growable gaps on each side (up to Short.MAX_VALUE) absorb spare width
        // and keep the column centered. Label and bar share one parallel group, so they line up
        // and stretch to at most 400 pixels.
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup()
                                .addComponent(m_cLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, 400)
                                .addComponent(m_cProgBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, 400))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically, growable gaps above and below center the pair, while label and bar stay at
        // their preferred heights, stacked label first.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(m_cLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(m_cProgBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    //--------------------------------------------------------------------------------
    @Override
    public void paint(Graphics g) {

        if (TRY_TRANSLUCENCY) {

            if (m_Image != null) {
                g.drawImage(m_Image, 0, 0, this);
            } else {

                Graphics2D g2d = (Graphics2D) g;
                AlphaComposite aComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
                g2d.setPaint(getBackground());
                g2d.setComposite(aComp);
                g2d.fillRect(0, 0, getWidth(), getHeight());

                // Create the single compatible image.
                m_Image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);

            }
        }

        // super.paint draws the child label and progress bar, so it runs after any translucent
        // background fill above.
        super.paint(g);
    }

    //--------------------------------------------------------------------------------
    @Override
    protected void processEvent(AWTEvent event) {
        // Default to super.
        boolean bConsumed = false;

        // A CRhinoEvent whose source is a CAttrMsg is handled here and consumed, so
        // super.processEvent never sees it. Every other event, including a CRhinoEvent with
        // another source, falls through to normal Swing handling.
        if (event instanceof CRhinoEvent) {
            CRhinoEvent rEvent = (CRhinoEvent) event;

            // See if we have a message that has been updated.
            if (rEvent.getSource() instanceof CAttrMsg) {
                CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
                OnMessage(rMsg);
                bConsumed = true;
            }
        }
        if (!bConsumed) {
            super.processEvent(event);
        }
    }

    //--------------------------------------------------------------------------------
    @Override
    public void OnMessage(CAttrMsg rMsg) {

        if (rMsg != null) {
            switch (rMsg.GetMsgID()) {
                // Progress update: the attached Object[] holds [0] an Integer position and [1] a
                // String status, types that the casts below require.
                case 19026: {
                    if (rMsg instanceof CUIMessage) {
                        CUIMessage rUIMsg = (CUIMessage) rMsg;

                        // The defaults matter: a null array gives position 0 and a null status, so
                        // the bar resets to 0 and the label is cleared. An array of length 1, e.g.
                        // {40}, moves the bar to 40 and also clears the label.
                        Integer nProgLoc = 0;   // Default as 0.
                        String sStatus = null;  // Default as null.
                        Object[] arItems = (Object[]) rUIMsg.GetAttachedObject();

                        // Attached items: [0] progress location, [1] status text.
                        if (arItems != null) {
                            if (arItems.length >= 1) {
                                nProgLoc = (Integer) arItems[0];
                            }
                            if (arItems.length >= 2) {
                                sStatus = (String) arItems[1];
                            }
                        }
                        // A null first element leaves the bar where it is, while SetMessage below
                        // still runs.
                        if (nProgLoc != null) {
                            SetProgLoc(nProgLoc.intValue());
                        }
                        // The label is rewritten on every 19026 message, even when the status is
                        // null.
                        SetMessage(sStatus);
                    }
                    break;
                }

                // Use this for all debugging:
                case 25000: {
                    System.out.println("Tracker at: CFilePanel");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    //--------------------------------------------------------------------------------
    private JProgressBar GetProgressBar() {
        return m_cProgBar;
    }

    //--------------------------------------------------------------------------------
    private JLabel GetLabel() {
        return m_cLabel;
    }

    //--------------------------------------------------------------------------------
    public void SetProgLoc(int nProgLoc) {
        if (GetProgressBar() != null) {
            // Out-of-range values are ignored, not clamped: with the 0 to 100 range from InitVars,
            // 150 or -5 leaves the current value in place.
            if (nProgLoc >= GetProgressBar().getMinimum()
                    && nProgLoc <= GetProgressBar().getMaximum()) {
                GetProgressBar().setValue(nProgLoc);
            }
        }
    }

    //--------------------------------------------------------------------------------
    public void SetMessage(String sMsg) {
        if (GetLabel() != null) {
            GetLabel().setText(sMsg);
        }
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
