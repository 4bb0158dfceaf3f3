/*
 * Builds a five-row panel in which each row holds a TX/test button, a white label showing a
 * message and an edit button. All five TX buttons share one ButtonListener and all five edit
 * buttons share one ButtonListner3, which tell rows apart by the action commands TX_0 to TX_4 and
 * EDIT_0 to EDIT_4. initText fills the labels and hands the message arrays to both listeners,
 * while setTestMode and setTXOK together decide the TX buttons' caption and whether they can be
 * pressed.
 */
package prirevan;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SubPanel1 extends JPanel {
	private Frame2 parent = null;
	/**
	 * Starts true, so the TX buttons begin captioned テスト and enabled; jbInit copies this value
	 * into both listeners.
	 */
	private boolean testMode = true;
	private int speed = 40;
	private int testCWTone = 600;
	private CWWave cww = null;
	private int panelNo = 0;
	/**
	 * Permission to transmit; it only affects the TX buttons while testMode is false.
	 */
	private boolean txEnable = false;

	JButton[] btns_tx = null;
	JButton[] btns_edit = null;
	JButton[] btns_test = null;
	JPanel[] panels = null;
	JLabel[] lbs = null;
	private String[] bun_macro = null;
	private String[] bun_conv = null;
	
	GridLayout gridLayout1 = new GridLayout();
	ButtonListener bl = null;		// テストボタン，TXボタン用
	ButtonListner3 bl2 = null;	// 編集ボタンが押された時用

	/**
	 * panelNo must be set before jbInit, because jbInit passes it to both listeners; any exception
	 * while building is printed and leaves the panel partly built.
	 */
	public SubPanel1(Frame2 p,int no) {
		parent = p;
		panelNo = no;
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	static public void main(String[] argv){

	}
	private void jbInit() throws Exception {
		btns_tx = new JButton[5];
		btns_tx[0] = new JButton("テスト");
		btns_tx[1] = new JButton("テスト");
		btns_tx[2] = new JButton("テスト");
		btns_tx[3] = new JButton("テスト");
		btns_tx[4] = new JButton("テスト");
		btns_tx[0].setActionCommand("TX_0");
		btns_tx[1].setActionCommand("TX_1");
		btns_tx[2].setActionCommand("TX_2");
		btns_tx[3].setActionCommand("TX_3");
		btns_tx[4].setActionCommand("TX_4");
		btns_tx[0].setMargin(new Insets(2,2,2,2));
		btns_tx[1].setMargin(new Insets(2,2,2,2));
		btns_tx[2].setMargin(new Insets(2,2,2,2));
		btns_tx[3].setMargin(new Insets(2,2,2,2));
		btns_tx[4].setMargin(new Insets(2,2,2,2));
		// This listener gets the constructor's Frame2 and panel number here, so a later setParent
		// does not reach it.
		bl = new ButtonListener(parent,panelNo);
		bl.setTestMode(testMode);
		btns_tx[0].addActionListener(bl);
		btns_tx[1].addActionListener(bl);
		btns_tx[2].addActionListener(bl);
		btns_tx[3].addActionListener(bl);
		btns_tx[4].addActionListener(bl);

		btns_edit = new JButton[5];
		btns_edit[0] = new JButton("編集");
		btns_edit[1] = new JButton("編集");
		btns_edit[2] = new JButton("編集");
		btns_edit[3] = new JButton("編集");
		btns_edit[4] = new JButton("編集");
		btns_edit[0].setActionCommand("EDIT_0");
		btns_edit[1].setActionCommand("EDIT_1");
		btns_edit[2].setActionCommand("EDIT_2");
		btns_edit[3].setActionCommand("EDIT_3");
		btns_edit[4].setActionCommand("EDIT_4");
		btns_edit[0].setMargin(new Insets(2,2,2,2));
		btns_edit[1].setMargin(new Insets(2,2,2,2));
		btns_edit[2].setMargin(new Insets(2,2,2,2));
		btns_edit[3].setMargin(new Insets(2,2,2,2));
		btns_edit[4].setMargin(new Insets(2,2,2,2));
		
		lbs = new JLabel[5];
		lbs[0] = new JLabel();
		lbs[1] = new JLabel();
		lbs[2] = new JLabel();
		lbs[3] = new JLabel();
		lbs[4] = new JLabel();
		// The labels array is created before this listener so that it can be passed in along with
		// this panel.
		bl2 =new ButtonListner3(parent,panelNo,lbs,this);
		bl2.setTestMode(testMode);
		btns_edit[0].addActionListener(bl2);
		btns_edit[1].addActionListener(bl2);
		btns_edit[2].addActionListener(bl2);
		btns_edit[3].addActionListener(bl2);
		btns_edit[4].addActionListener(bl2);
		
		btns_test = new JButton[5];
		btns_test[0] = new JButton("テスト");
		btns_test[1] = new JButton("テスト");
		btns_test[2] = new JButton("テスト");
		btns_test[3] = new JButton("テスト");
		btns_test[4] = new JButton("テスト");
		btns_test[0].setMargin(new Insets(2,2,2,2));
		btns_test[1].setMargin(new Insets(2,2,2,2));
		btns_test[2].setMargin(new Insets(2,2,2,2));
		btns_test[3].setMargin(new Insets(2,2,2,2));
		btns_test[4].setMargin(new Insets(2,2,2,2));
		
		
		panels = new JPanel[5];
		panels[0] = new JPanel();
		panels[1] = new JPanel();
		panels[2] = new JPanel();
		panels[3] = new JPanel();
		panels[4] = new JPanel();
		
		lbs[0].setBackground(Color.WHITE);
		lbs[0].setOpaque(true);		// 背景を白くするには
		lbs[1].setBackground(Color.WHITE);
		lbs[1].setOpaque(true);		// 背景を白くするには
		lbs[2].setBackground(Color.WHITE);
		lbs[2].setOpaque(true);		// 背景を白くするには
		lbs[3].setBackground(Color.WHITE);
		lbs[3].setOpaque(true);		// 背景を白くするには
		lbs[4].setBackground(Color.WHITE);
		lbs[4].setOpaque(true);		// 背景を白くするには
		
		// One column of five rows gives each row panel an equal share of the height.
		this.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(5);
		
		DividerLayout2[] dl = new DividerLayout2[5];
		dl[0] = new DividerLayout2();
		dl[1] = new DividerLayout2();
		dl[2] = new DividerLayout2();
		dl[3] = new DividerLayout2();
		dl[4] = new DividerLayout2();

		panels[0].setLayout(dl[0]);
		// Row i puts TX button i on the west, label i in the centre and edit button i on the east,
		// using DividerLayout2's constraint strings.
		panels[0].add(btns_tx[0], "WEST");
		panels[0].add(lbs[0], "CENTER");
		panels[0].add(btns_edit[0], "EAST");

		panels[1].setLayout(dl[1]);
		panels[1].add(btns_tx[1], "WEST");
		panels[1].add(lbs[1], "CENTER");
		panels[1].add(btns_edit[1], "EAST");

		panels[2].setLayout(dl[2]);
		panels[2].add(btns_tx[2], "WEST");
		panels[2].add(lbs[2], "CENTER");
		panels[2].add(btns_edit[2], "EAST");

		panels[3].setLayout(dl[3]);
		panels[3].add(btns_tx[3], "WEST");
		panels[3].add(lbs[3], "CENTER");
		panels[3].add(btns_edit[3], "EAST");

		panels[4].setLayout(dl[4]);
		panels[4].add(btns_tx[4], "WEST");
		panels[4].add(lbs[4], "CENTER");
		panels[4].add(btns_edit[4], "EAST");

		add(panels[0]);
		add(panels[1]);
		add(panels[2]);
		add(panels[3]);
		add(panels[4]);
	}
	public String[] getBunMacro(){
		return bun_macro;
	}
	public String[] getBunConv(){
		return bun_conv;
	}
	public JLabel[] getLabels(){
		return lbs;
	} 
	public ButtonListener getButtonListener(){
		return bl;
	}
	/**
	 * Both arrays need at least five entries, or an ArrayIndexOutOfBoundsException is thrown
	 * partway through; the labels show t_conv, and both arrays are kept here by reference and
	 * passed on to both listeners.
	 */
	public void initText(String[] t,String[] t_conv){
		lbs[0].setText(t_conv[0]);
		lbs[1].setText(t_conv[1]);
		lbs[2].setText(t_conv[2]);
		lbs[3].setText(t_conv[3]);
		lbs[4].setText(t_conv[4]);
		bun_macro = t;
		bun_conv = t_conv;
		bl.setBun(t,t_conv);
		bl2.setBun(t,t_conv);
	}
	public int getPanelNo(){
		return panelNo;
	}
	/**
	 * In test mode every TX button is enabled whatever txEnable says; in 送信 mode their enabled
	 * state follows txEnable.
	 */
	public void setTestMode(boolean t){
		testMode = t;
		if ( testMode ){	// test モード
				btns_tx[0].setText("テスト");
				btns_tx[1].setText("テスト");
				btns_tx[2].setText("テスト");
				btns_tx[3].setText("テスト");
				btns_tx[4].setText("テスト");
				btns_tx[0].setEnabled(true);
				btns_tx[1].setEnabled(true);
				btns_tx[2].setEnabled(true);
				btns_tx[3].setEnabled(true);
				btns_tx[4].setEnabled(true);
			} else { 					// 本番モード
				btns_tx[0].setText("送信");
				btns_tx[1].setText("送信");
				btns_tx[2].setText("送信");
				btns_tx[3].setText("送信");
				btns_tx[4].setText("送信");
				btns_tx[0].setEnabled(txEnable);
				btns_tx[1].setEnabled(txEnable);
				btns_tx[2].setEnabled(txEnable);
				btns_tx[3].setEnabled(txEnable);
				btns_tx[4].setEnabled(txEnable);
			}
	}
	// 文字列表示
	public void display(String d){
		// Only row 0 is used, so this replaces that row's message text until initText runs again;
		// the same text also goes into its tooltip.
		lbs[0].setText(d);
		lbs[0].setToolTipText(d);
	}
	public int getTestCWTone(){
		return testCWTone;
	}
	public int getSpeed(){
		return speed;
	}
	public void setSpeed(int s){
		speed = s;
	}
	public void setTestCWTone(int t){
		testCWTone = t;
	}
	public void setCWWave(CWWave c){
		cww = c;
	}
	/**
	 * Only this field changes; listeners built in jbInit keep the original Frame2.
	 */
	public void setParent(Frame2 f){
		parent = f;
	}
	/**
	 * The flag is always stored but applied only outside test mode; in test mode it takes effect
	 * at the next setTestMode(false).
	 */
	public void setTXOK(boolean tx){
		txEnable = tx;
		if ( !testMode ){
			btns_tx[0].setEnabled(txEnable);
			btns_tx[1].setEnabled(txEnable);
			btns_tx[2].setEnabled(txEnable);
			btns_tx[3].setEnabled(txEnable);
			btns_tx[4].setEnabled(txEnable);
		}
	}
}
