/*
 * Message that a worker thread can process. It carries a thread attribute ID, a cancel flag that
 * is visible across threads, and an optional worker thread that follow-up messages are posted to.
 * Subclasses override the confirm, error and watchdog hooks, which do nothing here.
 */
package com.zenbelio.messages;

import com.zenbelio.threads.CWorkerThread;
import com.zenbelio.threads.IWatchDogListener;

import java.awt.Component;

public class CWorkerThreadMsg extends CAttrMsg implements IWatchDogListener{
   private long m_lThreadAttrID;
   /**
    * Volatile so that a cancel set on one thread is seen, without locking, by the thread running
    * the message.
    */
   private volatile boolean m_bCancel = false;
   private CWorkerThread m_rPostBackTo;
   public CWorkerThreadMsg(int nMsgID) {
      super(nMsgID);

      // -1 marks that no thread attribute ID was given.
      _CWorkerThreadMsg(-1L);
   }
   public CWorkerThreadMsg(int nMsgID, long lThreadAttrID) {
      super(nMsgID);

      _CWorkerThreadMsg(lThreadAttrID);
   }
   private void _CWorkerThreadMsg(long lThreadAttrID) {
      m_lThreadAttrID = lThreadAttrID;
   }
   public void Destroy() {
      m_rPostBackTo = null;
      super.Destroy();
   }
   public void SetThreadAttrID(long lThreadAttrID) {
      m_lThreadAttrID = lThreadAttrID;
   }
   public long GetThreadAttrID() {
      return (m_lThreadAttrID);
   }

   /**
    * Returns true only when the flag actually flips, so calling SetCancel(true) twice returns true
    * and then false.
    */
   public boolean SetCancel(boolean bCancel) {
      boolean bChanged = false;
      if (m_bCancel != bCancel) {
         m_bCancel = bCancel;
         bChanged = true;
      }
      return (bChanged);
   }
   public boolean GetCancel() {
      return (m_bCancel);
   }
   public void SetPostBackTo(CWorkerThread rPostBackTo) {
      m_rPostBackTo = rPostBackTo;
   }

   /**
    * Drops the message without notice when no target was set, or after Destroy has cleared the
    * target.
    */
   protected void PostBack(CWorkerThreadMsg rMsg) {
      if (m_rPostBackTo != null) {
         m_rPostBackTo.NewMessage(rMsg);
      }
   }

   /** Hook for subclasses, called before a confirmation is shown.
    *  Does nothing by default.
    */
   public void OnConfirm(Component rSource, Component rCenterTo) {
   }

   /** Hook for subclasses, called before an error is shown.
    *  Does nothing by default.
    */
   public void OnError(Component rSource, Component rCenterTo) {
   }

   public boolean IsWatchDogExpired() {
      boolean bIsExpired = false;

      return (bIsExpired);
   }

   public void OnTriggeredWatchDog() {

   }
}
