/*
 * Checks that a text field holds a usable SimpleDateFormat pattern, and formats dates with such
 * patterns. AddWatch attaches one instance to a field as its input verifier and as its action, key
 * and focus listener. Pressing Enter, leaving the field, or pausing two seconds after the last key
 * release runs verify, which turns the text red and beeps on failure. The pending field, the
 * single Swing timer and the flag that permits a timed check are shared by every watched field.
 */
package com.zenbelio.utils;

import com.zenbelio.ui.CRhinoApp;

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

public class CDateFormatStringVerifier extends InputVerifier 
implements ActionListener, KeyListener, FocusListener{
	/**
	 * Copied when the class is initialised; it only decides whether caught exceptions print stack
	 * traces.
	 */
	public static boolean DEBUG = CRhinoApp.DEBUG;
	/**
	 * Client-property key under which ChangeForeground keeps a field's colour from before its
	 * first change, so that a later valid result can restore it.
	 */
	public static final String KEY_PREV_FOREGROUND_CLR = "PrevForegroundClr";
   private static final int TIMER_DELAY = 2000;
   private boolean m_bUseTimer;
   private Timer m_Timer;
   private JComponent m_cTimerComp;
   /**
    * Set by each key release and cleared by verify or by the timer firing, so a timer tick after
    * an Enter or focus-change check does not verify again.
    */
   private boolean m_bAllowTimerVerfication;
   
   public CDateFormatStringVerifier() {
      InitVars();
   }
   
   private void InitVars(){
      m_bUseTimer = true;
      m_Timer = new Timer(TIMER_DELAY, this);
      m_bAllowTimerVerfication = false;
   }
   
   protected void UseTimer(boolean bUseTimer){
      m_bUseTimer = bUseTimer;
   }
   
   /**
    * Restarting makes the delay count from the latest key release, so a check only happens once
    * typing pauses for two seconds. The flag is set even when the timer is off, but then no tick
    * arrives to use it.
    */
   private void StartTimer(boolean bRestart){
      if (m_bUseTimer){
         if (bRestart){
            m_Timer.restart();
         } else if (!m_Timer.isRunning()){
            m_Timer.start();
         }
      }
      m_bAllowTimerVerfication = true;
   }
   
   private void StopTimer(){
      if (m_Timer.isRunning()){
         m_Timer.stop();
      }
   }
   
   public void AddWatch(JTextField rComp){
      if (rComp != null){
         rComp.setInputVerifier(this);
         rComp.addActionListener(this);
         rComp.addKeyListener(this);
         rComp.addFocusListener(this);
      }
   }
   
   /**
    * A pattern passes when applyPattern accepts it and formatting the current time succeeds. For
    * example, "yyyy-MM-dd" passes, while "bb" fails because an unquoted b is not a pattern letter;
    * null or empty text always fails.
    */
   public static boolean IsValid(String sPattern){
      boolean bIsValid = false;
      if ((sPattern != null) && (!sPattern.isEmpty())){
         SimpleDateFormat rDateFormatter = new SimpleDateFormat();
         Date dtCur = new Date(); // Gets the current date and time.
         StringBuffer sBuf = new StringBuffer();
         FieldPosition rFieldPos = new FieldPosition(0);
         if ((rDateFormatter != null) && (dtCur != null) && (sBuf != null)){
            try{
               rDateFormatter.applyPattern(sPattern);
               StringBuffer sResult = rDateFormatter.format(dtCur, sBuf, rFieldPos);
               if (sResult != null){
                  bIsValid = true;
               }
            }catch(IllegalArgumentException iae){
               if (DEBUG) iae.printStackTrace();
            }catch(Exception e){
               if (DEBUG) e.printStackTrace();
            }
         }
         if (rDateFormatter != null){
            rDateFormatter = null;
         }
         if (dtCur != null){
            dtCur = null;
         }
         if (sBuf != null){
            sBuf = null;
         }
         if (rFieldPos != null){
            rFieldPos = null;
         }
      }
      return bIsValid;
   }

	public static String Format(String sPattern, Date dtDate, 
	boolean bUseCST, String sDefPattern){
      // Null when dtDate is null; used unchanged when neither pattern is valid.
      DateFormat dtFormatter = DateFormat.getInstance();
      Locale rLocale = new Locale("en", "US");
      // With bUseCST, the fallback is the en_US short date-and-time style in the CST zone;
      // otherwise it uses the platform default style, locale and zone.
      if (bUseCST){
         dtFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, 
         DateFormat.SHORT, rLocale);
         dtFormatter.setTimeZone(TimeZone.getTimeZone("CST"));
      }
      String sRet = (dtDate != null) ? dtFormatter.format(dtDate) : null;
      if (dtDate != null){
         SimpleDateFormat rDateFormatter = new SimpleDateFormat();
         StringBuffer sBuf = new StringBuffer();
         FieldPosition rFieldPos = new FieldPosition(0);
         if ((rDateFormatter != null) && (sBuf != null)){
            if (IsValid(sPattern)){
               // In CST mode the pattern formatter is rebuilt with the en_US locale and the CST
               // zone; otherwise the default-locale formatter created above takes the pattern.
               if (bUseCST){
                  rDateFormatter = new SimpleDateFormat(sPattern, rLocale);
                  rDateFormatter.setTimeZone(TimeZone.getTimeZone("CST"));
               }
               try{
                  rDateFormatter.applyPattern(sPattern);
                  StringBuffer sResult = 
                  rDateFormatter.format(dtDate, sBuf, rFieldPos);
                  if (sResult != null){
                     sRet = sResult.toString();
                  }
               }catch(IllegalArgumentException iae){
                  if (DEBUG) iae.printStackTrace();
               }catch(Exception e){
                  if (DEBUG) e.printStackTrace();
               }
            } else if (IsValid(sDefPattern)){
               // The recursive call passes null as its default pattern, so it can fall back at
               // most once.
               sRet = Format(sDefPattern, dtDate, bUseCST, null);				
            }
         }
         if (rDateFormatter != null){
            rDateFormatter = null;
         }
         if (sBuf != null){
            sBuf = null;
         }
         if (rFieldPos != null){
            rFieldPos = null;
         }
      }
      return sRet;
	}
   
   /**
    * The first call on a component stores its current colour. Later calls with bShowError false
    * restore that stored colour, while a first call without an error only records it.
    */
   protected void ChangeForeground(boolean bShowError, JComponent rComp){
      Object objForeClr = 
      rComp.getClientProperty(KEY_PREV_FOREGROUND_CLR);
      if (objForeClr == null){
         Color clrFore = rComp.getForeground();
         rComp.putClientProperty(KEY_PREV_FOREGROUND_CLR, clrFore);
      }		
      if (bShowError){
         rComp.setForeground(Color.RED);
      } else if (objForeClr instanceof Color){
         rComp.setForeground((Color)objForeClr);
      }
      rComp.repaint();
   }
   
   protected JComponent GetTimerComp(){
      return m_cTimerComp;
   }
   
   protected void SetTimerComp(JComponent rComp){
      m_cTimerComp = rComp;
   }
   
   /**
    * Called to verify input of text field
    * @param rComp The component to run the input verification on
    */
   @Override
   public boolean verify(JComponent rComp) {
      // Cleared first so that a pending timer tick does not repeat this check.
      m_bAllowTimerVerfication = false;
      boolean bIsValid = false;
      if (rComp instanceof JTextField){
         JTextField rTxtField = (JTextField)rComp;
         bIsValid = IsValid(rTxtField.getText());
      }
      ChangeForeground(bIsValid == false, rComp);
      if (!bIsValid){
         Toolkit.getDefaultToolkit().beep();
      }
      // Returning false makes Swing keep focus in the field, so an invalid pattern cannot be left
      // by tabbing or clicking away.
      return bIsValid;
   }

   /**
    * Invoked when a user takes some action.
    * @param jEvent The event that caused this method to be called
    */
   @Override
   public void actionPerformed(ActionEvent jEvent) {
      Object objSource = jEvent.getSource();
      if (objSource instanceof JTextField){
         JTextField jTxtField = (JTextField)objSource;
         // Enter in a watched field checks it at once, regardless of the timer.
         verify(jTxtField);
      } else if (objSource == m_Timer){
         // Swing timers repeat by default, so the timer is stopped here and each pause triggers at
         // most one check.
         StopTimer();
         if (m_bAllowTimerVerfication){
            m_bAllowTimerVerfication = false;
            // Keys without a typed character never set a component
            if (m_cTimerComp != null){
               verify(m_cTimerComp);
            }
         }
         // Cleared so that the next typed key counts as a new edit and restores the colour first.
         m_cTimerComp = null; // Reset
      }
   }

   @Override
   public void keyTyped(KeyEvent rEvent) {
      Object objSource = rEvent.getSource();
      if (objSource instanceof JComponent){
         JComponent rComp = (JComponent)objSource;
         // Only the first typed key of an edit restores the normal colour; later keys just update
         // the pending component.
         if (GetTimerComp() == null){
            ChangeForeground(false, rComp);
         }
         SetTimerComp(rComp);
      }
   }

   @Override
   public void keyPressed(KeyEvent rEvent) {
      Object rObj = rEvent.getSource();
      // While a check is pending, any key press, including keys that type nothing, restores the
      // normal colour.
      if ((rObj instanceof JComponent) && (m_Timer.isRunning()))
      {
         ChangeForeground(false, (JComponent)rObj);
      }
   }

   @Override
   public void keyReleased(KeyEvent jEvent) {
      // Every release restarts the two-second countdown, even for keys that typed nothing.
      StartTimer(true);
   }

   @Override
   public void focusGained(FocusEvent rEvent) {
   }

   @Override
   public void focusLost(FocusEvent rEvent) {
      // Leaving a field cancels the pending timed check.
      StopTimer();
   }
}
