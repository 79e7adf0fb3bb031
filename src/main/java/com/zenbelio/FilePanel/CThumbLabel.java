/*
 * Label that centers its content both in its own text alignment and in layouts, and dulls its icon
 * by setting a mix of 0.5 instead of 0.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.gui.images.CFilterLabel;

import java.awt.Component;

import javax.swing.SwingConstants;

/**
*
*    Centered filter label whose icon can be dulled.
*/

public class CThumbLabel extends CFilterLabel
{
    public CThumbLabel()
    {
        _CThumbLabel();
    }

    private void _CThumbLabel()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setAlignmentY(Component.CENTER_ALIGNMENT);
    }

    /**
     * The mix value goes to the SetMix method inherited from CFilterLabel.
     */
    public void DullTheIcon(boolean bDullIt)
    {
        float fMixVal   = 0;
        if(bDullIt)
        {
            fMixVal     = 0.5f;
        }

        SetMix(fMixVal);
    }
}
