// Stand-in for the device: a Dipex 8xTTL board on the DBus line, one TTL port (number 1) of eight pins.
// Output pins (mask bit clear) latch the state written to them; input pins read the wired levels.
package root;

import c5277_interfaces.Packet;
import c5277_interfaces.enums.EInterfaceType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.interfaces.Interface;
import ru.dipex.lib.bus.DBusPacket;
import ru.dipex.lib.bus.enums.ERespCode;
import ru.dipex.lib.bus.functions.DBusFunctCodeResp;
import ru.dipex.lib.bus.functions.DBusFunctCommunicate;

public class Board8xTTL extends Interface {
    
    public int wired = 0;
    private int outputs = 0;
    private final byte addr;

    public Board8xTTL(int l_addr) {
        super(EInterfaceType.DBUS, null);
        this.addr = (byte)l_addr;
    }

    public int get_outputs() {
        return outputs;
    }

    @Override
    public Packet communicate(Packet l_reqv, int l_expected_size, long l_timeout, boolean l_silent_mode) {
        DBusPacket reqv = (DBusPacket)l_reqv;
        if(addr != reqv.get_addr()) return new Packet(EProcResult.FAULT);
        DBusFunctCommunicate funct = (DBusFunctCommunicate)reqv.get_function();
        byte[] data = funct.get_data();
        if((EInterfaceType.TTL_GPIO.get_id() != funct.get_iface_type_id()) || (1 != funct.get_iface_num())
                || ((3 != data.length) && (1 != data.length)))
            return new DBusPacket(addr, new DBusFunctCodeResp(ERespCode.REFUSED, new byte[0]));
        // [state, 0, mask] writes the outputs, [mask] only reads
        int in = 0xFF & data[data.length - 1];
        if(3 == data.length) outputs = 0xFF & data[0] & ~in;
        byte levels = (byte)((outputs & ~in) | (wired & in));
        return new DBusPacket(addr, new DBusFunctCodeResp(ERespCode.OK, new byte[] {levels}));
    }
}
