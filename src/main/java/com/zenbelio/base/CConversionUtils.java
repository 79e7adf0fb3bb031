/*
 * Converts loosely typed values, either already of the target type or a String, into int, long,
 * float, String, Boolean or Color. Failure is signalled by a sentinel rather than an exception:
 * MIN_VALUE for int and long, NaN for float, and null for the object types. Callers test the
 * numeric results with the matching IsValid method. Parse errors are caught and logged through the
 * CMainFrame debug logger when one exists.
 */
package com.zenbelio.base;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Color;

public class CConversionUtils 
{
	// Integer
	public static boolean IsValidInt(int nVal)
	{
		// Integer.MIN_VALUE is the failure sentinel of ConvertToInt, so a genuine MIN_VALUE input
		// also reads as invalid.
		return (nVal != Integer.MIN_VALUE); 
	}
	
	/**
	 * Accepts only an Integer or a String. Null, other types and unparsable text such as "12a" all
	 * give Integer.MIN_VALUE.
	 */
	public static int ConvertToInt(Object jValue)
	{
		int nVal = Integer.MIN_VALUE;
		
		try
		{
			if (jValue instanceof Integer)
			{
				nVal = (int)jValue;
			}
			else if (jValue instanceof String)
			{
				nVal = Integer.parseInt((String)jValue);
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to convert object to int (%s)", e.getMessage()));
			}
		}
		
		return nVal;
	}
	
	// Long
	public static boolean IsValidLong(long nVal)
	{
		// Long.MIN_VALUE is the sentinel returned by ConvertToLong for null, unsupported types or
		// bad text.
		return (nVal != Long.MIN_VALUE); 
	}

	public static long ConvertToLong(Object rValue)
	{
		Long nVal = Long.MIN_VALUE;
		
		try
		{
			if (rValue instanceof Long)
			{
				nVal = (Long)rValue;
			}
			else if (rValue instanceof String)
			{
				nVal = Long.parseLong((String)rValue);
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to convert object to Long (%s)", e.getMessage()));
			}
		}
		
		return nVal;
	}	
	// Float
	public static boolean IsValidFloat(float fVal)
	{
		// NaN is the failure value, so the check must use isNaN; NaN never equals itself under ==.
		return !Float.isNaN(fVal); 
	}
	
	public static float ConvertToFloat(Object rValue)
	{
		Float fVal = Float.NaN;
		
		try
		{
			if (rValue instanceof Float)
			{
				fVal = (Float)rValue;
			}
			else if (rValue instanceof String)
			{
				fVal = Float.parseFloat((String)rValue);
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to convert object to Float (%s)", e.getMessage()));
			}
		}
		
		return fVal;
	}
	
	// String
	public static String ConvertToString(Object jValue)
	{
		// Only String and Integer inputs are converted; anything else, including null, yields
		// null.
		String sVal = null;
		
		if (jValue instanceof String)
		{
			sVal = (String)jValue;
		}
		else if (jValue instanceof Integer)
		{
			sVal = Integer.toString((int) jValue);
		}

		return sVal;
	}
	
	// Boolean
	public static Boolean ConvertToBool(Object jValue)
	{
		// Boolean.parseBoolean never throws: "TRUE" gives true and any other text, such as "yes",
		// gives false. A null result therefore means only a non-String, non-Boolean input.
		Boolean bVal = null;
		
		try
		{
			if (jValue instanceof Boolean)
			{
				bVal = (Boolean) jValue;
			}
			else if (jValue instanceof String)
			{
				bVal = Boolean.parseBoolean((String)jValue);
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to convert object to Bool (%s)", e.getMessage()));
			}
		}
		
		return bVal;
	}
	
	// Colour
	public static Color ConvertToColor(Object jValue)
	{
		// Expects "r,g,b" text such as "255, 128, 0", with each part trimmed and parsed. Any other
		// part count or a bad number gives null. Components outside 0 to 255 make the Color
		// constructor throw, which is caught here, and the result stays null.
		Color clrVal = null;
		
		try
		{
			if (jValue instanceof String)
			{
				String sValue = (String)jValue;
				
				String sClrs[] = sValue.split(",");
				if (sClrs.length == 3)
				{
					String sRed = sClrs[0];
					String sGreen = sClrs[1];
					String sBlue = sClrs[2];
					
					int nRed = ConvertToInt(sRed.trim());
					int nGreen = ConvertToInt(sGreen.trim());
					int nBlue = ConvertToInt(sBlue.trim());
					
					if ((IsValidInt(nRed) == true) && (IsValidInt(nGreen) == true) && (IsValidInt(nBlue) == true))
					{	
						clrVal = new Color(nRed, nGreen, nBlue);
					}
				}
			}
			else if (jValue instanceof Color)
			{
				clrVal = (Color) jValue;
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to convert object to Color (%s)", e.getMessage()));
			}
		}
		
		return clrVal;
	}
}
