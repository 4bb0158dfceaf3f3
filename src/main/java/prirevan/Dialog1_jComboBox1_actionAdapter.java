/*
 * Registered on Dialog1's combo box; passes each action event to
 * Dialog1.jComboBox1_actionPerformed, which inserts the selected keyword into the text.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    class Dialog1_jComboBox1_actionAdapter implements ActionListener
    {
        private Dialog1 adaptee;

        Dialog1_jComboBox1_actionAdapter(Dialog1 adaptee)
        {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {
            adaptee.jComboBox1_actionPerformed(e);
        }
    }
