/*
 * Edits one macro slot of a panel through a dialog. The action command EDIT_0 to EDIT_4 picks the
 * slot, and the dialog opens holding that slot's raw macro text. If the dialog reports success,
 * the edited text has its newlines removed and is written into the frame's macro table. The frame
 * then converts it into the converted-text table, and the result is shown on the slot's label and
 * as its tooltip.
 */
package prirevan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class ButtonListner3 implements ActionListener {

    private boolean testMode = true;
    private Frame2 parent = null;
    private String[] bun = null;
    private String[] bun_convert = null;
    private SubPanel1 subPanel = null;
    private int panelNo = 0;
    private JLabel[] lbs = null;
    Dialog1 dialog1 = null;

    public ButtonListner3(Frame2 f, int n, JLabel[] l, SubPanel1 sp) {
        panelNo = n;
        parent = f;
        lbs = l;
        subPanel = sp;
        // The dialog is built once for each listener and reused for every edit.
        dialog1 = new Dialog1(parent, "マクロ編集", true);
        dialog1.setSize(350, 250);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        String[][] cnv = parent.getTextConvert();
        String[][] mcr = parent.getTextMacro();

        int index = 0;
        String index_s = e.getActionCommand();
        if (index_s.equals("EDIT_0")) {
            index = 0;
        } else if (index_s.equals("EDIT_1")) {
            index = 1;
        } else if (index_s.equals("EDIT_2")) {
            index = 2;
        } else if (index_s.equals("EDIT_3")) {
            index = 3;
        } else if (index_s.equals("EDIT_4")) {
            index = 4;
        }

        dialog1.setText(mcr[panelNo][index]);
        dialog1.setVisible(true);

        // The dialog's status and text are read only after setVisible returns.
        if (dialog1.getStatus()) {
            String macro = dialog1.getText();
            if (macro != null) {
                // For example "cq\ncq" is stored as "cqcq"; a null text is stored as null and
                // passed on to convert.
                macro = macro.replaceAll("\n", "");
            }
            mcr[panelNo][index] = macro;
            cnv[panelNo][index] = parent.convert(mcr[panelNo][index]);
            // The label array is indexed by slot, so it needs at least five labels.
            lbs[index].setText(cnv[panelNo][index]);
            lbs[index].setToolTipText(cnv[panelNo][index]);
        }

    }

    public void setTestMode(boolean s) {
        testMode = s;
    }

    public boolean getTestMode() {
        return testMode;
    }

    public void setBun(String[] s, String[] s_conv) {
        bun = s;
        bun_convert = s_conv;
    }

    public void setParent(Frame2 p) {
        parent = p;
    }

    public static void main(String[] args) {
    }
}
