/*
 * Finds a present HID interface with a given vendor and product ID and exchanges fixed 9-byte
 * reports with it, through JNA bindings to hid.dll, setupapi.dll and kernel32.dll. getFileHandle
 * walks SetupAPI's HID interface list, opens each device path with CreateFile and keeps the first
 * handle whose attributes match, closing the rest. usb_write and usb_read send a command report on
 * that handle, and usb_read then reads reports back. Calls must go in order: get the handle, pass
 * it to each I/O call, then release it with usb_close, as main does with the IDs parsed from its
 * two arguments.
 */
package prirevan;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.examples.win32.Kernel32;
import com.sun.jna.examples.win32.W32API;
import com.sun.jna.ptr.IntByReference;

public class JNAUSB3 {

    static public final int DIGCF_PRESENT = 0x02;
    static public final int DIGCF_INTERFACEDEVICE = 0x10;

    public int port = 0;
    public int mode = 0;
    public byte data = 0;

    public short vendorId = (short)0x12ed; 
    public short productId = (short)0x1003; 

    public W32API.HANDLE fileHandle = null;

     /**
      * Mirrors the 16-byte Windows GUID: a 4-byte part, two 2-byte parts, then 8 bytes. Data4 must
      * stay length 8 so that size() matches the native layout that HidD_GetHidGuid fills.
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

    /**
     * Declared with no fields and passed only as null in this class, so SetupAPI is never asked to
     * return per-device data.
     */
    static public class SP_DEVINFO_DATA extends Structure {
    }

    @Structure.FieldOrder({"cbSize", "InterfaceClassGuid", "Flags", "Reserved"})
    static public class SP_DEVICE_INTERFACE_DATA extends Structure {
        public int cbSize;
        public GUID InterfaceClassGuid;
        public int Flags;
        public int Reserved;
    }

    /**
     * With ALIGN_NONE and a one-char devicePath, size() counts the 4-byte cbSize plus one 2-byte
     * wide char, 6 bytes. getFileHandle uses that header size as cbSize and then swaps in a larger
     * devicePath array to receive the path.
     */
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
     * Output of HidP_GetCaps: five shorts, 17 reserved shorts and ten counts. That is 32 shorts,
     * or 64 bytes, laid out in FieldOrder sequence.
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
     * Adds byte-array ReadFile and WriteFile to the Kernel32 bindings. Every call here passes a
     * null overlapped pointer, so each transfer is synchronous. The two hex access masks are
     * negative ints; only their bits matter when they are ORed.
     */
    public interface MyKernel32 extends Kernel32 {
        static final int GENERIC_READ  = 0x80000000;
        static final int GENERIC_WRITE = 0x40000000;

        MyKernel32 INSTANCE = (MyKernel32) Native.loadLibrary("kernel32", MyKernel32.class, UNICODE_OPTIONS);
        int ReadFile(W32API.HANDLE file, byte[] buffer, int numberOfBytesToRead, IntByReference numberOfBytesRead, IntByReference overlapped);
        int WriteFile(W32API.HANDLE file, byte[] buffer, int numberOfBytesToWrite, IntByReference numberOfBytesWritten, IntByReference overlapped);
   }

    private void debugLastError(String call) {
    }

