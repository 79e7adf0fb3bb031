/*
 * Checks that text fields hold a usable SimpleDateFormat pattern, showing bad input in red with a
 * beep, and formats dates with a chosen pattern. AddWatch makes one instance a field's input
 * verifier and its action, key and focus listener. Enter verifies at once, typing records the
 * field and resets its colour, and each key release restarts a two-second Swing timer. When the
 * timer fires, the recorded field is verified once and then forgotten, while losing focus stops
 * the timer. The static helpers IsValid and Format need no instance.
 */
package com.zenbelio.base.gui;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.Timer;


public class CDateFormatStringVerifier extends InputVerifier implements ActionListener, KeyListener, FocusListener
{
    public static final boolean DEBUG = CMainFrame.DEBUG;

    /**
     * Client-property key under which ChangeForeground saves a field's original foreground so it
     * can be restored after an error.
     */
    public static final String KEY_PREV_FOREGROUND_CLR = "PrevForegroundClr";
    
    /**
     * Milliseconds without a key release before the timer verifies the last edited field.
     */
    private static final int TIMER_DELAY = 2000;
    
    
    private boolean m_bUseTimer;
    
    private Timer m_Timer;
    
    /**
     * Field that received the latest keyTyped event; cleared after each timer firing.
     */
    private JComponent m_cTimerComp;
    
    /**
     * Set whenever StartTimer runs and cleared by verify, so a field already checked by Enter or
     * focus transfer is not checked again when the timer fires.
     */
    private boolean m_bAllowTimerVerfication;
    

////////////////////////////////////////////////////////////////////////////////
//  
//  Default Constructor
//
////////////////////////////////////////////////////////////////////////////////
    public CDateFormatStringVerifier()
    {
        InitVars();
    }
    
    
    private void InitVars()
    {
        m_bUseTimer = true;
        m_Timer = new Timer(TIMER_DELAY, this);
        m_bAllowTimerVerfication = false;
    }
    
////////////////////////////////////////////////////////////////////////////////
//
//  Implementation
//
////////////////////////////////////////////////////////////////////////////////
    
    protected void UseTimer(boolean bUseTimer)
    {
        // When false, StartTimer never starts the timer, leaving checks to Enter and focus
        // transfer.
        m_bUseTimer = bUseTimer;
    }
    
    
    
    private void StartTimer(boolean bRestart)
    {
        if(m_bUseTimer)
        {
            // Restart resets the full delay even while the timer is running, so the check waits
            // until typing pauses.
            if(bRestart)
            {
                m_Timer.restart();
            }
            else
            {
                if(!m_Timer.isRunning())
                    m_Timer.start();
            }
        }
        
        m_bAllowTimerVerfication = true;
    }
    
    
    private void StopTimer()
    {
        if(m_Timer.isRunning())
            m_Timer.stop();
    }
    
    
    public void AddWatch(JTextField rComp)
    {
        if(rComp != null)
        {
            // Registering the same instance for all four roles lets one object keep the timer
            // state shared across the fields it watches.
            rComp.setInputVerifier(this);
            rComp.addActionListener(this);
            rComp.addKeyListener(this);
            rComp.addFocusListener(this);
        }
    }
    

    
    public static boolean IsValid(String sPattern)
    {
        boolean bIsValid = false;
        
        
        // Null or empty patterns are rejected without building a formatter.
        if(sPattern != null && !sPattern.isEmpty())
        {
            SimpleDateFormat rDateFormatter = new SimpleDateFormat();
            Date dtCur = new Date();
            StringBuffer sBuf = new StringBuffer();
            FieldPosition rFieldPos = new FieldPosition(0);
            
            if(rDateFormatter != null && dtCur != null && sBuf != null)
            {
                try
                {
                    // applyPattern throws IllegalArgumentException for a malformed pattern, so
                    // "yyyy-MM-dd" passes while one with an unquoted letter such as 'b' fails.
                    // Formatting the current date then confirms the pattern produces output.
                    rDateFormatter.applyPattern(sPattern);
                    StringBuffer sResult = rDateFormatter.format(dtCur, sBuf, rFieldPos);
                    
                    if(sResult != null)
                        bIsValid = true;
                }
                catch(IllegalArgumentException iae)
                {
                    if(DEBUG) iae.printStackTrace();
                }
                catch(Exception e)
                {
                    if(DEBUG) e.printStackTrace();
                }
            }
            
            
            if(rDateFormatter != null) rDateFormatter = null;
            if(dtCur != null) dtCur = null;
            if(sBuf != null) sBuf = null;
            if(rFieldPos != null) rFieldPos = null;
        }
            
            
        return bIsValid;
    }
    
    
    
    public static String Format(String sPattern, Date dtDate, boolean bUseCST)
    {
        // Fallback text, either the platform default date-time format or a short en-US date-time
        // in the CST zone when bUseCST is set, which is kept if formatting with the pattern below
        // throws.
        DateFormat dtFormatter = DateFormat.getInstance();
        Locale rLocale = new Locale("en", "US");
        
        if(bUseCST)
        {
            dtFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                         DateFormat.SHORT,
                                                         rLocale);
            dtFormatter.setTimeZone(TimeZone.getTimeZone("CST"));
        }
        
