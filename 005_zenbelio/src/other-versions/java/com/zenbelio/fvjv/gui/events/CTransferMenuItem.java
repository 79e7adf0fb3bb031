package com.zenbelio.fvjv.gui.events;

import com.zenbelio.base.files.CFile;

import javax.swing.JMenuItem;

//##############################################################################
public class CTransferMenuItem extends JMenuItem
{
    //- Data -

    private CFile m_fFile;

    //- Constructor(s) -

    /** This is the only Constructor.
    *       @param fFile (CFile): The file the menu item will represent.
    */
    public CTransferMenuItem(CFile fFile)
    {
        // The file is stored even when it is null; such an item has no text or icon.
        m_fFile = fFile;

        if (GetFile() != null)
        {
            // The label is the full path, not just the name, so entries with the same name stay
            // distinct.
            setText(GetFile().GetPath());
            setIcon(GetFile().GetIcon16());
        }
    }

    //###########################################################################
    //- get methods -

    public CFile GetFile()
    {
        return(m_fFile);
    }
    
    //---------------------------------------------------------------------------
} //eof: class CTransferMenuItem
