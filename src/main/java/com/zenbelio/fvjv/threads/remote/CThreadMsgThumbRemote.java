/*
 * Fetches a thumbnail of a remote file. RetrieveThumb downloads it at the requested size into a
 * temporary file, resuming from the previous listing size when allowed. When the download succeeds
 * it decodes the file into the thumbnail image, then removes the file. It returns a two-element
 * code array: -1/11013 when no temp file could be made and -1/11000 when there is no connection.
 * CreateThreadMsgCreateDir supplies the remote flavour of the directory-creation message.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.strings.CString;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 *  message to get thumbnail
 *  @see com.zenbelio.fvjv.threads.CThreadMsg
 */
public class CThreadMsgThumbRemote extends CThreadMsgThumb {

    //-------- Constructor
    public CThreadMsgThumbRemote(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType,
                                 int nThumbWidth, int nThumbHeight, boolean bIsPreview) {
        super(tThread, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview);
        InitVars();
    }
    protected CThreadMsgThumbRemote(CWorkerThreadID rCopyFrom) {
        super(rCopyFrom);
        // The base already copied its portion, and this class has no fields, so Copy with false
        // changes nothing.
        if (rCopyFrom instanceof CThreadMsgThumbRemote) Copy((CThreadMsgThumbRemote)rCopyFrom, false);
    }

    //----------- Reset variables
    private void InitVars() {
    }

    //------------ Copy method
    public boolean Copy(CThreadMsgThumbRemote rCopyFrom, boolean bCallSuper) {
        boolean bChanged = false;
        if ( (rCopyFrom != null) && (bCallSuper) ) { if (super.Copy(rCopyFrom, bCallSuper)) bChanged = true; }

        return bChanged;
    }

    public Object clone() {
        return new CThreadMsgThumbRemote(this);
    }

    //--------
    //[sfrom path, long, send path, int, int] in, error code out
    protected int[] RetrieveThumb(String sFromPath, long lFromSize, String sToPath, int nThumbWidth, int nThumbHeight) {
        // Stays null if SendDownload returns null, and the caller then receives null.
        int[] anRetCodes = null;

        if (GetSUConnection() != null) {
            //--------create tmp download file
            String sName = CString.GetFileName(sToPath);
            if (sName != null) {
                // Only the last extension is removed: "photo.jpg" gives "photo" and "a.tar.gz"
                // gives "a.tar". ".hidden" gives an empty prefix, which CreateTempFile handles by
                // retrying with a longer name.
                int nLastPos = sName.lastIndexOf('.');
                if ( (nLastPos >= 0) && (nLastPos < sName.length()) ) sName = sName.substring(0, nLastPos);
            }
            String sExt = CString.GetFileExtension(sToPath, false, true);
            File fThumb = CreateTempFile(sName, sExt);

            if (fThumb != null) {
                //Allow resume for thumbnail retrieval
                long lResumeStartIdx = -1;
                // -1 asks for a full download; otherwise the transfer resumes at the previously
                // listed size.
                if (CanUsePrevListPath(sToPath)) lResumeStartIdx = GetPrevListPathSize();

                anRetCodes = GetSUConnection().SendDownload(sFromPath, lFromSize, fThumb.getAbsolutePath(),
                    true, nThumbWidth, nThumbHeight, lResumeStartIdx);

                // The HTTP code is not checked, only result 0. If ImageIO.read returns null
                // because no reader decodes the file, the thumbnail stays unset while the codes
                // still report success.
                if ( (anRetCodes != null) && (anRetCodes.length == 2) && (anRetCodes[1] == 0) ) { //load the downloaded thumbnail
                    BufferedImage rImage = null;
                    try { rImage = ImageIO.read(fThumb);} catch (IOException ioe) { if (DEBUG) ioe.printStackTrace(); }

                    if (rImage != null) SetThumbImage(new ImageIcon(rImage));
                }
            }
            else { //error creating the tmp file
                anRetCodes = new int[2];
                anRetCodes[0] = -1;
                anRetCodes[1] = 11013;
            }

            //finally remove the tmp file
            if ( (fThumb != null) && (fThumb.exists()) ) { if (!fThumb.delete()) fThumb.deleteOnExit(); }
        }
        else { //error, no connection
            anRetCodes = new int[2];
            anRetCodes[0] = -1;
            anRetCodes[1] = 11000;
        }

        return anRetCodes;
    }

    //----------
    public static File CreateTempFile(String sName, String sExt) {
        File fRet = null;

        // File.createTempFile rejects prefixes shorter than three characters, so "ab" is retried
        // as "TEMP_ab". It returns null if both attempts fail, which RetrieveThumb reports as
        // 11013.
        try { fRet = File.createTempFile(sName, sExt);} catch (java.io.IOException ioe) { if (DEBUG) ioe.printStackTrace(); }
        catch (java.lang.IllegalArgumentException iae) { //possible prefix string too short
            //so try again with a longer name
            sName = "TEMP_" + sName;
            try { fRet = File.createTempFile(sName, sExt);
            } catch (Exception e) {
                if (DEBUG) e.printStackTrace();
            }
        }

        return fRet;
    }

    //----------- Create a thread message to create the parent directories
    @Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom) {
        // Returns null for a null source; otherwise builds a remote create-dir message from the
        // source's thread, source, client info and compression type.
        CThreadMsgCreateDir rMsg = null;

        if (rCopyFrom != null) {
            rMsg = new CThreadMsgCreateDirRemote(
                rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(),
                rCopyFrom.GetCompressionType(), false);
        }

        return rMsg;
    }
}
