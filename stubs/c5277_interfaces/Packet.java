// Stand-in for the c5277 host's packet: a result and data bytes.
package c5277_interfaces;

import c5277_interfaces.enums.EProcResult;

public class Packet {
    
    private EProcResult result;
    private byte[] data;

    public Packet(EProcResult l_result) {
        this.result = l_result;
    }

    public Packet(byte[] l_data) {
        this.result = EProcResult.OK;
        this.data = l_data;
    }

    public byte[] get_data() {
        return data;
    }

    public EProcResult get_result() {
        return result;
    }

    public void set_result(EProcResult l_result) {
        this.result = l_result;
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
