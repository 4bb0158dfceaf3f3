/*
 * Stand-in for the USB-IO board and for the three Windows libraries (hid, setupapi, kernel32)
 * that JNAUSB3, JNAUSBAKI and Kernel32 load through JNA. Built by the Maven build as
 * target/native/libhid.so, libsetupapi.so and libkernel32.so.
 *
 * It presents two HID interfaces, 0x12ed/0x1003 with 9-byte reports and 0x1352/0x0121 with 65-byte
 * ones; like a HID device, it refuses a report of another length. A port write sets the
 * interface's port state, a read gives it back in byte 2, and when USBIO_LOG names a file every
 * report written is appended to it as one line: time in ms, vendor:product, first bytes in hex.
 *
 * Layouts follow JNA on Linux: a Java char is a 4-byte wchar_t, Strings come as wide strings,
 * structures are laid out as the Java classes declare them, an IntByReference is an int.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>
#include <wchar.h>

typedef struct {
	int data1;
	short data2;
	short data3;
	unsigned char data4[8];
} GUID;

typedef struct {
	int cbSize;
	GUID interfaceClassGuid;
	int flags;
	int reserved; /* the interface's index */
} SP_DEVICE_INTERFACE_DATA;

typedef struct {
	int size;
	unsigned short vendorId;
	unsigned short productId;
	unsigned short versionNumber;
} HIDD_ATTRIBUTES;

typedef struct {
	short usage;
	short usagePage;
	short inputReportByteLength;
	short outputReportByteLength;
	short rest[28]; /* FeatureReportByteLength, Reserved[17] and ten counts */
} HIDP_CAPS;

struct device {
	unsigned short vendorId;
	unsigned short productId;
	short reportLength;
	const wchar_t *path;
	unsigned char port;
};

static struct device devices[] = {
	{ 0x12ed, 0x1003, 9, L"\\\\?\\hid#vid_12ed&pid_1003#usbio#{4d1e55b2-f16f-11cf-88cb-001111000030}", 0 },
	{ 0x1352, 0x0121, 65, L"\\\\?\\hid#vid_1352&pid_0121#usbio#{4d1e55b2-f16f-11cf-88cb-001111000030}", 0 },
};
#define DEVICE_COUNT 2

/*
 * The three libraries are loaded apart and share no memory, so a handle carries its interface:
 * (slot + 1) << 8 | (interface + 1). Only the library that opened it (kernel32) keeps the table of
 * open slots; hid reads the interface from the handle alone.
 */
#define SLOTS 4096
static unsigned char slots[SLOTS]; /* interface + 1 for each open slot */
static int deviceInfoList;

static struct device *deviceOf(void *h)
{
	long v = (long)h;
	if (v < 0x100 || (v & 0xff) < 1 || (v & 0xff) > DEVICE_COUNT || (v >> 8) > SLOTS) return NULL;
	return &devices[(v & 0xff) - 1];
}

static struct device *opened(void *h)
{
	struct device *d = deviceOf(h);
	if (d == NULL || slots[((long)h >> 8) - 1] != (long)h % 0x100) return NULL;
	return d;
}

void HidD_GetHidGuid(GUID *guid)
{
	static const GUID hid = { 0x4d1e55b2, (short)0xf16f, 0x11cf, { 0x88, 0xcb, 0x00, 0x11, 0x11, 0x00, 0x00, 0x30 } };
	*guid = hid;
}

int HidD_GetAttributes(void *h, HIDD_ATTRIBUTES *attributes)
{
	struct device *d = deviceOf(h);
	if (d == NULL) return 0;
	attributes->vendorId = d->vendorId;
	attributes->productId = d->productId;
	attributes->versionNumber = 0x0100;
	return 1;
}

int HidD_GetPreparsedData(void *h, int *preparsedData)
{
	struct device *d = deviceOf(h);
	if (d == NULL) return 0;
	*preparsedData = (int)(d - devices) + 1;
	return 1;
}

int HidP_GetCaps(int preparsedData, HIDP_CAPS *caps)
{
	if (preparsedData < 1 || preparsedData > DEVICE_COUNT) return 0xc0110001; /* invalid data */
	memset(caps, 0, sizeof(HIDP_CAPS));
	caps->usage = 1;
	caps->usagePage = (short)0xff00;
	caps->inputReportByteLength = devices[preparsedData - 1].reportLength;
	caps->outputReportByteLength = devices[preparsedData - 1].reportLength;
	return 0x00110000; /* success */
}

