/*
 * Maps a block index to its file: bits 26–30 and 21–25 give hex path parts, so 0x04200000 maps to
 * "/1/1.bin"; with bits 21–25 clear, only i >> 26 is used, so 0x08000000 maps to "/2.bin".
 */
package fendelor.store.file;

public class RecordFileUtil {

    public static boolean isExtended(int i) {
        return ((i & 0x3e00000) != 0);
    }

    public static String pathFor(int i) {
        int p1 = (i & 0x7c000000) >> 26;
        int p2 = (i & 0x3e00000) >> 21;
        return isExtended(i) ?
            "/"+Integer.toHexString(p1)+"/"+Integer.toHexString(p2)+".bin" :
            "/"+Integer.toHexString(i >> 26)+".bin";
    }
}
