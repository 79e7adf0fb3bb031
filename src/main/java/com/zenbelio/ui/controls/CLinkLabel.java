/*
 * Shows a label that opens a URL when pressed: it keeps the URL path, optionally renders the given
 * text as an HTML anchor, and listens to its own mouse events. Pressing turns the stored path into
 * a URL via GetURL and passes its string to the local file system object's LaunchURL; entering and
 * leaving switch between hand and default cursors.
 */
package com.zenbelio.ui.controls;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class CLinkLabel extends JLabel implements MouseListener
{
    private String m_sURLPath;

    public CLinkLabel(String sURL)
    {
        _CLinkLabel(sURL, null);
    }

    public CLinkLabel(String sURL, String sText)
    {
        _CLinkLabel(sURL, sText);
    }

    /**
     * Shared by both constructors; with null or empty text no label text is set, so the label
     * keeps its default empty text.
     */
    private void _CLinkLabel(String sURLPath, String sText)
    {
        m_sURLPath = sURLPath;

        if (sText != null && !sText.isEmpty())
        {
            setText(String.format("<html><A href=\"%s\">%s</A></html>", sURLPath, sText));
        }
        
        addMouseListener(this);
    }

    public String GetURLPath()
    {
        return m_sURLPath;
    }

    /**
     * Returns null when the path is null, empty or not a well-formed URL; the parse error is
     * logged only when CAttr.DEBUG is on.
     */
    protected URL GetURL()
    {
        URL rURL = null;

        try
        {
            if (GetURLPath() != null && !GetURLPath().isEmpty())
            {
                rURL = new URL(GetURLPath());
            }
        }
        catch (MalformedURLException ex)
        {
            if (CAttr.DEBUG)
            {
                Logger.getLogger(CLinkLabel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return rURL;
    }

    @Override 
    public void mouseClicked(MouseEvent rMouseEvent)
    {
    }

    /**
     * Acts on press rather than click, and does nothing when the path gives no URL.
     */
    @Override
    public void mousePressed(MouseEvent rMouseEvent)
    {
        if (rMouseEvent != null)
        {
            Object rObject = rMouseEvent.getSource();
            URL rURL = GetURL();
            if (rURL != null)
            {
                CLocalFileSystem.GetLocalFileSystem().LaunchURL(rURL.toString());
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent rMouseEvent)
    {
    }

    @Override
    public void mouseEntered(MouseEvent rMouseEvent)
    {
        if (rMouseEvent != null)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    @Override
    public void mouseExited(MouseEvent rMouseEvent)
    {
        if (rMouseEvent != null)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
