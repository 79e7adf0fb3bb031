package com.zenbelio.messages;

import com.zenbelio.ui.CRhinoApp;

/**
 * Upload message whose source is local and whose target is on the SU server. IsTargetLocal always
 * reports false.
 */
public class CUploadMsg extends CTransferMsg {
   /**
     * Creates an upload message whose target is remote.
     *
     * @param sHost The DNS name or IP address of the SU server.
     *
     * @param lServerPort The port that the SU server is listening on.
     *
     * @param bIsSecure If true, indicates that an SSL connection should be used
     * to connect to the SU server, false indicates no encryption.
     *
     * @param lHeaderPort The header port passed on to the transfer.
     *
     * @param sUserAgent The User-Agent HTTP header field to send to the server.
     *
     * @param sEncSessionID The encrypted session ID used for requests to the
     * SU server.
     *
     * @param lUITransferID The CUI's transfer ID associated with this transfer.
     *
     * @param sAbsPathSrc The absolute path where the transfer file(s) come from.
     *
     * @param bSrcIsDir Whether the source is a directory.
     *
     * @param bMove Whether the source should be moved instead of copied.
     *
     * @param sAbsPathTrg The path where the transfer file(s) should go to.
     *
     * @param bTrgIsDir Whether the target is a directory.
     */
   public CUploadMsg(
      String sHost,
      long lServerPort,
      boolean bIsSecure,
      long lHeaderPort,
      String sUserAgent,
      String sEncSessionID,
      long lUITransferID,
      String sAbsPathSrc,
      boolean bSrcIsDir,
      boolean bMove,
      String sAbsPathTrg,
      boolean bTrgIsDir
   ) {
      // Message ID 4225 selects OnSendUpload in OnMessage. The two fixed flags passed after the
      // transfer ID and after bMove mark the source as local and the target as not local.
      super(
         4225,
         sHost,
         lServerPort,
         bIsSecure,
         lHeaderPort,
         sUserAgent,
         sEncSessionID,
         lUITransferID,
         true,
         sAbsPathSrc,
         bSrcIsDir,
         bMove,
         false,
         sAbsPathTrg,
         bTrgIsDir
      );
   }
   /**
    * Only ID 4225 is handled here. Every other ID goes to the parent transfer handling.
    */
   public void OnMessage() {
      switch(GetMsgID()) {
         case 4225:
            OnSendUpload();
            break;
         default:
            super.OnMessage();
            break;
      }
   }
   protected void OnSendUpload() {
      OnSendTransfer();
   }
   public boolean IsTargetLocal() {
      return false;
   }

   protected int GetMsgID_OnRecvTransferring() {
      return (4263);
   }
   protected int GetMsgID_OnRecvTransfer() {
      return (4226);
   }
   /**
    * Returns {HTTP status, result code}. Both stay -1 when there is no SU connection. The source's
    * modified time is sent with the create, or -1 when there is no source.
    */
   protected int[] CreateTargetDir() {
      int anRet[] = new int[2];
      anRet[0] = -1;
      anRet[1] = -1;

      long lLastModifiedTimestamp = -1;
      if (GetSource() != null) {
         lLastModifiedTimestamp = GetSource().GetTimestampModified();
      }

      if (GetSUConnection() != null) {
         anRet = GetSUConnection().SendCreateDir(GetTargetPath(), lLastModifiedTimestamp);
      }

      // HTTP 200 with a success result code: ask the UI to relist
      if (anRet[0] == 200 && anRet[1] == 0) {
         CUIMessage rUIMsg = new CUIMessage(8012, this);
         if (CRhinoApp.GET_RHINO_APP() != null) {
            CRhinoApp.GET_RHINO_APP().OnMessage(rUIMsg);
         }
      }

      return (anRet);
   }
   /**
    * Returns {HTTP status, result code}. Result code 11000 means there is no SU connection, and
    * 11012 means there is no source file. A UI relist message (8012) is posted after every
    * attempted send, whether it succeeded or failed.
    */
   protected int[] TransferFile(long lResumeStartIdx) {
      int anRet[] = new int[2];
      anRet[0] = -1;
      anRet[1] = -1;

      if (GetSUConnection() != null) {
         if (GetSourceFileEx() != null) {
            anRet = GetSUConnection().SendUpload(
               GetUniqueID(),
               GetSourcePath(),
               GetSourceFileEx().GetSize(),
               GetTargetPath(),
               lResumeStartIdx
            );
            // Cancel is cleared around the relist so it runs even for a cancelled transfer. It is
            // then put back so the caller still sees the cancel.
            if (GetTarget() == null) {
               if (GetMsgID() == 4201) {
                  boolean bWasCancelled = GetCancel();
                  SetCancel(false);
                  GetTargetFile_Relist();
                  SetCancel(bWasCancelled);
               }
            }

            CUIMessage rUIMsg = new CUIMessage(8012, this);
            if (CRhinoApp.GET_RHINO_APP() != null) {
               CRhinoApp.GET_RHINO_APP().OnMessage(rUIMsg);
            }
         } else {
            anRet[1] = 11012;
         }
      } else {
         anRet[1] = 11000;
      }

      return (anRet);
   }
   public boolean CanPlayErrorSound() {
      return (true);
   }
}
