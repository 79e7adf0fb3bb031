/*
 * Fetches thumbnails from the server. TransferFile asks the SU connection to download the source
 * at the thumb size straight into the cache target. It then loads that file as the icon when the
 * SU code is 0.
 */
package com.zenbelio.messages;

@SuppressWarnings("serial")
public class CThumbnailMsg_Remote extends CThumbnailMsg {


	public CThumbnailMsg_Remote(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent,
			String sEncSessionID, long lUITransferID,
			String sAbsPathSource, boolean bSourceIsDir, int nWidth, int nHeight, boolean bIsPreview, CSUMsg rFileOpMsg){
		super(sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID, false, sAbsPathSource, bSourceIsDir,
				false,	nWidth, nHeight,  bIsPreview, rFileOpMsg); //Should always be false
	}

	@Override
	protected int[] TransferFile(long lResumeStartIdx)
	{
		int[] anRet = new int[2];
		anRet[0] = -1;
		anRet[1] = -1;

		if(GetSUConnection()!=null)
		{
			anRet = GetSUConnection().SendDownload(GetSourcePath(), 0, GetTargetPath(),
					true, GetThumbWidth(), GetThumbHeight(), 0);

			if(anRet!=null && anRet.length==2 && anRet[1]==0)
				InitThumbImageIconFromCache();
		}
		else
		{
			// Without a connection, slot 1 is set to 11000 and slot 0 stays -1.
			anRet[1] = 11000;
		}
		return anRet;
	}




}
