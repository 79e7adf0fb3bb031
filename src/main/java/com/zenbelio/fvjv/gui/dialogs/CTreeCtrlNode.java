package com.zenbelio.fvjv.gui.dialogs;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/* +++Node CTreeCtrlNode+++
Tree node that carries its own icon

---Node CTreeCtrlNode--- */

public class CTreeCtrlNode extends DefaultMutableTreeNode
{
    /*  Private Member Variables  */
    private Icon              m_rIcon;

    /**
     * userObject becomes the node's text through toString, and the parent model uses it to build
     * child keys.
     */
    public CTreeCtrlNode(Object userObject, Icon rIcon)
    {
        super(userObject);

        m_rIcon = rIcon;
    }

    public void SetIcon(Icon rIcon)
    {
        m_rIcon = rIcon;
    }

    public Icon GetIcon()
    {
        return m_rIcon;
    }
}
