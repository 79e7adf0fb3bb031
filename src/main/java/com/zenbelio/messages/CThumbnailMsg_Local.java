/*
 * Builds thumbnails for local files without any server transfer. TransferFile reads the source
 * image and shrinks it to the thumb size. It keeps the result as the message's icon and writes it
 * as a JPEG to the cache target that OnSendThumbnail set. Results use the same two-slot form, with
 * 200 in slot 0 and the outcome in slot 1.
 */
package com.zenbelio.messages;

import com.zenbelio.images.CImageUtil;
import com.zenbelio.strings.CString;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public class CThumbnailMsg_Local extends CThumbnailMsg {

	public CThumbnailMsg_Local(	String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, 
			String sEncSessionID, long lUITransferID,
			String sAbsPathSource, boolean bSourceIsDir, int nWidth, int nHeight, boolean bIsPreview, CSUMsg rFileOpMsg){
		super(sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID, true, sAbsPathSource, bSourceIsDir, 
				true, nWidth, nHeight, bIsPreview, rFileOpMsg);		//Local file systems are handled locally, not remotely...
	}

	@Override
	protected int[] TransferFile(long lResumeStartIdx)
	{
		int[] anRet = new int[2];
		anRet[0] = 200;
		anRet[1] = -1;
		ImageIcon rThumbImageIcon = GetScaledImage(GetSourcePath(), GetThumbWidth(), GetThumbHeight());

		// When cancelled, nothing is stored or written and slot 1 stays -1.
		if(!GetCancel()) //Don't create thumbnail if canceling transfer
		{
			SetThumbImageIcon(rThumbImageIcon);

			if(rThumbImageIcon!=null)
			{
				try
				{
					Image rImg = rThumbImageIcon.getImage();
					RenderedImage rRenderedImg = null;
					// ImageIO.write needs a RenderedImage, so any other Image type is first
					// painted onto an RGB BufferedImage of the icon's size.
					if(rImg instanceof RenderedImage)
						rRenderedImg = (RenderedImage)rImg;
					else {
						BufferedImage rBufferedImg = new BufferedImage(rThumbImageIcon.getIconWidth(), rThumbImageIcon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
						Graphics2D g = rBufferedImg.createGraphics();
						g.drawImage(rImg, 0, 0, null);
						g.dispose();
						rRenderedImg = rBufferedImg;
					}

					ImageIO.write(rRenderedImg, "jpeg", new File(GetTargetPath()));
					anRet[1] = 0;
				}
				catch (IOException e)
				{
					if(DEBUG) e.printStackTrace();
					anRet[1] = -5;
				}
			}
			else
			{
				// GetScaledImage returns null when reading or scaling throws; that case is
				// reported as 602.
				anRet[1] = 602;
			}
		}

		return anRet;
	}


	private ImageIcon GetScaledImage(String sAbsPath, int nWidth, int nHeight)
	{
		ImageIcon iRetImage = null;
		// Any exception while reading or scaling is swallowed, and null is returned, as it also is
		// on cancel.
		sAbsPath = CString.MakeForwardSlashes(sAbsPath);

		try {
			BufferedImage rBufImg = ImageIO.read(new File(sAbsPath));
			if(!GetCancel())
			{
				iRetImage = new ImageIcon(rBufImg);
				Image rScaledImage = CImageUtil.CreateScaledImage(null, rBufImg, nWidth, nHeight, CImageUtil.SCALE_OPTION.SHRINK);
				iRetImage = new ImageIcon(rScaledImage);
			}
		}
		catch (Exception e)
		{
			if(DEBUG) e.printStackTrace();
		}

		return iRetImage;
	}




}
