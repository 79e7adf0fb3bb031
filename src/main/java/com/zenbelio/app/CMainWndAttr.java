package com.zenbelio.app;

import com.zenbelio.attrs.CWindowAttr;

/**
 * Attributes of the main application window.
 */
public class CMainWndAttr extends CWindowAttr
{

}
