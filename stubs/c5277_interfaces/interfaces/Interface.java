// Stand-in for the c5277 host's interface: a port that the host drives.
// It has no member named iface, addr or log: a gateway's interface reads those from the gateway.
package c5277_interfaces.interfaces;

import c5277_interfaces.Packet;
import c5277_interfaces.enums.EGPIOMode;
import c5277_interfaces.enums.EInterfaceType;
import c5277_interfaces.enums.EProcResult;

import java.util.HashMap;

public abstract class Interface {
    
    private final EInterfaceType type;

    public Interface(EInterfaceType l_type, HashMap<Integer, String> l_params) {
        this.type = l_type;
    }

    public EProcResult connect(HashMap<Integer, String> l_params) {
        return EProcResult.UNSUPPORTED;
    }

    public abstract Packet communicate(Packet l_reqv, int l_expected_size, long l_timeout, boolean l_silent_mode);

    public EProcResult flush() {
        return EProcResult.UNSUPPORTED;
    }

    public EProcResult gpio_open(int l_num, EGPIOMode l_mode) {
        return EProcResult.UNSUPPORTED;
    }

    public void gpio_set(int l_num, boolean l_state) {
    }

    public boolean gpio_get(int l_num) {
        return false;
    }

    public EProcResult disconnect() {
        return EProcResult.UNSUPPORTED;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