    /**
     * Returns an open read/write handle to the first present HID interface, in SetupAPI's
     * enumeration order, whose IDs equal the arguments, or null if none matches. Interfaces that
     * don't match are closed. The caller owns the returned handle and releases it with usb_close.
     */
    public W32API.HANDLE getFileHandle(short vendorId, short productId) {
        boolean find = false;
        W32API.HANDLE fileHandle = null;
        GUID guid = new GUID();
        Hid.INSTANCE.HidD_GetHidGuid(guid);
        debugLastError("HidD_GetHidGuid");
        HDEVINFO hDevInfo = Setupapi.INSTANCE.SetupDiGetClassDevs(guid, null, null, JNAUSB3.DIGCF_PRESENT | JNAUSB3.DIGCF_INTERFACEDEVICE | 0);
        debugLastError("SetupDiGetClassDevs");
        int count = 0;
        boolean loop = true;
        byte res = 0;
        do {
            SP_DEVICE_INTERFACE_DATA deviceInterfaceData = new SP_DEVICE_INTERFACE_DATA();
            deviceInterfaceData.cbSize = deviceInterfaceData.size();
            int result = Setupapi.INSTANCE.SetupDiEnumDeviceInterfaces(hDevInfo, null, guid, count, deviceInterfaceData);
            debugLastError("SetupDiEnumDeviceInterfaces");
            if (result != 0) {
                IntByReference length = new IntByReference();
                // With no buffer and size 0, this call fails but writes the needed byte count into
                // length. Its result is overwritten by the next call.
                result = Setupapi.INSTANCE.SetupDiGetDeviceInterfaceDetail(hDevInfo, deviceInterfaceData, null, 0, length, null);
                debugLastError("SetupDiGetDeviceInterfaceDetail");

                SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailData = new SP_DEVICE_INTERFACE_DETAIL_DATA();
                SP_DEVICE_INTERFACE_DETAIL_DATA deviceInterfaceDetailDataDummy = new SP_DEVICE_INTERFACE_DETAIL_DATA();
                // cbSize comes from the untouched dummy because, once devicePath is resized,
                // size() on this structure would count the whole path array, while SetupAPI
                // expects only the header size.
                deviceInterfaceDetailData.cbSize = deviceInterfaceDetailDataDummy.size();
                // The array is sized in chars from a byte count, so it is larger than the buffer
                // size passed next. For example, a 100-byte requirement gives 100 chars, or 200
                // bytes, and 100 is passed.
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
                // break leaves the loop with the handle still open, skipping both the CloseHandle
                // below and count++.
                if (hidAttributes.VendorID == vendorId && hidAttributes.ProductID == productId) {
                    find = true;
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

        if (find) {
             return fileHandle;
        }
        else {
            return null;
        }
    }

    //
    // portを出力する
    //
    public int usb_write(int port, byte data, W32API.HANDLE fd) throws Exception 
    {
        // Builds one 9-byte output report. Byte 0 is report ID 0, byte 1 is the command (0x01 for
        // port 0, 0x02 for any other port), byte 2 is the data, and the rest are 0xff. For
        // example, port 1 with data 255 gives 00 02 FF FF FF FF FF FF FF. Returns WriteFile's
        // nonzero success value, not a byte count, and throws USBWriteException2 when WriteFile
        // returns 0.
        byte ch;
        IntByReference bytesWrite = new IntByReference(9);
        byte [] buffer = new byte[9];

        ch = (port != 0) ? (byte)0x02 : (byte)0x01;

        buffer[0] = (byte)0x00;
        buffer[1] = ch;
        buffer[2] = data;
        buffer[3] = (byte)0xff;
        buffer[4] = (byte)0xff;
        buffer[5] = (byte)0xff;
        buffer[6] = (byte)0xff;
        buffer[7] = (byte)0xff;
        buffer[8] = (byte)0xff;

        int r = MyKernel32.INSTANCE.WriteFile(fd, buffer, 9, bytesWrite, null);
        if (r == 0) throw new USBWriteException2();
        return r;
    }

    //
    // portを入力する
    //
    public byte usb_read(int port, W32API.HANDLE fd) throws Exception 
    {
        // Sends a 9-byte request with command 0x03 for port 0 or 0x04 for any other port, then
        // reads reports into one buffer. It returns index 2 of the last report as a signed byte,
        // so 0xFF comes back as -1.
        byte ch;
        IntByReference bytes = new IntByReference(9);
        byte buffer_i[] = new byte[9];
        byte buffer_o[] = new byte[9];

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

        if (0 == MyKernel32.INSTANCE.WriteFile(fd, buffer_o, 9, bytes, null)) throw new USBWriteException2();

        int i = 0; int n = 0;
        // The test ++i <= 100 runs the body for i = 0 through 100, so ReadFile is called 101 times
        // and each call overwrites buffer_i. Any failed read throws USBReadException2 at once.
        do {
            if (0 == MyKernel32.INSTANCE.ReadFile(fd, buffer_i, 9, bytes, null)) throw new USBReadException2();
        } while (++i <= 100);

        return buffer_i[2];
   }

    /**
     * Closes a handle from getFileHandle. The CloseHandle result is discarded and 0 is always
     * returned.
     */
    int usb_close(W32API.HANDLE fd)
    {
        MyKernel32.INSTANCE.CloseHandle(fd);
        return 0;
    }

    public static void help(String message) {
    }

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
        
        JNAUSB3 jna = new JNAUSB3();
        W32API.HANDLE fileHandle = jna.getFileHandle(vendorId, productId);
        if (fileHandle == null) { help("3:NO DEVICE"); return; }
        // Writes 255 to port 1, then reads port 1 on the same handle before closing it.
        jna.usb_write(1, (byte)255, fileHandle);
        rtn = jna.usb_read( 1, fileHandle);
        jna.usb_close(fileHandle);
     }
    
}
