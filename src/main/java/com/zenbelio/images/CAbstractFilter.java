package com.zenbelio.images;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * Base of the image filters that change each pixel in place: the destination has the size of the
 * source, so bounds and points pass through unchanged. Subclasses write filter(src, dst).
 */
public abstract class CAbstractFilter implements BufferedImageOp
{
	public abstract BufferedImage filter(BufferedImage src, BufferedImage dst);

	public Rectangle2D getBounds2D(BufferedImage src)
	{
		// The bounds start at the origin because the filter only changes pixels and never moves
		// them.
		return new Rectangle(0, 0, src.getWidth(), src.getHeight());
	}

	/**
	 * Makes an empty image the size of the source, in the given color model, or in the source's
	 * own color model when none is given.
	 */
	public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM)
	{
		if (destCM == null)
			destCM = src.getColorModel();

		// The raster and the premultiplied flag both come from destCM, so the new image matches
		// the color model that was asked for.
		return new BufferedImage(destCM,
			destCM.createCompatibleWritableRaster(src.getWidth(), src.getHeight()),
			destCM.isAlphaPremultiplied(), null);
	}

	public Point2D getPoint2D(Point2D srcPt, Point2D dstPt)
	{
		if (dstPt == null)
			dstPt = new Point2D.Float();

		// A filter that works pixel by pixel maps each point to itself.
		dstPt.setLocation(srcPt);
		return dstPt;
	}

	public RenderingHints getRenderingHints()
	{
		// Null means the filter uses no rendering hints.
		return null;
	}
}
