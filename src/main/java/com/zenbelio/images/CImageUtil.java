package com.zenbelio.images;

import com.zenbelio.attrs.CAttr;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class CImageUtil
{
	/**
	 * Enumeration of scaling operations.
	 *
	 */
	public static enum SCALE_OPTION
	{
		FIT_TO_TARGET,
		SHRINK,
		ENLARGE
	}
	
	/**
	 * This method is used to scale a high resolution image
	 * to a low resolution image.  The 'nScaleOpt' specifies whether to
	 * only scale the original image to fit within the bounds specified by
	 * 'nWidth' and 'nHeight' (when the original image is too large) or also
	 * scale up the image (when the original image is too small). The resulting image
	 * will certainly not be larger than 'nWidth' and '
	 * nHeight'. 
	 * 
	 * The resulting width and height may be smaller than those specified. This
	 * is because the original image width - height relation is maintained when
	 * scaling the image.
	 * 
	 * @param jOriginalImage -- The image to scale.
	 * @param nWidth -- Maximum width of the scaled image.
	 * @param nHeight -- Maximum height of the scaled image.
	 * @param nScaleOpt -- Scale option: shrink, enlarge (or both).
	 * @return -- Scaled image.
	 */
	public static Image CreateScaledImage(Image jOriginalImage, int nWidth, int nHeight, SCALE_OPTION nScaleOpt)
	{
		// Passing a null component means this overload scales without reference to any component.
		return CreateScaledImage(null, jOriginalImage, nWidth, nHeight, nScaleOpt);
	}
	
	/**
	 * Resize the original image so that it fits the specified height and width.
	 * If the ratio between the height and the width does not exactly correspond,
	 * it is made sure that the whole image will be contained in the given space.
	 * 
	 * @param rComp -- The component in which the extracted image will be displayed.
	 * @param rOriginalImage -- The original image.
	 * @param nWidth -- The width of the new image.
	 * @param nHeight -- The height of the new image.
	 * @param nScaleOpt -- Scale option: shrink, enlarge (or both).
	 * @return -- The resized image that is contained in the specified height and width.
	 */
	public static Image CreateScaledImage(Component rComp, Image rOriginalImage, int nWidth, int nHeight, SCALE_OPTION nScaleOpt)
	{
		Image rWorkImage = rOriginalImage;
		Image rRetImage = null;

		if(rOriginalImage != null) {
			int nImageWidth = rOriginalImage.getWidth(null);
			int nImageHeight = rOriginalImage.getHeight(null);
			
			// A width or height of zero or less, for example an image that has not loaded, skips
			// scaling and returns the original unchanged.
			if(nImageWidth > 0 && nImageHeight > 0)
			{
				rWorkImage = rOriginalImage;
				//Find the image's aspect ration.
				float fAspectRatio = (float)nImageWidth / (float)nImageHeight;
				
				//Guess width and height.
				int nTargetWidth;
				int nTargetHeight;
				// The longer side is fitted first, and the other side is derived from the aspect
				// ratio. Example: 800x400 into 100x100 gives 100x50.
				if(nImageWidth > nImageHeight)
				{
					// guess the target width
					nTargetWidth = nWidth;
					
					// guess the target height
					nTargetHeight = (int) (nTargetWidth / fAspectRatio);
					
					// If the derived side is still too large, the fit is recomputed from the other
					// limit so both bounds are kept.
					if(nTargetHeight > nHeight)
					{
						//tried to exceed the maximum height, try width instead
						nTargetHeight = nHeight;
						nTargetWidth = (int) (fAspectRatio * nTargetHeight);
					}
				}
				else
				{
					// guess the target height
					nTargetHeight = nHeight;
					
					// guess the target width
					nTargetWidth = (int) (fAspectRatio * nTargetHeight);
					
					if(nTargetWidth > nWidth)
					{
						//tried to exceed the maximum width, try height instead
						nTargetWidth = nWidth;
						nTargetHeight = (int) (nTargetWidth / fAspectRatio);
					}
				}
							
				boolean bScaleIt = false;
				// check that we're not trying to exceed the the maximum values
				if(nScaleOpt == SCALE_OPTION.SHRINK && (nTargetWidth < nImageWidth || nTargetHeight < nImageHeight)) {
					bScaleIt = true;
				}
				else if(nScaleOpt == SCALE_OPTION.ENLARGE && (nTargetWidth > nImageWidth || nTargetHeight > nImageHeight)) {
					bScaleIt = true;
				}
				else if(nScaleOpt == SCALE_OPTION.FIT_TO_TARGET && (nTargetWidth != nImageWidth || nTargetHeight != nImageHeight)) {
					// both
					bScaleIt = true;
				}
			
				if(bScaleIt) {
					// create the new image
					rWorkImage = rOriginalImage.getScaledInstance(nTargetWidth, nTargetHeight, Image.SCALE_AREA_AVERAGING);
				}
			}
			//immediate
			rRetImage = rWorkImage;
		}

		// Null is returned only for a null input; otherwise the original or a scaled copy comes
		// back.
		return rRetImage;
	}
	
	public static ImageIcon GetImageFromFile(String sAbsPath)
	{
		ImageIcon rImageIcon = null;
		BufferedImage rImage = null;
		
		try {
			// A null or empty path, a missing file, or an unreadable file all return null rather
			// than throwing.
			if(sAbsPath != null && !sAbsPath.isEmpty()) {
				File fFile = new File(sAbsPath);
				
				if(fFile != null && fFile.exists()) {
					rImage = ImageIO.read(fFile);
				}
			}
		} catch (IOException ioe) {
			// The read error is printed only in debug builds; callers see just the null result.
			if(CAttr.DEBUG) {
				ioe.printStackTrace();
			}
		}
		
		if(rImage != null) {
			rImageIcon = new ImageIcon(rImage);
		}
		
		return rImageIcon;
	}
}