        // if all else fails we get the default
        String sRet = (dtDate != null) ? dtFormatter.format(dtDate) : null;
        
        
        if(dtDate != null)
        {
            SimpleDateFormat rDateFormatter = new SimpleDateFormat();
            StringBuffer sBuf = new StringBuffer();
            FieldPosition rFieldPos = new FieldPosition(0);
            
            if(rDateFormatter != null && sBuf != null)
            {
                // A valid pattern formats with a default-locale SimpleDateFormat, or an en-US CST
                // one when bUseCST is set; an invalid pattern reruns the whole method with
                // CRhinoProperties' default pattern.
                if(IsValid(sPattern))
                {
                    if(bUseCST)
                    {
                        rDateFormatter = new SimpleDateFormat(sPattern, rLocale);
                        rDateFormatter.setTimeZone(TimeZone.getTimeZone("CST"));
                    }
                    
                    try
                    {
                        rDateFormatter.applyPattern(sPattern);
                        StringBuffer sResult = rDateFormatter.format(dtDate, sBuf, rFieldPos);
                        
                        if(sResult != null)
                            sRet = sResult.toString();
                    }
                    catch(IllegalArgumentException iae)
                    {
                        if(DEBUG) iae.printStackTrace();
                    }
                    catch(Exception e)
                    {
                        if(DEBUG) e.printStackTrace();
                    }
                }
                else
                    sRet = Format(CRhinoProperties.GetDefaultDatePattern(), dtDate, bUseCST);
            }
            
            
            if(rDateFormatter != null) rDateFormatter = null;
            if(sBuf != null) sBuf = null;
            if(rFieldPos != null) rFieldPos = null;
        }
        
        
        return sRet;
    }
    
          
    
    
    protected void ChangeForeground(boolean bShowError, JComponent rComp)
    {
        // The first call stores the field's current colour, so later calls with bShowError false
        // restore that original rather than whatever colour is current.
        Object objForeClr = rComp.getClientProperty(KEY_PREV_FOREGROUND_CLR);
        
        if(objForeClr == null)
        {
            Color clrFore = rComp.getForeground();
            rComp.putClientProperty(KEY_PREV_FOREGROUND_CLR, clrFore);
        }
        
        if(bShowError)
            rComp.setForeground(Color.RED);
        else
            if(objForeClr instanceof Color)
                rComp.setForeground((Color)objForeClr);
        
        
        rComp.repaint();
    }
    
    
    protected JComponent GetTimerComp()
    {
        return m_cTimerComp;
    }
    
    
    protected void SetTimerComp(JComponent rComp)
    {
        m_cTimerComp = rComp;
    }
    
    
////////////////////////////////////////////////////////////////////////////////
//  
//  Overrides
//
////////////////////////////////////////////////////////////////////////////////
    
    // InputVerifier
    @Override
    public boolean verify(JComponent rComp)
    {
        // Clearing the flag first means a timer already running will not verify again after this
        // explicit check.
        m_bAllowTimerVerfication = false;
        
        boolean bIsValid = false;
        
        if(rComp instanceof JTextField)
        {
            JTextField rTxtField = (JTextField)rComp;
            
            bIsValid = IsValid(rTxtField.getText());
        }
        
        // Only failures change the colour; a passing field keeps any earlier red until a key event
        // resets it.
        if(!bIsValid)
        {
            ChangeForeground(!bIsValid, rComp);
            Toolkit.getDefaultToolkit().beep();
        }
        
        
        return bIsValid;
    }
    
    
    // ActionListener
    @Override
    public void actionPerformed(ActionEvent jEvent)
    {
        Object objSource = jEvent.getSource();
        
        if(objSource instanceof JTextField)
        {
            JTextField jTxtField = (JTextField)objSource;
            
            // Enter in a watched field verifies immediately; the result is ignored because verify
            // already signals failure.
            verify(jTxtField);
        }
        else if(objSource == m_Timer)
        {
            // Stopping on each firing makes the timer run once per burst of typing instead of
            // repeating.
            StopTimer();
            
            if(m_bAllowTimerVerfication)
            {
                m_bAllowTimerVerfication = false;
                // keys that type nothing start the timer without a component to check
                if(m_cTimerComp != null)
                    verify(m_cTimerComp);
            }
            
            m_cTimerComp = null;
        }
    }


    // KeyListener
    @Override
    public void keyTyped(KeyEvent rEvent)
    {
        Object objSource = rEvent.getSource();
        
        if(objSource instanceof JComponent)
        {
            JComponent rComp = (JComponent)objSource;
            
            // Reset the colour only on the first typed key of a burst, while no field is recorded
            // yet.
            if(GetTimerComp() == null)
                ChangeForeground(false, rComp);
            
            SetTimerComp(rComp);
        }
    }


    @Override
    public void keyPressed(KeyEvent rEvent)
    {
        Object rObj = rEvent.getSource();
        
        // While a check is pending, each key press clears any error colour so new edits show in
        // the normal colour.
        if(rObj instanceof JComponent && m_Timer.isRunning())
            ChangeForeground(false, (JComponent)rObj);
    }


    @Override
    public void keyReleased(KeyEvent jEvent)
    {
        // Every key release, including keys that type nothing, pushes the check back by the full
        // delay.
        StartTimer(true);
    }
    
    
    // FocusListener
    @Override
    public void focusGained(FocusEvent rEvent)
    {
    }


    @Override
    public void focusLost(FocusEvent rEvent)
    {
        // Stopping here leaves the check to the InputVerifier call made on focus transfer.
        StopTimer();
    }
}
