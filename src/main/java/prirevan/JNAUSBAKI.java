/*
 * Looks up a present HID interface by vendor and product ID through SetupAPI, printing each native
 * call's name as it goes. On a match, it reads the device's preparsed data and capabilities and
 * returns the handle still open. usb_write sends a report carrying one data byte, usb_read sends a
 * port command and keeps the last of 101 input reports, and usb_close releases the handle. main
 * runs them in that order: find the device, write 255 to port 1, read port 1, print the value as 0
 * to 255, then close.
 */
package prirevan;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.examples.win32.Kernel32;
import com.sun.jna.examples.win32.W32API;
import com.sun.jna.ptr.IntByReference;

/**
 * Same HID lookup as JNAUSB3, but tracing and status go to standard output, and writes and reads
 * use a 65-byte report.
 */
public class JNAUSBAKI {

    static public final int DIGCF_PRESENT = 0x02;
    static public final int DIGCF_INTERFACEDEVICE = 0x10;

    public int port = 0;
    public int mode = 0;
    public byte data = 0;

    public short vendorId = (short)0x12ed; 
    public short productId = (short)0x1003; 

    public W32API.HANDLE fileHandle = null;

     /**
      * Same 16-byte GUID layout that HidD_GetHidGuid fills; Data4 must keep exactly 8 bytes.
      */
     @Structure.FieldOrder({"Data1", "Data2", "Data3", "Data4"})
     public static class GUID extends Structure{
        public int Data1;
        public short Data2;
        public short Data3;
        public byte[] Data4 = new byte[8];
    };

    public static class HDEVINFO extends W32API.HANDLE{
    }
    
    static public class SP_DEVINFO_DATA extends Structure {
    }
    
    @Structure.FieldOrder({"cbSize", "InterfaceClassGuid", "Flags", "Reserved"})
    static public class SP_DEVICE_INTERFACE_DATA extends Structure {
        public int cbSize;
        public GUID InterfaceClassGuid;
        public int Flags;
        public int Reserved;
    }
    
    @Structure.FieldOrder({"cbSize", "devicePath"})
    public static class SP_DEVICE_INTERFACE_DETAIL_DATA extends Structure {
        public int cbSize;
        public char[] devicePath = new char[1];
        
        public SP_DEVICE_INTERFACE_DETAIL_DATA(){
            super();
            setAlignType(ALIGN_NONE);
        }
    }
    
    @Structure.FieldOrder({"Size", "VendorID", "ProductID", "VersionNumber"})
    public static class HIDD_ATTRIBUTES extends Structure {
        public int Size;
        public short VendorID;
        public short ProductID;
        public short VersionNumber;
    }
    
    /**
     * Receives HidP_GetCaps output: 32 shorts, 64 bytes, in FieldOrder sequence, including 17
     * reserved shorts.
     */
    @Structure.FieldOrder({"Usage", "UsagePage", "InputReportByteLength", "OutputReportByteLength", "FeatureReportByteLength", "Reserved", "NumberLinkConnectionNodes", "NumberInputButtonCaps", "NumberInputValueCaps", "NumberInputDataIndices", "NumberOutputButtonCaps", "NumberOutputValueCaps", "NumberOutputDateIndices", "NumberFeatureButtonCaps", "NumberFeatureValueCaps", "NumberFeatureDataIndices"})
    public static class HIDP_CAPS extends Structure {
        public short Usage;
        public short UsagePage;
        public short InputReportByteLength;
        public short OutputReportByteLength;
        public short FeatureReportByteLength;
        public short Reserved[] = new short[17];
        public short NumberLinkConnectionNodes;
        public short NumberInputButtonCaps;
        public short NumberInputValueCaps;
        public short NumberInputDataIndices;
        public short NumberOutputButtonCaps;
        public short NumberOutputValueCaps;
        public short NumberOutputDateIndices;
        public short NumberFeatureButtonCaps;
        public short NumberFeatureValueCaps;
        public short NumberFeatureDataIndices;
    }
    
