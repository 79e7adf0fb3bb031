package com.zenbelio.base.gui.images;

import com.zenbelio.images.CGraphicsUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.IconUIResource;

/**
 * How to use:
 *	 CFilterIcon rFilterIcon = new CFilterIcon();
 *	 JLabel rLabel = new JLabel();						
 *	 rLabel.setIcon(rFilterIcon);							// the icon must set only 1 time
 *	 ......
 *	 rFilterIcon.SetColor(Color.WHITE, rLabel) 
 *	 rFilterIcon.SetMix(0.50f, rLabel)
 */
public class CFilterIcon implements Icon
{
	// vars
    private CColorTintFilter m_Filter = new CColorTintFilter(Color.WHITE, 0.0f );
    /**
     * Filtered copy of m_imgOriginal that paintIcon draws; it is rebuilt only when m_bDamaged is
     * set.
     */
    private BufferedImage m_imgCached = null;       // filtered image ( cached )
    private BufferedImage m_imgOriginal = null;     // original input image ( uncached )
    private boolean m_bDamaged = false;             // true= filter is damaged and must be recalculated
	
	// *****************************************************************
	
	// methods
    
    /**
     * It set the original icon ( used as input by the filter )
     * @param rIcon the input original icon
     */
    public void SetOriginal( Icon rIcon )
    {
        m_imgOriginal = new BufferedImage( rIcon.getIconWidth(), rIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB );
        Graphics2D rG = m_imgOriginal.createGraphics();
        // Painting with a null component assumes the icon does not need one; the ARGB buffer keeps
        // transparent areas.
        rIcon.paintIcon( null, rG, 0, 0 );
        rG.dispose();
        // set cached image
        m_imgCached = CGraphicsUtilities.CreateCompatibleImage( CGraphicsUtilities.ToCompatibleImage( m_imgOriginal ) );
        // A new original always forces a refilter on the next paint.
        m_bDamaged = true;
    }
    
    /**
     * It set the original icon ( used as input by the filter )
     * @param rImageIcon the input original image icon
     */
    public void SetOriginal( ImageIcon rImageIcon )
    {
        m_imgOriginal = new BufferedImage( rImageIcon.getIconWidth(), rImageIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB );
        Graphics2D rG = m_imgOriginal.createGraphics();
        rImageIcon.paintIcon( null, rG, 0, 0 );
        rG.dispose();
        // set cached image
        m_imgCached = CGraphicsUtilities.CreateCompatibleImage( CGraphicsUtilities.ToCompatibleImage( m_imgOriginal ) );
        m_bDamaged = true;
    }
    
	/**
	 * It set the original icon ( used as input by the filter )
	 * @param rIconRes the input original icon resource
	 */
	public void SetOriginal( IconUIResource rIconRes )
	{
		m_imgOriginal = new BufferedImage( rIconRes.getIconWidth(), rIconRes.getIconHeight(), BufferedImage.TYPE_INT_ARGB );
        Graphics2D rG = m_imgOriginal.createGraphics();
        rIconRes.paintIcon( null, rG, 0, 0 );
        rG.dispose();
		// set cached image
		m_imgCached = CGraphicsUtilities.CreateCompatibleImage( CGraphicsUtilities.ToCompatibleImage( m_imgOriginal ) );
		m_bDamaged = true;
	}
	
    
    /**
     * It set the original icon ( used as input by the filter )
     * @param rImage the input original image
     */
    public void SetOriginal( Image rImage )
    {
        // This observer always returns true. The image is loaded through an ImageIcon first, so
        // getWidth/getHeight return the real size instead of -1.
        ImageObserver obs = new ImageObserver()
        {
            @Override
            public boolean imageUpdate(Image img, int infoflags,
                                       int x, int y, int width, int height) {
                return true;
            }
        };
        new ImageIcon( rImage );    // waits until the image is fully loaded
        m_imgOriginal = new BufferedImage( rImage.getWidth(obs), rImage.getHeight(obs), BufferedImage.TYPE_INT_ARGB );
        Graphics2D rG = m_imgOriginal.createGraphics();
        rG.drawImage(rImage, 0, 0, null);
        rG.dispose();
        // set cached image
        m_imgCached = CGraphicsUtilities.CreateCompatibleImage( CGraphicsUtilities.ToCompatibleImage( m_imgOriginal ) );
        m_bDamaged = true;
    }

	
	/**
	 * It set the filter color
	 * @param rMixColor the mixed color ( the difference between this color and the original will used for colorize the image )
	 * @param rOwner the owner component where icon will be used ( valid for repainting after the icon is modified ) , can be null
	 */
	public void SetColor( Color rMixColor , JComponent rOwner )
	{
		// Only marks the cache as stale. The actual filtering is deferred to the next paintIcon,
		// and repaint triggers it when an owner is given.
		m_Filter.SetMixColor( rMixColor );
		m_bDamaged = true;
		// repaint owner if its not null
		if( rOwner != null )
		{
			rOwner.repaint();
		}
	}
	
	/**
	 * It set the filter mix value
	 * @param fMixVal the mix value ( 0 = original image, 1 = mix color only )
	 * @param rOwner the owner component where icon will be used ( valid for repainting after the icon is modified ) , can be null
	 */
	public void SetMix( float fMixVal , JComponent rOwner )
	{
		m_Filter.SetMixValue( fMixVal );
		m_bDamaged = true;
		// repaint owner if its not null
		if( rOwner != null )
		{
			rOwner.repaint();
		}
	}
	
	// -----------------------------------------------------------------
	
	// Icon methods
	@Override
	public int getIconWidth() 
	{
		//*** local vars ***/
		int nVal = 0;
		//*** code ***/
		if( m_imgOriginal != null )
		{
			nVal = m_imgOriginal.getWidth();
		}
		return( nVal );
	}

	@Override
	public int getIconHeight() 
	{
		//*** local vars ***/
		int nVal = 0;
		//*** code ***/
		if( m_imgOriginal != null )
		{
			nVal = m_imgOriginal.getHeight();
		}
		return( nVal );
	}

	/**
	 * Draws nothing until an original has been set. When marked damaged, it refilters into the
	 * cache before drawing.
	 */
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) 
	{
		//*** vars ***/
		Graphics2D g2 = (Graphics2D)g;
		//*** code ***/
		if( m_imgOriginal != null )
		{
			if( m_imgCached != null )
			{
				// m_bDamaged is not cleared here, so every paint refilters the whole image while
				// the flag stays set.
				if( m_bDamaged )
				{
					// update cache image
					m_Filter.filter( m_imgOriginal, m_imgCached );
				}
				// draw cached image
				g2.drawImage( m_imgCached, x, y, null );
			}
		}
	}
}
