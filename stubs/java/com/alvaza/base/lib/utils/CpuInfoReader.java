// Stand-in for the media SDK's CPU reader (the SDK can't be had): the text of /proc/cpuinfo, or ""
// where it can't be read.
package com.alvaza.base.lib.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CpuInfoReader {
    public static String readCpuAllInfo() {
        try {
            return new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
        } catch (IOException e) {
            return "";
        }
    }
}
