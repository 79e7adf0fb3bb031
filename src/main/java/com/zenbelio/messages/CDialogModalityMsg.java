/*
 * UI message 8001 that carries a dialog modality type, starting at the AWT default modality, which
 * callers read and replace through the getter and setter.
 */
package com.zenbelio.messages;

import java.awt.Dialog;

public class CDialogModalityMsg extends CUIMessage
{	
	private Dialog.ModalityType m_nDlgModalityType = Dialog.DEFAULT_MODALITY_TYPE;
	
    public CDialogModalityMsg(Object objSource)
    {
        super(8001, objSource);
        _CDialogModalityMsg();
    }
    
    private void _CDialogModalityMsg()
    {
    	
    }
    
    public Dialog.ModalityType GetModalityType()
    {
    	return(m_nDlgModalityType);
    }
    
    public void SetModalityType(Dialog.ModalityType nDlgModalalityType)
    {
    	m_nDlgModalityType = nDlgModalalityType;
    }
}
