package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders dockable frames by key, using a collator for the client's locale.
 */
public class CSortFrames implements Comparator<DockableFrame>
{
  /**
   * Compares two frames by their keys, using the collation of the
   * client's language and country.
   * @param rFrame1
   * @param rFrame2
   */
  @Override
  public int compare(final DockableFrame rFrame1, final DockableFrame rFrame2)
  {
    int nRet = 0;
    // If either frame is null the result is 0, so null compares equal to any frame.
    if (rFrame1 != null && rFrame2 != null)
    {
      final String sText1 = rFrame1.getKey();
      final String sText2 = rFrame2.getKey();
      // Requires the main frame and its client info to be non-null. A new collator is built for
      // every comparison.
      final String sLanguageCode = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
      final String sCountryCode = CMainFrame.GET_APP().GetClientInfo().GetCountryCode();
      final Locale rUserLocale = new Locale(sLanguageCode, sCountryCode);
      final Collator colr = Collator.getInstance(rUserLocale);
      nRet = colr.compare(sText1, sText2);
    }

    return nRet;
  }
}