    public interface Hid extends W32API {
        /**
         * HidP_GetCaps takes the preparsed data as the int value that HidD_GetPreparsedData writes
         * into an IntByReference.
         */
        Hid INSTANCE = (Hid) Native.loadLibrary("hid", Hid.class, UNICODE_OPTIONS);
        void HidD_GetHidGuid(GUID hidGuid);
        int HidD_GetAttributes(W32API.HANDLE hidDevice, HIDD_ATTRIBUTES attributes);
        int HidD_GetPreparsedData(W32API.HANDLE hidDevice, IntByReference preparsedData);
        int HidP_GetCaps(int preparsedData, HIDP_CAPS capabilities);        
    }
    
    public interface Setupapi extends W32API {
        Setupapi INSTANCE = (Setupapi) Native.loadLibrary("setupapi", Setupapi.class, UNICODE_OPTIONS);
        HDEVINFO SetupDiGetClassDevs(GUID classGuid, String enumerator, W32API.HWND hwndParent, int flags);
        int SetupDiEnumDeviceInterfaces(HDEVINFO deviceInfoSet, SP_DEVINFO_DATA deviceInfoData, GUID interfaceClassGuid, int memberIndex, SP_DEVICE_INTERFACE_DATA deviceInterfaceData);
        int SetupDiGetDeviceInterfaceDetail(HDEVINFO deviceInfoSet, SP_DEVICE_INTERFACE_DATA deviceInterfaceData, SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailData, int deviceInterfaceDetailDataSize, IntByReference requiredSize, SP_DEVINFO_DATA deviceInfoData);
        int SetupDiDestroyDeviceInfoList(HDEVINFO deviceInfoSet);
    }

    /**
     * Every ReadFile and WriteFile call here passes a null overlapped pointer, so each transfer is
     * synchronous on the handle opened by getFileHandle.
     */
    public interface MyKernel32 extends Kernel32 {
        static final int GENERIC_READ  = 0x80000000;
        static final int GENERIC_WRITE = 0x40000000;
    
        MyKernel32 INSTANCE = (MyKernel32) Native.loadLibrary("kernel32", MyKernel32.class, UNICODE_OPTIONS);
        int ReadFile(W32API.HANDLE file, byte[] buffer, int numberOfBytesToRead, IntByReference numberOfBytesRead, IntByReference overlapped);
        int WriteFile(W32API.HANDLE file, byte[] buffer, int numberOfBytesToWrite, IntByReference numberOfBytesWritten, IntByReference overlapped);
   }

    /**
     * Prints only the name of the native call, not an error code, so the lookup steps appear in
     * order on standard output.
     */
    private void debugLastError(String call) {
        System.out.println(call);
    }

