// Stand-in for the c5277 host's helpers: hex text of bytes, two digits a byte.
package c5277_interfaces;

public class Utils {
    
    public static String Byte2Hex(int l_byte) {
        return String.format("%02X", 0xFF & l_byte);
    }

    public static String Bytes2Hex(byte[] l_data) {
        StringBuilder sb = new StringBuilder();
        for(byte octet : l_data) sb.append(Byte2Hex(octet));
        return sb.toString();
    }
}
