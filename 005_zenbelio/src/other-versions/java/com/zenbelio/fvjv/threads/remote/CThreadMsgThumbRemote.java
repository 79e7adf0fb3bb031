/*
 * Fetches a server-made thumbnail of a remote file. RetrieveThumb builds a temp file from the
 * target path's base name and extension, then downloads into it in thumbnail mode at the requested
 * size. When the result code is 0, it decodes the file with ImageIO and stores it as an ImageIcon.
 * The temp file is then deleted whether or not the download worked. The reply codes go back to the
 * base thumbnail message.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class CThreadMsgThumbRemote
	extends CThreadMsgThumb
{
	public CThreadMsgThumbRemote(final Thread tThread,
			final Object rSource,
			final CClientInfo rClientInfo,
			final int nThumbWidth,
			final int nThumbHeight,
			final boolean bIsPreview)
	{
		super(tThread,
				rSource,
				rClientInfo,
				nThumbWidth,
				nThumbHeight,
				bIsPreview);

		InitVars();
	}

	protected CThreadMsgThumbRemote(final CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgThumbRemote)
		{
			Copy((CThreadMsgThumbRemote) rCopyFrom,
					false);
		}
	}

	private void
			InitVars()
	{
	}

	public boolean
			Copy(final CThreadMsgThumbRemote rCopyFrom,
					final boolean bCallSuper)
	{
		boolean bChanged = false;

		if (rCopyFrom != null)
		{
			if (bCallSuper)
			{
				if (super.Copy(rCopyFrom,
						bCallSuper))
				{
					bChanged = true;
				}
			}
		}

		return bChanged;
	}

	@Override
	public Object clone()
	{
		return new CThreadMsgThumbRemote(this);
	}

	@Override
	protected int[]
			RetrieveThumb(final String sFromPath,
					final long lFromSize,
					final String sToPath,
					final int nThumbWidth,
					final int nThumbHeight)
	{
		int[] anRetCodes = null;

		if (GetSUConnection() != null)
		{
			String sName = CString.GetFileName(sToPath);

			if (sName != null)
			{
				// Drops the extension from the base name, so "photo.jpg" becomes "photo", which is
				// used as the temp file prefix.
				int nLastPos = sName.lastIndexOf('.');

				if ((nLastPos >= 0) &&
						(nLastPos < sName.length()))
				{
					sName = sName.substring(0,
							nLastPos);
				}
			}

			final String sExt = CString.GetFileExtension(sToPath,
					false,
					true);
			final File fThumb = CreateTempFile(sName,
					sExt);

			if (fThumb != null)
			{
				long lResumeStartIdx = -1;

				if (CanUsePrevListPath(sToPath))
				{
					lResumeStartIdx = GetPrevListPathSize();
				}

				// The true flag with a width and height asks for a scaled thumbnail rather than
				// the whole file.
				anRetCodes = GetSUConnection().SendDownload(sFromPath,
						lFromSize,
						fThumb.getAbsolutePath(),
						true,
						nThumbWidth,
						nThumbHeight,
						lResumeStartIdx);

				// Only the result code is checked here. ImageIO.read returns null for a format it
				// cannot decode, and then no thumbnail is set.
				if ((anRetCodes != null) &&
						(anRetCodes.length == 2) &&
						(anRetCodes[1] == 0))
				{
					BufferedImage rImage = null;

					try
					{
						rImage = ImageIO.read(fThumb);
					}
					catch (final IOException ioe)
					{
						if (DEBUG)
						{
							ioe.printStackTrace();
						}
					}

					if (rImage != null)
					{
						SetThumbImage(new ImageIcon(rImage));
					}
				}
			}

			// Deletion is tried whatever the outcome; if it fails, the file is marked for removal
			// when the JVM exits.
			if ((fThumb != null) &&
					(fThumb.exists()))
			{
				if (!fThumb.delete())
				{
					fThumb.deleteOnExit();
				}
			}
		}

		return anRetCodes;
	}

	/**
	 * File.createTempFile throws IllegalArgumentException for a prefix shorter than three
	 * characters, so a second try uses a "TEMP_" prefix: "ab" becomes "TEMP_ab". Returns null on
	 * IOException or when the second try fails.
	 */
	public static File
			CreateTempFile(final String sName,
					final String sExt)
	{
		File fRet = null;
		String sNewName = sName;

		try
		{
			fRet = File.createTempFile(sNewName,
					sExt);
		}
		catch (final IOException ioe)
		{
			if (DEBUG)
			{
				ioe.printStackTrace();
			}
		}
		catch (final IllegalArgumentException iae)
		{
			sNewName = "TEMP_" + sNewName;

			try
			{
				fRet = File.createTempFile(sNewName,
						sExt);
			}
			catch (final Exception e)
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			}
		}

		return fRet;
	}

	@Override
	protected CThreadMsgCreateDir
			CreateThreadMsgCreateDir(final CThreadMsg rCopyFrom)
	{
		CThreadMsgCreateDir rMsg = null;

		if (rCopyFrom != null)
		{
			rMsg = new CThreadMsgCreateDirRemote(rCopyFrom.GetThread(),
					rCopyFrom.GetSource(),
					rCopyFrom.GetClientInfo(),
					false);
		}

		return rMsg;
	}
}

/* vim: set expandtab tabstop=4 shiftwidth=4 softtabstop=4: */