void *SetupDiGetClassDevs(GUID *classGuid, wchar_t *enumerator, void *hwndParent, int flags)
{
	return &deviceInfoList;
}

int SetupDiEnumDeviceInterfaces(void *deviceInfoSet, void *deviceInfoData, GUID *interfaceClassGuid, int memberIndex, SP_DEVICE_INTERFACE_DATA *data)
{
	if (deviceInfoSet != &deviceInfoList || memberIndex < 0 || memberIndex >= DEVICE_COUNT) return 0;
	data->interfaceClassGuid = *interfaceClassGuid;
	data->flags = 1;
	data->reserved = memberIndex;
	return 1;
}

/* The detail is the int cbSize followed, unaligned, by the path. */
int SetupDiGetDeviceInterfaceDetail(void *deviceInfoSet, SP_DEVICE_INTERFACE_DATA *data, unsigned char *detail, int detailSize, int *requiredSize, void *deviceInfoData)
{
	const wchar_t *path;
	int need;
	if (deviceInfoSet != &deviceInfoList || data->reserved < 0 || data->reserved >= DEVICE_COUNT) return 0;
	path = devices[data->reserved].path;
	need = (int)(sizeof(int) + (wcslen(path) + 1) * sizeof(wchar_t));
	if (requiredSize != NULL) *requiredSize = need;
	if (detail == NULL || detailSize < need) return 0;
	memcpy(detail + sizeof(int), path, (wcslen(path) + 1) * sizeof(wchar_t));
	return 1;
}

int SetupDiDestroyDeviceInfoList(void *deviceInfoSet)
{
	return deviceInfoSet == &deviceInfoList;
}

void *CreateFile(wchar_t *fileName, int desiredAccess, int shareMode, void *securityAttributes, int creationDisposition, int flagsAndAttributes, void *templateFile)
{
	int i, slot;
	for (i = 0; i < DEVICE_COUNT; i++) {
		if (fileName != NULL && wcscmp(fileName, devices[i].path) == 0) {
			for (slot = 0; slot < SLOTS; slot++) {
				if (slots[slot] == 0) {
					slots[slot] = i + 1;
					return (void *)((long)(slot + 1) << 8 | (i + 1));
				}
			}
		}
	}
	return (void *)-1; /* INVALID_HANDLE_VALUE */
}

int CloseHandle(void *h)
{
	if (opened(h) == NULL) return 0;
	slots[((long)h >> 8) - 1] = 0;
	return 1;
}

static void logReport(struct device *d, const unsigned char *buffer, int length)
{
	const char *name = getenv("USBIO_LOG");
	struct timeval now;
	FILE *log;
	int i;
	if (name == NULL || *name == '\0') return;
	log = fopen(name, "a");
	if (log == NULL) return;
	gettimeofday(&now, NULL);
	fprintf(log, "%lld %04x:%04x", (long long)now.tv_sec * 1000 + now.tv_usec / 1000, d->vendorId, d->productId);
	for (i = 0; i < length && i < 9; i++) fprintf(log, " %02x", buffer[i]);
	fprintf(log, "\n");
	fclose(log);
}

int WriteFile(void *h, unsigned char *buffer, int numberOfBytesToWrite, int *numberOfBytesWritten, int *overlapped)
{
	struct device *d = opened(h);
	if (d == NULL || buffer == NULL || numberOfBytesToWrite != d->reportLength) return 0;
	if (numberOfBytesToWrite == 9 && (buffer[1] == 0x01 || buffer[1] == 0x02)) d->port = buffer[2];
	if (numberOfBytesToWrite == 65 && buffer[1] == 0x20) d->port = buffer[3];
	logReport(d, buffer, numberOfBytesToWrite);
	if (numberOfBytesWritten != NULL) *numberOfBytesWritten = numberOfBytesToWrite;
	return 1;
}

int ReadFile(void *h, unsigned char *buffer, int numberOfBytesToRead, int *numberOfBytesRead, int *overlapped)
{
	struct device *d = opened(h);
	if (d == NULL || buffer == NULL || numberOfBytesToRead < d->reportLength) return 0;
	memset(buffer, 0, numberOfBytesToRead);
	buffer[2] = d->port;
	if (numberOfBytesRead != NULL) *numberOfBytesRead = numberOfBytesToRead;
	return 1;
}
