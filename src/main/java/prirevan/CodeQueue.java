/*
 * Keys Morse code on a USB device through JNAUSBAKI, writing one byte per element with usb_write
 * and then holding for that element's length. keying reads a CodeTable string of S, L, : and ^ and
 * times each element with a busy wait on System.nanoTime. Wait-based element methods and a
 * hard-coded letter table in output() also exist. Characters are queued by addChar and consumed
 * either by run on its own thread, which echoes each one to a JEditorPane, or directly by main
 * through output(). keying and output(String) are synchronized on this, so addChar from another
 * thread blocks until the current character is finished.
 */
package prirevan;

import com.sun.jna.examples.win32.W32API;

import java.util.LinkedList;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class CodeQueue implements Runnable {

    private CodeTable codeTable = null;
    private String monitorText2 = "";
    private String tmp = "";

	/**
	 * Polls until loop_flg is false, and loop_flg starts false, so setLoopFlg(true) must come
	 * before the thread starts. On an empty queue it only yields and polls again, so the thread
	 * stays busy. stop takes effect at the next pass, after the current character.
	 */
	public void run() {
	    while(loop_flg) {
            synchronized(ll) {
                tmp = ll.poll();
            }
            if(null == tmp) {
            	
            	try {
            		synchronized(this) {
            			if(isNowKeying() == false) {
            				Thread.yield();
            			}
	                }
	            } catch(Exception ex) {
	            }
            } else {
                try {
                    // output holds this monitor for the whole character, so the pane is updated
                    // only after the character has been keyed.
                    output(tmp);
                    monitorText2 += tmp.toUpperCase();
                    final String shown = monitorText2;
                    // The pane is changed on the event thread; an exception there comes back here.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            monitor.setText(shown);
                            monitor.setCaretPosition(monitor.getDocument().getLength());
                        }
                    });
                } catch(Exception ex) {}
            }
        }
    }
	
	
    /**
     * Device access and its handle, set by the constructors or replaced by initUsbIo.
     */
    private JNAUSBAKI jna;
    private W32API.HANDLE fileHandle;

    /**
     * Length of one unit in milliseconds. Dashes and three-unit gaps hold three times this.
     */
    private int time_unit = 50;
    
    private LinkedList<String> ll;
    private boolean loop_flg = false;
    /**
     * Set only inside keying. addChar and clear skip their notifyAll while it is true.
     */
    private boolean now_keying = false;

    /**
     * Set only by the JTextArea constructor; output() appends to it for "a" alone.
     */
    private JTextArea jta = null;
    
    private JEditorPane monitor = null;
    private StringBuffer monitorText = null;
    
    /**
     * USB vendor and product ids that the no-argument constructor uses to open the device.
     */
    private short venderId = 0x1352;
    private short productId = 0x0121;

    /**
     * Opens the device by the default ids and starts with an empty queue and the default 50 ms
     * unit.
     */
    public CodeQueue () {
        jna = new JNAUSBAKI();
        fileHandle = jna.getFileHandle(venderId, productId);
        ll = new LinkedList<String>();
        codeTable = new CodeTable();
    }
    
    
    public CodeQueue (JTextArea ta) {
        this();
        jta = ta;
    }
    
    /**
     * This constructor and the next take a device already opened by the caller.
     */
    public CodeQueue (JNAUSBAKI j, W32API.HANDLE f, int t) {
        jna = j;
        fileHandle = f;
        time_unit = t;
        ll = new LinkedList<String>();
        codeTable = new CodeTable();
    }

    public CodeQueue (JNAUSBAKI j, W32API.HANDLE f) {
        jna = j;
        fileHandle = f;
        ll = new LinkedList<String>();
        codeTable = new CodeTable();
    }

    /**
     * Reopens the device with the given ids and replaces the queue with a new empty one. Queued
     * characters are dropped, and a list obtained earlier from getQueue no longer feeds run.
     * Returns false when getFileHandle gives null.
     */
    public boolean initUsbIo(short vi, short pi) {
        jna = new JNAUSBAKI();
        fileHandle = jna.getFileHandle(vi, pi);
        ll = new LinkedList<String>();
        if(fileHandle == null) return false;
        return true;
    }
    
    public void setTimeUnit(int tu) {
        this.time_unit = tu;
    }

    /**
     * Writes 0x00, then waits time_unit ms on this monitor. The wait releases the lock, so a
     * notifyAll from addChar or clear can end it early. It then prints, in milliseconds, how long
     * usb_write took and how long the wait lasted.
     */
    public synchronized void dot() throws Exception  {
        long start=System.currentTimeMillis();
        jna.usb_write(1, (byte)0x00, fileHandle);
        long written = System.currentTimeMillis();
        try {
            wait(time_unit, 0);
        } catch (InterruptedException e){
        }
        long waited =System.currentTimeMillis();
        long writeTime = written - start;
        long waitTime = waited - written;
        System.out.println("NOW KEYING:" + time_unit + ":" + writeTime + ":" + waitTime);
    }

    // ビジーウェイトで1単位分キーを押す
    public synchronized void dotT() throws Exception  {
        // The start time is taken before usb_write, so the write's own time counts toward the
        // unit. With time_unit 50, it spins until 50,000,000 ns have passed. The lock is held
        // throughout, and no notify can shorten it.
        long start=System.nanoTime();
        long elapsed=0;
        jna.usb_write(1, (byte)0xFF, fileHandle); 
        do {
            elapsed = (System.nanoTime()-start);
        } while  (elapsed < ((long)time_unit * 1000000) );
    }

    /**
     * Writes 0x00 and waits three units. Like dot, a notifyAll can end the wait early.
     */
    public synchronized void dash() throws Exception  {
        jna.usb_write(1, (byte)0x00, fileHandle);
        try {
            wait((time_unit*3));
        } catch (InterruptedException e){
        }
    }
    
    /**
     * Writes 0xFF and spins for three units. The long cast keeps time_unit * 3 * 1000000 from
     * overflowing int, which it would above 715 ms.
     */
    public synchronized void dashT() throws Exception  {
        long start=System.nanoTime();
        long elapsed=0;
        jna.usb_write(1, (byte)0xFF, fileHandle);         
        do {
            elapsed = (System.nanoTime()-start);
        } while  (elapsed < ((long)time_unit *3 * 1000000));
    }

    /**
     * Writes 0xFF and waits one unit; the wait can end early on notifyAll.
     */
    public synchronized void space() throws Exception  {
        jna.usb_write(1, (byte)0xFF, fileHandle);
        try {
            wait(time_unit);
        } catch (InterruptedException e){
        }
    }

    /**
     * Writes 0x00 and holds for one unit, the gap keying puts between the elements of a character.
     */
    public synchronized void spaceT() throws Exception  {
        long start=System.nanoTime();
        long elapsed=0;
        jna.usb_write(1, (byte)0x00, fileHandle); 
        do {
            elapsed = (System.nanoTime()-start);
        } while  (elapsed < ((long)time_unit * 1000000));
    }

    /**
     * Writes 0xFF and waits three units on this monitor.
     */
    public synchronized void space3() throws Exception  {
        jna.usb_write(1, (byte)0xFF, fileHandle);
        try {
            wait((time_unit*3));
        } catch (InterruptedException e){
        }
    }
    
    /**
     * Writes 0x00 and holds for three units when keying meets ^.
     */
    public synchronized void space3T() throws Exception  {
        long start=System.nanoTime();
        long elapsed=0;
        jna.usb_write(1, (byte)0x00, fileHandle); 
        do {
            elapsed = (System.nanoTime()-start);
        } while  (elapsed < ((long)time_unit * 3 * 1000000));
    }

    
    /**
     * Writes 0x00 and waits three units. output() calls it after each letter outside keying, while
     * now_keying is false, so addChar's notifyAll can cut this gap short.
     */
    public synchronized void separator() throws Exception  {
        jna.usb_write(1,(byte)0x00,fileHandle);
        try{
            wait((time_unit*3));
        } catch (InterruptedException e){
        }
    }


    /**
     * Removes the head of the queue and keys it from the letters below. ll.remove throws
     * NoSuchElementException on an empty queue, which is how main's loop ends. A character with no
     * branch is removed without being keyed.
     */
    public void output() throws Exception {
        String code = null;
        String morse = null;
        code = ll.remove();
        // == compares references. A match relies on the queued string being the same interned
        // literal, as main's literals are; equal text built at runtime matches no branch.
        if(code == "a") {
            // Each : becomes a one-unit 0x00 hold in keying, so "S:L" is dot, gap and dash, five
            // units in all.
            morse = "S:L";
            keying(morse);
            separator();
            jta.append("a");
        }
        if(code == "b") {
            morse = "L:S:S:S";
            keying(morse);
            separator();
        }
        if(code == "c") {
            morse = "L:S:L:S";
            keying(morse);
            separator();
        }
        if(code == "d") {
            morse = "L:S:S";
            keying(morse);
            separator();
        }
        if(code == "e") {
            morse = "S";
            keying(morse);
            separator();
        }
        if(code == "f") {
            morse = "S:S:L:S";
            keying(morse);
            separator();
        }
        if(code == "g") {
            morse = "L:L:S";
            keying(morse);
            separator();
        }
        if(code == "i") {
            morse = "S:S";
            keying(morse);
            separator();
        }
        if(code == "j") {
            morse = "S:L:L:L";
            keying(morse);
            separator();
        }
        if(code == "k") {
            morse = "L:S:L";
            keying(morse);
            separator();
        }
        if(code == "l") {
            morse = "S:L:S:S";
            keying(morse);
            separator();
        }
        if(code == "m") {
            morse = "L:L";
            keying(morse);
            separator();
        }
        if(code == "n") {
            morse = "L:S";
            keying(morse);
            separator();
        }
        if(code == "o") {
            morse = "L:L:L";
            keying(morse);
            separator();
        }
        if(code == "p") {
            morse = "S:L:L:S";
            keying(morse);
            separator();
        }
        if(code == "q") {
            morse = "L:L:S:L";
            keying(morse);
            separator();
        }
        if(code == "1") {
            morse = "S:L:L:L:L";
            keying(morse);
            separator();
        }
        if(code == "h") {
            morse = "S:S:S:S";
            keying(morse);
            separator();
        }
        if(code == "y") {
            morse = "L:S:L:L";
            keying(morse);
            separator();
        }
        if(code == " ") {
            // "::" gives two units of 0x00, and separator then adds three more.
            morse = "::";
            keying(morse);
            separator();
        }
    }

    /**
     * Looks up the lower-cased character in CodeTable and keys it; run calls this. If the lookup
     * yields null, keying throws NullPointerException and run discards it.
     */
    public synchronized void output(String code) throws Exception {
        code = code.toLowerCase();
        String morse = codeTable.table.get(code);
        keying(morse);
    }

    /**
     * Characters other than S, L, : and ^ are skipped. For example, "L:S" at 50 ms holds for 150 +
     * 50 + 50 = 250 ms.
     */
    public synchronized void keying(String m) throws Exception  {
        now_keying = true;
        for(int i=0;i<m.length();i++){
            String s = m.substring(i,i+1);
            if(s.equals("S")){
                this.dotT();
            }
            if(s.equals("L")){
                this.dashT();
            }
            if(s.equals(":")){
                this.spaceT();
            }
            if(s.equals("^")){
                this.space3T();
            }
        }
        now_keying = false;
    }
    

    /**
     * Returns the live queue, not a copy.
     */
    public LinkedList getQueue() {
        return this.ll;
    }

    public void setLoopFlg(boolean f) {
        loop_flg = f;
    }

    /**
     * Needs this monitor, so it waits while keying or a busy-wait element holds it. Its notifyAll
     * can end a wait-based element early; run itself never waits on this.
     */
    public synchronized void addChar(String a) {
        synchronized(ll) {
            ll.offer(a);
        }
        if(now_keying == false) {
        	notifyAll();
        }
    }
    
    /**
     * Empties the queue but does not stop a character already being keyed.
     */
    public void clear() {
        synchronized(ll) {
            ll.clear();
        }
        if(now_keying == false) {
        	synchronized(this) {
        		notifyAll();
        	}
        }
    }
    
    public boolean isNowKeying() {
        return this.now_keying;
    }

    
    public void setMonitor(JEditorPane m) {
        this.monitor = m;
    }
    
    public void setMonitorText(StringBuffer s) {
        this.monitorText = s;
    }
    
    /**
     * Only clears the flag; run sees it at the top of its next pass.
     */
    public void stop() {
        this.loop_flg = false;
    }    
    
    /**
     * Keys the queued characters on the main thread through output() and its hard-coded table,
     * without starting run. The loop ends when the queue is empty and remove throws, and that
     * exception is discarded.
     */
    public static void main(String[] args) throws Exception {
         CodeQueue cq = new CodeQueue(new JTextArea());

         cq.addChar("c");
         cq.addChar("q");
         cq.addChar("c");
         cq.addChar("q");
         cq.addChar(" ");
         cq.addChar("d");
         cq.addChar("e");
         cq.addChar(" ");

         cq.addChar("j");
         cq.addChar("q");
         cq.addChar("1");
         cq.addChar("b");
         cq.addChar("f");
         cq.addChar("k");

         cq.addChar(" ");

         cq.addChar("j");
         cq.addChar("q");
         cq.addChar("1");
         cq.addChar("b");
         cq.addChar("f");
         cq.addChar("k");

         cq.addChar(" ");

         cq.addChar("y");
         cq.addChar("o");
         cq.addChar("k");
         cq.addChar("o");
         cq.addChar("h");
         cq.addChar("a");
         cq.addChar("m");
         cq.addChar("a");
         cq.addChar("k");

        try {
            while(true){
                cq.output();
            }
        } catch (Exception ex) {
        }
    }
}
