// Stand-in for the Dipex bus library's packet: a function addressed to a board.
package ru.dipex.lib.bus;

import c5277_interfaces.Packet;
import c5277_interfaces.enums.EProcResult;
import ru.dipex.lib.bus.functions.DBusFunct;

public class DBusPacket extends Packet {
    
    private final byte addr;
    private final DBusFunct function;

    public DBusPacket(byte l_addr, DBusFunct l_function) {
        super(EProcResult.OK);
        this.addr = l_addr;
        this.function = l_function;
    }

    public byte get_addr() {
        return addr;
    }

    public DBusFunct get_function() {
        return function;
    }
}
