// Stand-in for the Dipex bus library's request: data for one port of a board.
package ru.dipex.lib.bus.functions;

public class DBusFunctCommunicate extends DBusFunct {
    
    private final int iface_type_id;
    private final int iface_num;
    private final byte[] data;

    // l_iface_num: the board's port
    public DBusFunctCommunicate(int l_iface_type_id, int l_iface_num, byte[] l_data) {
        this.iface_type_id = l_iface_type_id;
        this.iface_num = l_iface_num;
        this.data = l_data;
    }

    public int get_iface_num() {
        return iface_num;
    }

    public int get_iface_type_id() {
        return iface_type_id;
    }

    public byte[] get_data() {
        return data;
    }
}
