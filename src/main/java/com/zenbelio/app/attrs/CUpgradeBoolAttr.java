package com.zenbelio.app.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;

import java.util.Properties;

/**
 * A boolean attribute that can take its value from an older archive key when the current key is
 * absent, then moves it to the current key.
 */
public abstract class CUpgradeBoolAttr extends CBoolAttr {
  /**
   * The class constructor.
   *
   * @param bValue       the value of the attribute.
   * @param bDefault     the default value.
   * @param sArchiveKey  the archive key.
   */
  public CUpgradeBoolAttr(boolean bValue, boolean bDefault, String sArchiveKey) {
    super(bValue, bDefault, sArchiveKey);
  }

  /**
   * Subclasses name the key that was used before the current one.
   */
  protected abstract String   GetOldArchiveKey();
  /**
   * Default passed when reading the old key, used if the old key is also missing.
   */
  protected abstract boolean  GetOldDefaultValue();

  /**
   * Loads the value of this attribute from an archive.
   *
   * @param rArchive  the input archive.
   */
  @Override
  public void Load(IArchive rArchive) {
  // The normal load runs first, so the current key wins whenever it exists.
  super.Load(rArchive);
  // Migration needs direct key lookup and removal, so it happens only when the archive is also a
  // Properties object.
  if (rArchive instanceof Properties) {

    Properties rProps = (Properties)rArchive;
    String sCurrentKeyValues = rProps.getProperty(GetArchiveKey());

    // A null property means the current key was never written, which is the only case where the
    // old key is consulted.
    if (sCurrentKeyValues == null) {
      String sOldArchiveKey = GetOldArchiveKey();
      Boolean bOldValue = rArchive.GetValueBool(sOldArchiveKey, GetOldDefaultValue());
      if (bOldValue != null) {
        //  remove the old key that we had used
        rProps.setProperty(sOldArchiveKey, "");
        // Drops the old key so later loads no longer see it.
        rProps.remove(sOldArchiveKey);
        SetValue(bOldValue);
        // Writes the migrated value under the current key, so the next load finds it and skips
        // this branch.
        Save(rArchive);
        }
      }
    }
  }
}
