package com.zenbelio.images;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Helpers for screens and images: the bounds of the screens, images in the screen's own format,
 * and the ARGB pixels of an image.
 */
public class CGraphicsUtilities
{
	private static GraphicsConfiguration GetGraphicsConfiguration()
	{
		// This covers the default screen only, so images made with it match that screen's format.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	}

	/**
	 * Fills rAllScreens with the union of the bounds of all screens and rMainScreen with the bounds
	 * of the default screen.
	 */
	public static void GetScreenRects(Rectangle rAllScreens, Rectangle rMainScreen)
	{
		GraphicsEnvironment rEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle rUnion = null;
		for (GraphicsDevice rDevice : rEnv.getScreenDevices())
		{
			Rectangle rBounds = rDevice.getDefaultConfiguration().getBounds();
			// The first screen starts the union, and each later screen widens it.
			rUnion = (rUnion == null) ? rBounds : rUnion.union(rBounds);
		}
		// When no screen devices are reported, rAllScreens is left unchanged.
		if (rUnion != null)
			rAllScreens.setBounds(rUnion);
		// rMainScreen is always overwritten, even when rAllScreens is not.
		rMainScreen.setBounds(rEnv.getDefaultScreenDevice().getDefaultConfiguration().getBounds());
	}

	/**
	 * Returns the bounds of the screen that holds the point, or of the default screen when no
	 * screen holds it.
	 */
	public static Rectangle GetScreenRect(Point ptScreenLoc)
	{
		GraphicsEnvironment rEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		for (GraphicsDevice rDevice : rEnv.getScreenDevices())
		{
			Rectangle rBounds = rDevice.getDefaultConfiguration().getBounds();
			// Rectangle.contains leaves out the right and bottom edges. When screens overlap, the
			// first one listed wins.
			if (rBounds.contains(ptScreenLoc))
				return rBounds;
		}
		return rEnv.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
	}

	/**
	 * Returns a new, empty image of the size and transparency of the given one, in the screen's
	 * format.
	 */
	public static BufferedImage CreateCompatibleImage(BufferedImage rImage)
	{
		return GetGraphicsConfiguration().createCompatibleImage(rImage.getWidth(), rImage.getHeight(), rImage.getTransparency());
	}

	/**
	 * Returns the image in the screen's format: the image itself when it already is, otherwise a
	 * copy drawn into a compatible image.
	 */
	public static BufferedImage ToCompatibleImage(BufferedImage rImage)
	{
		GraphicsConfiguration rConfig = GetGraphicsConfiguration();
		// The image itself is returned when it already matches, so changes made to the result also
		// change the caller's image.
		if (rImage.getColorModel().equals(rConfig.getColorModel()))
			return rImage;

		BufferedImage rCompatible = rConfig.createCompatibleImage(rImage.getWidth(), rImage.getHeight(), rImage.getTransparency());
		Graphics2D rG = rCompatible.createGraphics();
		// Drawing a BufferedImage finishes at once, so no image observer is needed.
		rG.drawImage(rImage, 0, 0, null);
		rG.dispose();
		return rCompatible;
	}

	/**
	 * Reads the pixels of a rectangle of the image as ARGB ints into anPixels (made when null) and
	 * returns them.
	 */
	public static int[] GetPixels(BufferedImage rImage, int nX, int nY, int nWidth, int nHeight, int[] anPixels)
	{
		// For an empty rectangle a new empty array is returned and anPixels is ignored.
		if (nWidth == 0 || nHeight == 0)
			return new int[0];

		if (anPixels == null)
			anPixels = new int[nWidth * nHeight];

		int nType = rImage.getType();
		if (nType == BufferedImage.TYPE_INT_ARGB || nType == BufferedImage.TYPE_INT_RGB)
			return (int[]) rImage.getRaster().getDataElements(nX, nY, nWidth, nHeight, anPixels);

		// The offset is 0 and the scan size is nWidth, so rows are packed one after another.
		return rImage.getRGB(nX, nY, nWidth, nHeight, anPixels, 0, nWidth);
	}

	/**
	 * Writes ARGB ints from anPixels into a rectangle of the image.
	 */
	public static void SetPixels(BufferedImage rImage, int nX, int nY, int nWidth, int nHeight, int[] anPixels)
	{
		// A null array or an empty rectangle writes nothing.
		if (anPixels == null || nWidth == 0 || nHeight == 0)
			return;

		int nType = rImage.getType();
		if (nType == BufferedImage.TYPE_INT_ARGB || nType == BufferedImage.TYPE_INT_RGB)
			rImage.getRaster().setDataElements(nX, nY, nWidth, nHeight, anPixels);
		else
			rImage.setRGB(nX, nY, nWidth, nHeight, anPixels, 0, nWidth);
	}
}
