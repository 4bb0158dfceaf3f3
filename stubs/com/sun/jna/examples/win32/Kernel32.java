/*
 * Stand-in for JNA's old win32 example interface com.sun.jna.examples.win32.Kernel32, which no
 * registry serves any more: the two kernel32 calls the project makes through it.
 */
package com.sun.jna.examples.win32;

import com.sun.jna.Pointer;

public interface Kernel32 extends W32API {
  HANDLE CreateFile(String fileName, int desiredAccess, int shareMode, Pointer securityAttributes, int creationDisposition, int flagsAndAttributes, HANDLE templateFile);

  int CloseHandle(HANDLE handle);
}
