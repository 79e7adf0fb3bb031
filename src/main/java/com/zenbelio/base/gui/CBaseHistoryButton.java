/*
 * Composite button that places a back button at the west edge and a forward split button filling
 * the centre inside itself, with subclasses supplying both through the create hooks. Callers
 * attach or detach back and forward action listeners through the public methods, which pass them
 * to the inner buttons and quietly do nothing when a hook returned null.
 */
package com.zenbelio.base.gui;

import com.jidesoft.swing.JideSplitButton;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;

public abstract class CBaseHistoryButton extends JButton
{
    private JButton m_cBackBtn;
    private JideSplitButton m_cForwardBtn;
    
    public CBaseHistoryButton(Action rAction)
    {
        super(rAction);
        
        // InitVars calls the abstract factories from this constructor, so subclass overrides run
        // before the subclass's own field initialisers.
        InitVars();
    }
    
    
    private void InitVars()
    {
        m_cBackBtn = CreateBackBtn();
        m_cForwardBtn = CreateForwardBtn();
        
        setLayout(new BorderLayout());
        add(m_cBackBtn, BorderLayout.WEST);
        add(m_cForwardBtn, BorderLayout.CENTER);
    }
    
    
    
    protected abstract JButton CreateBackBtn();
    protected abstract JideSplitButton CreateForwardBtn();
    
    protected JButton GetBackBtn()
    {
        return m_cBackBtn;
    }
    
    
    protected JideSplitButton GetForwardBtn()
    {
        return m_cForwardBtn;
    }

    
    public void AddBackListener(ActionListener rListener)
    {
        if(GetBackBtn() != null)
            GetBackBtn().addActionListener(rListener);
    }
    
    
    public void RemoveBackListener(ActionListener rListener)
    {
        if(GetBackBtn() != null)
            GetBackBtn().removeActionListener(rListener);
    }
    
    
    
    public void AddForwardListener(ActionListener rListener)
    {
        if(GetForwardBtn() != null)
            GetForwardBtn().addActionListener(rListener);
    }
    
    
    public void RemoveForwardListener(ActionListener rListener)
    {
        if(GetForwardBtn() != null)
            GetForwardBtn().removeActionListener(rListener);
    }

}
