package com.zenbelio.images;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DirectColorModel;

/**
 * Class that implements the tinting of an object (usually and image).
 */
public class CColorTintFilter extends CAbstractFilter
{
	/**
	 * Mixing color.
	 */
	private Color m_clrMix = Color.WHITE;
	
	/**
	 * Color mix value.
	 */
	private float m_fMixValue = 0.0f;
	
	/**
	 * Array of red values.
	 */
	private int m_anPreMultipliedRed[];
	
	/**
	 * Array of green values.
	 */
	private int m_anPreMultipliedGreen[];
	
	/**
	 * Array of blue values.
	 */
	private int m_anPreMultipliedBlue[];

	/**
	 * Public constructor.
	 * 
	 * @param clrMix - The color to use for mixing.
	 * @param fMixValue - The mixing value.
	 */
	public CColorTintFilter(Color clrMix, float fMixValue)
	{
		// The constructor goes through SetMixes, so null colors are rejected and the lookup tables
		// are always built before filter runs.
		SetMixes(clrMix, fMixValue);
	}

	/**
	 * Returns the mixing amount.
	 * 
	 * @return -- The mixing amount.
	 */
	public float GetMixValue()
	/* CONST METHOD */
	{
		return m_fMixValue;
	}

	/**
	 * Sets the mixing value.
	 * 
	 * @param fMixVal - The mixing value.
	 */
	public void SetMixValue(float fMixVal)
	{
		SetMixes(GetMixColor(), fMixVal);
	}

	/**
	 * Returns the mixing color.
	 * 
	 * @return -- The mixing color.
	 */
	public Color GetMixColor()
	/* CONST METHOD */
	{
		return m_clrMix;
	}

	/**
	 * Sets the mixing color.
	 * 
	 * @param clrMix - The mixing color.
	 */
	public void SetMixColor(Color clrMix)
	{
		SetMixes(clrMix, GetMixValue());
	}

	/**
	 * Sets the mixing value and mixing color in one call. This
	 * keeps the color array from being re-computed twice.
	 * 
	 * @param clrMix - The color with which to mix.
	 * @param fMixValue - The mixing value.
	 */
	private void SetMixes(Color clrMix, float fMixValue)
	{
		if (clrMix == null) 
			throw new IllegalArgumentException("clrMix cannot be null");
		
		m_clrMix = clrMix;

		// The mix value is clamped to 0 to 1 so every table entry stays in 0 to 255 and cannot
		// spill into the next channel.
		if (fMixValue < 0)
	        fMixValue = 0;
		else if (fMixValue > 1)
			fMixValue = 1;
		
		m_fMixValue = fMixValue;

		// pre-multiply the mix color and the mix value
		int nMixRed = (int) (clrMix.getRed() * fMixValue);
		int nMixGreen = (int) (clrMix.getGreen() * fMixValue);
		int nMixBlue = (int) (clrMix.getBlue() * fMixValue);

		float fFactor = 1.0f - fMixValue;

		// New tables are built on every change, so a filter that is running reads either the old
		// set or the new set.
		m_anPreMultipliedRed = new int[256];
		m_anPreMultipliedGreen = new int[256];
		m_anPreMultipliedBlue = new int[256];

		int nIdx;
		for (nIdx = 0; nIdx < 256; nIdx++) 
		{
			int nValue = (int) (nIdx * fFactor);
			m_anPreMultipliedRed[nIdx] = (nValue + nMixRed);
			m_anPreMultipliedGreen[nIdx] = (nValue + nMixGreen);
			m_anPreMultipliedBlue[nIdx] = (nValue + nMixBlue);
		}
	}

	/**
	 * This method creates a BufferedImage and calls MixColor(int[])
	 * to do the actual work for each pixel.
	 * 
	 * @param src - The source image.
	 * @param dst - The destination image.
	 * 
	 * @return -- The filtered image.
	 */
	@Override
	public BufferedImage filter(BufferedImage src, BufferedImage dst)
	{
		if (dst == null)
		{
			// If no destination is given, a non-premultiplied 32-bit ARGB model is used, which
			// matches the packing MixColor expects.
			DirectColorModel directCM = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000);
			dst = createCompatibleDestImage(src, directCM);
		}

		int nWidth = src.getWidth();
		int nHeight = src.getHeight();

		// One int per pixel; a very large image can make width times height overflow.
		int anPixels[] = new int[nWidth * nHeight];
		CGraphicsUtilities.GetPixels(src, 0, 0, nWidth, nHeight, anPixels);
		MixColor(anPixels);
		CGraphicsUtilities.SetPixels(dst, 0, 0, nWidth, nHeight, anPixels);

		return dst;
	}

	/**
	 * This method does its color change on an array of ARGB int.
	 * 
	 * @param anPixels - The pixel array.
	 */
	private void MixColor(int[] anPixels)
	{
		int nIdx;

		for (nIdx = 0; nIdx < anPixels.length; nIdx++)
		{
			int nRGB = anPixels[nIdx];

			anPixels[nIdx] = MixColor(anPixels[nIdx]);
		}
	}

	/**
	 * Mixes the source color with the mixing color.
	 * The source color is expected to be in
	 * ARGB format with alpha (0xAARRGGBB).
	 *
	 * @param nRGB - The source color.
	 * 
	 * @return -- The mixed color, with the source alpha kept.
	 */
	public int MixColor(int nRGB)
	{
		int nRet = 0;
		// Alpha is kept in its own bits and ORed back unchanged, so tinting never alters
		// transparency.
		int nAlpha = (nRGB & 0xFF000000);
		int nRed = ((nRGB >> 16) & 0xFF);
		int nGreen = ((nRGB >> 8) & 0xFF);
		int nBlue = (nRGB & 0xFF);

		// get the pre-multipled values
		// for this color.
		nRet = m_anPreMultipliedRed[nRed];
		nRet = nRet << 16;
		nRet = nRet | (m_anPreMultipliedGreen[nGreen] << 8);
		nRet = nRet | m_anPreMultipliedBlue[nBlue];			//Blue.
		nRet = nRet | nAlpha;								//Alpha.

		return nRet;
	}
}
