/*
 * Stand-in for JNA's old win32 example interface com.sun.jna.examples.win32.W32API, which no
 * registry serves any more. It extends Library, not StdCallLibrary: stdcall means nothing off
 * 32-bit Windows.
 */
package com.sun.jna.examples.win32;

import com.sun.jna.Library;
import com.sun.jna.PointerType;
import com.sun.jna.win32.W32APIOptions;

import java.util.Map;

public interface W32API extends Library {
  Map<String, Object> UNICODE_OPTIONS = W32APIOptions.UNICODE_OPTIONS;

  class HANDLE extends PointerType {
    public HANDLE() {
    }
  }

  class HWND extends HANDLE {
  }
}
