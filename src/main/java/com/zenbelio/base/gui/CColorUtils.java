package com.zenbelio.base.gui;

import java.awt.Color;

public class CColorUtils
{

    private CColorUtils()
    {
    }
    
    
    
    /**
     * Determines if <em>clrTest</em> is a dark color.
     * 
     * @param clrTest <em>Color</em>
     * 
     * @return true if <em>clrTest</em> is a dark color according to the following criteria:
     *              RED : 0 <-> 128, GREEN : 0 <-> 128
     *              OR
     *               RED : 0 <-> 128, BLUE : 0 <-> 128
     *              OR
     *               BLUE : 0 <-> 128, GREEN : 0 <-> 128
     */
    public static boolean IsADarkColor(Color clrTest)
    {
        // A null color counts as not dark.
        boolean bIsADarkColor = false;
        
        
        if(clrTest != null)
        {
            int nRed = clrTest.getRed();
            int nGreen = clrTest.getGreen();
            int nBlue = clrTest.getBlue();
            
            // Dark means at least two of the three channels are 128 or below; for example (100,
            // 200, 50) is dark, (100, 200, 200) is not.
            if((nRed < 129 && nGreen < 129) || (nRed < 129 && nBlue < 129) || 
               (nGreen < 129 && nBlue < 129))
            {
                bIsADarkColor = true;
            }
        }
        
        
        return bIsADarkColor;
    }
}
