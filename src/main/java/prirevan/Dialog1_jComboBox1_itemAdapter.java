/*
 * Registered on Dialog1's combo box; passes item-state changes to
 * Dialog1.jComboBox1_itemStateChanged, whose body is empty.
 */
package prirevan;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

    class Dialog1_jComboBox1_itemAdapter implements ItemListener
    {
        private Dialog1 adaptee;

        Dialog1_jComboBox1_itemAdapter(Dialog1 adaptee)
        {
            this.adaptee = adaptee;
        }

        public void itemStateChanged(ItemEvent e)
        {
            adaptee.jComboBox1_itemStateChanged(e);
        }
    }
