/*
 * A custom Swing button built from an arrow icon, a blue title label and a blue description label,
 * placed by a GroupLayout over a rounded gradient background that the button paints itself. Mouse
 * clicks and the space key both go through FireEvent, which arms the model if there is one and
 * sends an ActionEvent to the registered ActionListeners. Two flags are shared by the mouse
 * listener methods and paintComponent: hovering turns the mouse highlight on and the keyboard
 * highlight off, and leaving reverses that. The keyboard highlight is drawn only while the button
 * owns focus, so the focus listener methods just repaint. processEvent sends a CRhinoEvent whose
 * source is a CAttrMsg to OnMessage, which is empty here.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The button registers itself as its own mouse, focus and key listener, so all input handling
 * lives in this class.
 */
public class CRhinoOverwriteBtn extends AbstractButton implements MouseListener, FocusListener, KeyListener, IRhinoOnMessage{
    public CRhinoOverwriteBtn(){
        // With no title or description, both labels start without text; SetDesc can fill in the
        // description later.
        _CRhinoOverwriteBtn(null, null);
    }
    public CRhinoOverwriteBtn(String sTitle, String sDesc){
        _CRhinoOverwriteBtn(sTitle, sDesc);
    }
    /**
     * Order matters here: the labels and their fonts must exist before the layout is built,
     * because the arrow's height is taken from the title label's preferred size.
     */
    private void _CRhinoOverwriteBtn(String sTitle, String sDesc){
        // Start with no hover highlight; the keyboard highlight is allowed but is painted only
        // once the button has focus.
        m_bPaintMouseRolloverEffect     = false;
        m_bPaintFocusRolloverEffect     = true;
        addMouseListener(this);
        addFocusListener(this);
        addKeyListener(this);
        
        m_MouseRolloverBorderClr        = new Color(185, 215, 252);
        m_MouseRolloverClr1             = new Color(237, 245, 255);
        m_MouseRolloverClr2             = new Color(253,254,255);
        m_KeyboardRolloverBorderClr     = new Color(218, 218, 218);
        m_KeyboardRolloverClr1          = new Color(251,251,252);
        m_KeyboardRolloverClr2          = new Color(230,230,230);
        
        m_sTitle                        = sTitle;
        m_sDesc                         = sDesc;
        // Not opaque, so the parent shows through whenever neither highlight is painted.
        setOpaque(false);
        // Focus is needed both for the keyboard highlight and for the space key to reach
        // keyPressed.
        setFocusable(true);
        m_clrBlue                       = new Color(0, 51, 153);
        
        m_cArrow                        = new JLabel();
        m_cArrow.setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_EAST_16_PNG.GetFileName()));
        // The icon sits at the bottom of its label, which is stretched to the title's height just
        // below.
        m_cArrow.setVerticalAlignment(SwingConstants.BOTTOM);
        
        m_cTitle                        = new JLabel(m_sTitle);
        m_cTitle.setForeground(m_clrBlue);
        m_cDesc                         = new JLabel(m_sDesc);
        m_cDesc.setForeground(m_clrBlue);
        // Only when the application allows it: the title becomes 16-point plain and the
        // description keeps its size but is made plain.
        if(CanChangeFont()){
            Font                        font;
            
            font                        = m_cTitle.getFont();
            font                        = new Font(font.getName(), Font.PLAIN, 16);
            m_cTitle.setFont(font);
            font                        = m_cDesc.getFont();
            font                        = new Font(font.getName(), Font.PLAIN, font.getSize());
            m_cDesc.setFont(font);
        }
        
        GroupLayout                     layout;
        
        layout                          = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(false);
        layout.setAutoCreateContainerGaps(false);
        // The arrow label is made as tall as the title, read after the font change, so the
        // bottom-aligned icon lines up with the title row.
        m_cArrow.setPreferredSize(new Dimension(m_cArrow.getPreferredSize().width, m_cTitle.getPreferredSize().height));
        // Horizontally the arrow keeps its preferred width, and the title and description share
        // one column that may stretch to Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                                        .addComponent(m_cArrow, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createParallelGroup()
                                                        .addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                        .addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)));
        // Vertically the arrow and title share the first row and the description sits under them.
        layout.setVerticalGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup()
                                                        .addComponent(m_cArrow, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(m_cTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(m_cDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
    }
    /**
     * The 5-pixel insets are created on first use and the same object is returned on every later
     * call.
     */
    public Insets getInsets(){
        if(m_Insets == null){
            m_Insets				    = new java.awt.Insets(5, 5, 5, 5);
        }
        return m_Insets;
    }
    public void updateUI(){
        super.updateUI();
    }
    protected Color GetBlueClr(){
        return m_clrBlue;
    }
    protected JLabel GetArrowLabel(){
        return m_cArrow;
    }
    protected JLabel GetTitleLabel(){
        return m_cTitle;
    }
    protected JLabel GetDescLabel(){
        return m_cDesc;
    }
    /**
     * Each click fires an action; press and release do nothing, so there is no pressed look.
     */
    public void mouseClicked(MouseEvent event){
        FireEvent();
    }
    public void mousePressed(MouseEvent event){

    }
    public void mouseReleased(MouseEvent event){

    }
    /**
     * Hover replaces the keyboard highlight with the mouse highlight.
     */
    public void mouseEntered(MouseEvent event){
        m_bPaintMouseRolloverEffect         = true;
        m_bPaintFocusRolloverEffect         = false;
        repaint();
    }
    /**
     * Leaving sets the focus flag back to true, overriding any earlier
     * SetPaintFocusRolloverEffect(false).
     */
    public void mouseExited(MouseEvent event){
        m_bPaintMouseRolloverEffect         = false;
        m_bPaintFocusRolloverEffect         = true;
        repaint();
    }
    /**
     * Both highlights fill the whole area with a vertical gradient from y=2 to height-2 (for a
     * height of 40, y 2 to 38), then draw a rounded border with arc 5 one pixel inside the right
     * and bottom edges. The child labels are painted afterwards, on top.
     */
    protected void paintComponent(Graphics g){
        super.paintComponent(g);
        Graphics2D                          g2;
        
        g2                                  = (Graphics2D)g;
        if(isFocusOwner() && m_bPaintFocusRolloverEffect){
            GradientPaint                   gradient;
            RoundRectangle2D                roundedRectangle;
            
            gradient = new GradientPaint(2.0f, 2.0f, m_KeyboardRolloverClr1, 2.0f, getHeight() - 2, m_KeyboardRolloverClr2);
            g2.setPaint(gradient);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setPaint(m_KeyboardRolloverBorderClr);
            roundedRectangle                = new RoundRectangle2D.Float(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);
            g2.draw(roundedRectangle);
        }
        // If both flags are true, the mouse highlight is drawn last and covers the keyboard one.
        if(m_bPaintMouseRolloverEffect){
            GradientPaint                   gradient;
            RoundRectangle2D                roundedRectangle;
            
            gradient                        = new GradientPaint(2.0f, 2.0f, m_MouseRolloverClr2, 2.0f, getHeight() - 2, m_MouseRolloverClr1);
            g2.setPaint(gradient);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setPaint(m_MouseRolloverBorderClr);
            roundedRectangle                = new RoundRectangle2D.Float(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);
            g2.draw(roundedRectangle);
        }
    }
    /**
     * paintComponent checks isFocusOwner, so a repaint is enough to show or hide the keyboard
     * highlight.
     */
    public void focusGained(FocusEvent event){
        repaint();
    }
    public void focusLost(FocusEvent event){
        repaint();
    }
    public void keyTyped(KeyEvent event){
        
    }
    public void keyPressed(KeyEvent event){
        // The space key is consumed so no other handler acts on it, then it fires the same action
        // as a click.
        if(event.getKeyCode() == KeyEvent.VK_SPACE){
            event.consume();
            FireEvent();
        }
    }
    public void keyReleased(KeyEvent event){
        
    }
    /**
     * AbstractButton has no model unless one is set, hence the null check; the action is fired
     * either way, with an empty action command.
     */
    private void FireEvent(){
        if(getModel() != null){
            getModel().setArmed(true);
        }
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
    }
    /**
     * A null path is ignored. Otherwise the local or remote root is chosen from rSource.IsLocal()
     * and FindFile is called with the path and true; its result is not used, and the labels are
     * not changed.
     */
    public void SetPath(CPath rSource){
        if(rSource != null){
            CFile                           fRoot;
            
            fRoot                           = null;
            if (rSource.IsLocal()) {
                fRoot                       = CMainFrame.GET_APP().GetLocalRoot();
            } else {
                fRoot                       = CMainFrame.GET_APP().GetRemoteRoot();
            }
            if (fRoot != null) {
                fRoot.FindFile(rSource.GetPath(), true);
            }
        }
    }
    /**
     * Keeps the stored text and the visible label in step.
     */
    public void SetDesc(String sDesc){
        m_sDesc                             = sDesc;
        if(m_cDesc != null){
            m_cDesc.setText(sDesc);
        }
    }
    /**
     * mouseEntered and mouseExited overwrite this flag, so the setting lasts only until the next
     * hover.
     */
    public void SetPaintFocusRolloverEffect(boolean bPaint){
        m_bPaintFocusRolloverEffect         = bPaint;
        repaint();
    }
    /**
     * When there is no application instance yet, font changes are allowed by default.
     */
    protected boolean CanChangeFont(){
        boolean                             bCanChangeFont;
        
        bCanChangeFont                      = true;
        if(CMainFrame.GET_APP() != null){
            bCanChangeFont                  = CMainFrame.GET_APP().CanChangeFont();
        }
        return bCanChangeFont;
    }
    /**
     * Only a CRhinoEvent whose source is a CAttrMsg is diverted to OnMessage; every other event
     * gets standard Swing handling.
     */
    protected void processEvent(AWTEvent event){
        if(event instanceof CRhinoEvent){
            CRhinoEvent                         rEvent;
            
            rEvent                              = (CRhinoEvent)event;
            if(rEvent.getSource() instanceof CAttrMsg){
                CAttrMsg                        rMsg;
                
                rMsg                            = (CAttrMsg)rEvent.getSource();
                OnMessage(rMsg);
            } else {
                super.processEvent(event);
            }
        } else {
            super.processEvent(event);
        }
    }
    /**
     * Empty, so routed messages have no effect unless this method is overridden.
     */
    public void OnMessage(CAttrMsg rMsg){
        
    }
    //<editor-fold defaultstate="collapsed" desc="private variables">
    private Insets                          m_Insets;
    /**
     * Set by mouseEntered and cleared by mouseExited; it turns on the mouse highlight in
     * paintComponent.
     */
    private boolean                         m_bPaintMouseRolloverEffect;
    private Color                           m_MouseRolloverBorderClr;
    private Color                           m_MouseRolloverClr1;
    private Color                           m_MouseRolloverClr2;
    /**
     * Allows the keyboard highlight, which is drawn only while the button also owns focus.
     */
    private boolean                         m_bPaintFocusRolloverEffect;
    private Color                           m_KeyboardRolloverBorderClr;
    private Color                           m_KeyboardRolloverClr1;
    private Color                           m_KeyboardRolloverClr2;
    private Color                           m_clrBlue;
    private String                          m_sTitle;
    private String                          m_sDesc;
    private JLabel                          m_cArrow;
    private JLabel                          m_cTitle;
    private JLabel                          m_cDesc;
    
    //</editor-fold>
}
