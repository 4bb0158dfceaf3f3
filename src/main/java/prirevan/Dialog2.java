/*
 * Asks for a vendor ID and a product ID as text, pre-filled with hex values. The caller shows it,
 * then reads getStatus() and, if true, getVenderId() and getProductId(). These parse the fields on
 * every call. The apply button sets the status to true and every other way out sets it to false;
 * the dialog is only hidden, so initStatus() resets it before reuse.
 */
package prirevan;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

    //ベンダーIDと製品IDを指定するためのダイアログ

public class Dialog2 extends JDialog implements ActionListener {
    JPanel panel1 = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JButton jButton1 = new JButton();
    /**
     * Result flag: true only after the apply button, false after cancel or the window close
     * button.
     */
    private boolean btnStatus = false ;
    JComboBox jComboBox1 = new JComboBox();
    XYLayout xYLayout2 = new XYLayout();
    JTextField jTextField2 = new JTextField();
    JTextField jTextField1 = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JButton jButton2 = new JButton();
    private short venderId = 0;
    private short productId = 0;
    
    public Dialog2(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // A failing jbInit only prints its trace; the close handler and button listeners are still
        // attached below.
        try  {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        // Closing from the title bar is treated like cancel: the status is false and the dialog is
        // hidden.
        addWindowListener( new WindowAdapter(){
            @Override
            public void    windowClosing( WindowEvent e ){
                btnStatus = false ;
                setVisible( false );
            }
        } );
        jButton1.addActionListener(this);
        jButton2.addActionListener(this);
        
    }
    
    public Dialog2() {
        this(new Frame(), "Dialog1", false);
    }
    
    private void jbInit() throws Exception {
        panel1.setLayout(xYLayout2);
        getContentPane().setLayout(xYLayout1);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        // jTextField2 is the product ID (label 製品ID at y=58) and jTextField1 the vendor ID (label
        // ベンダーID at y=22); the names do not follow the order on screen.
        jTextField2.setText("0x0121");
        jTextField1.setText("0x1352");
        jLabel1.setText("ベンダーID");
        jLabel2.setText("製品ID");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setText("キャンセル");
        getContentPane().add(panel1, new XYConstraints(0, 0, -1, -1));
        jButton1.setText("適用");
        getContentPane().add(jLabel1, new XYConstraints(23, 22, 58, 25));
        getContentPane().add(jButton2, new XYConstraints(23, 106, 72, 25));
        getContentPane().add(jButton1, new XYConstraints(158, 106, 35, 25));
        getContentPane().add(jTextField2, new XYConstraints(101, 58, 92, 25));
        getContentPane().add(jTextField1, new XYConstraints(101, 22, 92, 25));
        getContentPane().add(jLabel2, new XYConstraints(23, 58, 64, 25));
        // The commands are set to match the labels; actionPerformed compares against "適用" only.
        jButton1.setActionCommand("適用");
        jButton2.setActionCommand("キャンセル");
    }
    
    /**
     * Has no free text: getText always returns "" and setText ignores its argument.
     */
    public String getText(){
        return "";
    }
    
    public void setText(String txt){
    }
    
    public boolean getStatus(){
        return btnStatus ;
    }
    
    public void initStatus(){
        btnStatus = false;
    }
    /**
     * Integer.decode accepts the 0x prefix, so the default "0x1352" gives 4946; text that does not
     * parse throws NumberFormatException to the caller.
     */
    public int getVenderId(){
        return Integer.decode(jTextField1.getText());
    }
    /**
     * Reads jTextField2, so the default "0x0121" gives 289.
     */
    public int getProductId(){
        return Integer.decode(jTextField2.getText());
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        String act = ae.getActionCommand();
        // Any command other than "適用", including "キャンセル", falls to the else branch and clears the
        // status.
        if(act.equals("適用")){
            btnStatus = true;
            setVisible(false);
        }else{
            btnStatus = false;
            setVisible( false );
        }
    }
    
}