    /**
     * Walks SetupAPI's HID interfaces from index 0, opens each path, and returns the first handle
     * whose IDs equal the arguments, after querying its capabilities. Other handles are closed,
     * null means no match, and the caller releases a returned handle with usb_close.
     */
    public W32API.HANDLE getFileHandle(short vendorId, short productId) {
        IntByReference preparsedData = null;
        boolean find = false;
        W32API.HANDLE fileHandle = null;
        GUID guid = new GUID();
        Hid.INSTANCE.HidD_GetHidGuid(guid);
        debugLastError("HidD_GetHidGuid");
        HDEVINFO hDevInfo = Setupapi.INSTANCE.SetupDiGetClassDevs(guid, null, null, JNAUSBAKI.DIGCF_PRESENT | JNAUSBAKI.DIGCF_INTERFACEDEVICE | 0);
        debugLastError("SetupDiGetClassDevs");
        int count = 0;
        boolean loop = true;
        byte res = 0;
        // count is the member index. The loop ends after SetupDiEnumDeviceInterfaces returns 0, as
        // it does one index past the last interface.
        do {
            SP_DEVICE_INTERFACE_DATA deviceInterfaceData = new SP_DEVICE_INTERFACE_DATA();
            deviceInterfaceData.cbSize = deviceInterfaceData.size();
            int result = Setupapi.INSTANCE.SetupDiEnumDeviceInterfaces(hDevInfo, null, guid, count, deviceInterfaceData);
            debugLastError("SetupDiEnumDeviceInterfaces");
            if (result != 0) {
                IntByReference length = new IntByReference();
                // With no buffer and size 0, this call fails but writes the needed byte count into
                // length.
                result = Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo, deviceInterfaceData, null, 0, length, null);
                debugLastError("SetupDiGetDeviceInterfaceDetail");
                
                SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailData = new SP_DEVICE_INTERFACE_DETAIL_DATA();
                SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailDataDummy = new SP_DEVICE_INTERFACE_DETAIL_DATA();
                // cbSize comes from the one-char dummy because, after the resize below, size() on
                // this structure would count the whole path.
                deviceInterfaceDetailData.cbSize = deviceInterfaceDetailDataDummy.size();
                // The array is sized in chars from a byte count, so it is larger than the size
                // passed next. For example, 90 bytes gives 90 chars, which is 180 bytes.
                deviceInterfaceDetailData.devicePath = new char[length.getValue()];
                
                result = Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo, deviceInterfaceData, deviceInterfaceDetailData, length.getValue(), new IntByReference(), null);
                debugLastError("SetupDiGetDeviceInterfaceDetail");
                String fileName = Native.toString(deviceInterfaceDetailData.devicePath);
                // share read/write, open existing, write-through and no buffering
                fileHandle = MyKernel32.INSTANCE.CreateFile(fileName, MyKernel32.GENERIC_READ|MyKernel32.GENERIC_WRITE, 3, null, 3, 0xA0000000, null);
                debugLastError("CreateFile");
                
                HIDD_ATTRIBUTES hidAttributes = new HIDD_ATTRIBUTES();
                hidAttributes.Size = hidAttributes.size();
                result = Hid.INSTANCE.HidD_GetAttributes(fileHandle, hidAttributes);
                debugLastError("HidD_GetAttributes");
                if (hidAttributes.VendorID == vendorId && hidAttributes.ProductID == productId) {
                    find = true;
                    System.out.println("USB-IOを確認しました。");
                    // Both capability calls run before break, while the matched handle is still
                    // open. HidD_GetPreparsedData writes an int-sized value that HidP_GetCaps then
                    // reads to fill hidp_caps.
                    HIDP_CAPS hidp_caps = new HIDP_CAPS();
                    preparsedData =  new IntByReference(0);
                    Hid.INSTANCE.HidD_GetPreparsedData(fileHandle, preparsedData);
                    Hid.INSTANCE.HidP_GetCaps(preparsedData.getValue(), hidp_caps);
                    break;
                }
                // An interface whose IDs do not match is closed again.
                MyKernel32.INSTANCE.CloseHandle(fileHandle);
                
            }
            else {
                loop = false;
                
            }
            count++;
        } while (loop);
        Setupapi.INSTANCE.SetupDiDestroyDeviceInfoList(hDevInfo);

        // Prints a success or failure line. By this point the device info list has already been
        // destroyed in either case.
        if (find) {
            System.out.println("成功");
             return fileHandle;
        }
        else {
            System.out.println("失敗");
            return null;
        }
    }

    //
    // portを出力する
    //
    public int usb_write(int port, byte data, W32API.HANDLE fd) throws Exception 
    {
        // The report is byte 0 = report ID 0, then 0x20, 0x01, the data byte, 0x02, 0x00, three
        // 0xff bytes, and zeros through index 64. For example, data 255 gives 00 20 01 FF 02 00 FF
        // FF FF 00. Returns WriteFile's nonzero success value, or throws USBWriteException2.
        byte ch;
        IntByReference bytesWrite = new IntByReference(65);
        byte [] buffer = new byte[65];

        ch = (port != 0) ? (byte)0x02 : (byte)0x01;

        buffer[0] = (byte)0x00;
        buffer[1] = (byte)0x20;
        buffer[2] = (byte)0x01;
        buffer[3] = data;
        buffer[4] = (byte)0x02;
        buffer[5] = (byte)0x00;
        buffer[6] = (byte)0xff;
        buffer[7] = (byte)0xff;
        buffer[8] = (byte)0xff;

        buffer[64] = 0;

        int r = MyKernel32.INSTANCE.WriteFile(fd, buffer, 65, bytesWrite, null);
        if (r == 0) throw new USBWriteException2();
        return r;
    }

    //
    // portを入力する
    //
    public byte usb_read(int port, W32API.HANDLE fd) throws Exception 
    {
        // Sends a 65-byte request, the same report length as usb_write, then reads input reports
        // and returns byte 2 of the last one.
        byte ch;
        IntByReference bytes = new IntByReference(65);
        byte buffer_i[] = new byte[65];
        byte buffer_o[] = new byte[65];

        // Command 0x03 selects port 0 and 0x04 any other port. Request bytes 9 to 64 stay 0 from
        // array creation.
        ch = (port != 0) ? (byte)0x04 : (byte)0x03;

        buffer_o[0] = (byte)0x00;
        buffer_o[1] = ch;
        buffer_o[2] = (byte)0xff;
        buffer_o[3] = (byte)0xff;
        buffer_o[4] = (byte)0xff;
        buffer_o[5] = (byte)0xff;
        buffer_o[6] = (byte)0xff;
        buffer_o[7] = (byte)0xff;
        buffer_o[8] = (byte)0xff;

        if (0 == MyKernel32.INSTANCE.WriteFile(fd, buffer_o, 65, bytes, null)) throw new USBWriteException2();

        int i = 0; int n = 0;
        // The test ++i <= 100 runs the body for i = 0 through 100, which is 101 reads into
        // buffer_i. The first failed read throws USBReadException2.
        do {
            if (0 == MyKernel32.INSTANCE.ReadFile(fd, buffer_i, 65, bytes, null)) throw new USBReadException2();
        } while (++i <= 100);

        return buffer_i[2];
   }

    int usb_close(W32API.HANDLE fd)
    {
        // CloseHandle's result is discarded and 0 is always returned.
        MyKernel32.INSTANCE.CloseHandle(fd);
        return 0;
    }

    /**
     * Prefixes every status, as in STATUS: 3:NO DEVICE when no board matches.
     */
    public static void help(String message) {
        System.out.println("STATUS: " + message);
    }

    /**
     * Needs exactly two arguments, vendor ID then product ID. A wrong count or an unparsable value
     * prints a status and exits with 0; a board that is not found prints a status and returns.
     */
    public static void main(String args[]) throws Exception {
        short vendorId = (short)0x12ed; 
        short productId = (short)0x1003; 

        byte rtn = 0;
        if (args.length != 2) { help("0:NO ARGS"); System.exit(0); }

        try {
             // "0x10" or "16"; the cast keeps the low 16 bits, so "0xFFFF" becomes -1 as the
             // device reports it.
             vendorId = Integer.decode(args[0].trim()).shortValue();
        }   catch (Exception e) { help("1:" + args[0] +":"+ e); System.exit(0); }

        try {
             productId = Integer.decode(args[1].trim()).shortValue();
        }   catch (Exception e) { help("2:" + args[1] +":"+ e); System.exit(0); }
        
        JNAUSBAKI jna = new JNAUSBAKI();
        W32API.HANDLE fileHandle = jna.getFileHandle(vendorId, productId);
        if (fileHandle == null) { help("3:NO DEVICE"); return; }
        // Puts data 255 in byte 3 of the report, then reads port 1 on the same handle.
        jna.usb_write(1, (byte)255, fileHandle);
        rtn = jna.usb_read(1, fileHandle);
        // Masks the signed byte to the range 0 to 255, so a returned -1 prints as READ DATA:255.
        System.out.println("READ DATA:" + (0xff & rtn));
        jna.usb_close(fileHandle);
     }
    
}
