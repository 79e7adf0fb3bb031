/*
 * Tints an image by blending each pixel's red, green and blue toward a mix color by a fraction
 * from 0 to 1, leaving alpha as it was. Every change of color or fraction goes through SetMixes,
 * which clamps the fraction and rebuilds three 256-entry lookup tables. filter then reads all
 * source pixels, maps each through those tables with MixColor and writes them to the destination.
 */
package com.zenbelio.base.gui.images;

import com.zenbelio.images.CAbstractFilter;
import com.zenbelio.images.CGraphicsUtilities;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DirectColorModel;

public class CColorTintFilter extends CAbstractFilter
{
    // vars
    private Color m_clrMix = Color.WHITE;              // the mix color
    private float m_fMixValue = 0f;                    // the mix value
    /**
     * Each table is indexed by a source channel value 0..255 and holds the blended result, so
     * filtering needs no arithmetic per pixel.
     */
    private int[] m_anPreMultipliedRed;                // the pre-multiplied value of each possible value mixed with red        
    private int[] m_anPreMultipliedGreen;              // the pre-multiplied value of each possible value mixed with green
    private int[] m_anPreMultipliedBlue;               // the pre-multiplied value of each possible value mixed with blue

    // *****************************************************************
    
    // constructor with color 
    public CColorTintFilter(Color clrMix, float fMixValue)
    {
        // Going through SetMixes applies the null check and the clamp, and builds the tables
        // before filter can use them.
        SetMixes(clrMix, fMixValue);
    }

    
    // *****************************************************************

    // methods
    public float GetMixValue()
    {
        return (m_fMixValue);
    }

    public void SetMixValue(float fMixVal)
    {
        SetMixes(GetMixColor(), fMixVal);
    }

    public Color GetMixColor()
    {
        return (m_clrMix);
    }
    
    public void SetMixColor(Color clrMix)
    {
        SetMixes(clrMix, GetMixValue());
    }
    
    private void SetMixes(Color clrMix, float fMixValue)
    {
        // argument checks
        if (clrMix == null)
        {
            // The exception is thrown before any field changes, so the previous color, fraction
            // and tables stay in effect.
            throw new IllegalArgumentException("clrMix cannot be null");
        }
        
        // set tint color
        m_clrMix = clrMix;
        
        // set mix value
        if (fMixValue < 0)
        {
            // The clamp keeps every table entry within 0..255, because the truncated sum of
            // nIdx*(1-f) and channel*f never exceeds 255; a larger entry would spill into the
            // neighbouring channel when shifted.
            fMixValue = 0f;
        }
        else if (fMixValue > 1)
        {
            fMixValue = 1f;
        }
        m_fMixValue = fMixValue;

        // pre-multiply mixed values
        int nMixRed = (int) (clrMix.getRed() * fMixValue);
        int nMixGreen = (int) (clrMix.getGreen() * fMixValue);
        int nMixBlue = (int) (clrMix.getBlue() * fMixValue);
        float fFactor = 1 - fMixValue;
        m_anPreMultipliedRed = new int[256];
        m_anPreMultipliedGreen = new int[256];
        m_anPreMultipliedBlue = new int[256];
        for (int nIdx = 0; nIdx < 256; nIdx++)
        {
            // For example, with fraction 0.5 and a red of 255, nMixRed is 127, and index 100 gives
            // 50 + 127 = 177.
            int nValue = (int) (nIdx * fFactor);
            m_anPreMultipliedRed[nIdx] = nValue + nMixRed;
            m_anPreMultipliedGreen[nIdx] = nValue + nMixGreen;
            m_anPreMultipliedBlue[nIdx] = nValue + nMixBlue;
        }
    }

    
    // *****************************************************************
    
    // filter methods
    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dst)
    {
        if (dst == null)
        {
            // The masks give a 32-bit ARGB layout, with alpha in the top byte.
            DirectColorModel directCM = new DirectColorModel(32, 0x00ff0000, 0x0000ff00, 0x000000ff, 0xff000000);
            dst = createCompatibleDestImage(src, directCM);
        }

        int nWidth = src.getWidth();
        int nHeight = src.getHeight();
        int[] anPixels = new int[nWidth * nHeight];
        CGraphicsUtilities.GetPixels(src, 0, 0, nWidth, nHeight, anPixels);
        MixColor(anPixels);
        CGraphicsUtilities.SetPixels(dst, 0, 0, nWidth, nHeight, anPixels);
    
        return (dst);
    }
    
    private void MixColor(int[] anPixels)
    {
        // loop through pixels and mix tint color
        for (int nIdx = 0; nIdx < anPixels.length; nIdx++)
        {
            int nARGB = anPixels[nIdx];
            anPixels[nIdx] = MixColor(anPixels[nIdx]);
        }
    }

    
    // *****************************************************************

    // methods
    public int MixColor(int nARGB)
    {
        // Alpha is copied unchanged, and each color byte is replaced by its table entry and
        // shifted back into place.
        int nColor = (nARGB & 0xff000000) |
           m_anPreMultipliedRed[(nARGB >> 16) & 0xff] << 16 |
           m_anPreMultipliedGreen[(nARGB >> 8) & 0xff] << 8 |
           m_anPreMultipliedBlue[nARGB & 0xff];
        return(nColor);
    }
}
