/*
 * Exposes the eight TTL lines of a DBus device as a GPIO interface: the gateway hands out an
 * Interface whose methods build DBusFunctCommunicate requests for addr and send them through
 * iface. Pin setup lives in two 8-bit fields that every interface from this gateway shares.
 * gpio_open and gpio_set only change these fields locally, and nothing reaches the device until
 * flush or communicate sends them. Replies carry the port byte in their first body byte, and
 * communicate and gpio_get copy it back into gpio_state.
 */
package root;

import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.Utils;
import c5277_interfaces.enums.EGPIOMode;
import c5277_interfaces.enums.EInterfaceType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;

import ru.dipex.lib.bus.DBusGateway;
import ru.dipex.lib.bus.DBusPacket;
import ru.dipex.lib.bus.enums.ERespCode;
import ru.dipex.lib.bus.functions.DBusFunctCodeResp;
import ru.dipex.lib.bus.functions.DBusFunctCommunicate;

public class x0002x0108_dipex_dbus_8xttl extends DBusGateway {
    
    /**
     * Bit n-1 belongs to pin n and is set by gpio_open for the three input modes; every request
     * built below carries it as its direction byte.
     */
    private int gpio_mask = 0;
    /**
     * Bit n-1 holds the level of pin n; gpio_open and gpio_set write it locally, flush sends it,
     * and communicate and gpio_get overwrite it with the byte the device reports.
     */
    private int gpio_state = 0;

    public x0002x0108_dipex_dbus_8xttl(LogHandler l_log, long l_time_delta) {
        super(l_log, l_time_delta);
        this.version = "0.0.2";
    }

    public void receiver_init() {
        
    }
    
    /**
     * Each call returns a fresh interface whose own type is fixed to TTL_GPIO, while the captured
     * l_eit and l_iface_num become the target type id and number in every request it sends.
     */
    public Interface get_next_iface(Integer l_parent_iface_num, EInterfaceType l_eit, Integer l_iface_num, HashMap<Integer, String> l_params) {
        return new Interface(EInterfaceType.TTL_GPIO, l_params) {

            @Override
            public EProcResult connect(HashMap<Integer, String> params) {
                return EProcResult.OK;
            }
            
            @Override
            public Packet communicate(Packet l_reqv_bp, int l_expected_size, long l_timeout, boolean l_silent_mode) {
                // Only writes that expect no reply bytes are accepted: a nonzero expected size
                // gets UNSUPPORTED, and missing or empty data gets SENSELESS before anything is
                // sent.
                if(0 != l_expected_size) return new Packet(EProcResult.UNSUPPORTED);
                if((null == l_reqv_bp) || (null == l_reqv_bp.get_data()) || (0 == l_reqv_bp.get_data().length))
                    return new Packet(EProcResult.SENSELESS);
                Packet resp_packet = new Packet(EProcResult.INVALID_DATA); 
                try {
                    log(ELogType.DBG, iface.toString(), "send " + Utils.Bytes2Hex(l_reqv_bp.get_data()));
                    // Each input byte becomes its own bus exchange with params [octet, 0, mask],
                    // so writing 0x01 0x03 drives the port to 0x01 and then to 0x03; the loop
                    // stops at the first failed exchange.
                    for(byte octet : l_reqv_bp.get_data()) {
                        byte[] iface_params_data = new byte[3];
                        iface_params_data[0] = octet;
                        iface_params_data[1] = 0;
                        iface_params_data[2] = (byte)gpio_mask;
                        DBusPacket reqv_bp = new DBusPacket(
                                addr.byteValue(), 
                                new DBusFunctCommunicate(
                                        l_eit.get_id(), 
                                        l_iface_num, 
                                        iface_params_data));
                        // Waits for a 6-byte reply with timeout 10; this packet is what the caller
                        // finally gets, so its result is overwritten on failure.
                        resp_packet = iface.communicate(reqv_bp, 6, 10, false);
                        if((EProcResult.OK != resp_packet.get_result())
                                || !(resp_packet instanceof DBusPacket)) {
                            resp_packet.set_result(EProcResult.INVALID_DATA);
                            break;
                        }
                        DBusPacket dbus_packet = (DBusPacket)resp_packet;
                        DBusFunctCodeResp cr = (DBusFunctCodeResp)dbus_packet.get_function();
                        if(ERespCode.OK != cr.get_resp_code()) {
                            resp_packet.set_result(EProcResult.INVALID_DATA);
                            break;
                        }
                        // The reported port byte replaces the cache; masking with 0xFF keeps a
                        // byte such as 0x80 at 128 instead of -128.
                        gpio_state = 0xFF & cr.get_body()[0];
                    }
                } catch(Exception ex) {
                    log(ELogType.ERR, iface.toString(), ex);
                    // On an exception, the last packet assigned is returned marked FAULT, or the
                    // initial INVALID_DATA placeholder if none was assigned.
                    resp_packet.set_result(EProcResult.FAULT);
                }
                log(ELogType.DBG, iface.toString(), "result:" + resp_packet.toString() 
                        + ((EProcResult.OK == resp_packet.get_result())?", state:0x" + Utils.Byte2Hex(gpio_state):""));
                return resp_packet;
            }
            
            @Override
            public EProcResult flush() {
                int value = 0;
                EProcResult result = EProcResult.INVALID_DATA;
                try{
                    log(ELogType.DBG, "FLUSH", "0x" + Utils.Byte2Hex(gpio_state) + "/0x" + Utils.Byte2Hex(gpio_mask));
                    byte[] iface_params_data = new byte[3];
                    // Sends the cached levels with the mask, pushing pending gpio_open and
                    // gpio_set changes to the device.
                    iface_params_data[0] = (byte)gpio_state;
                    iface_params_data[1] = 0;
                    iface_params_data[2] = (byte)gpio_mask;
                    DBusPacket reqv_packet = new DBusPacket(
                            addr.byteValue(), 
                            new DBusFunctCommunicate(
                                    l_eit.get_id(), 
                                    l_iface_num, 
                                    iface_params_data));
                    // A reply that is not a DBusPacket fails this cast and ends in the catch as
                    // FAULT.
                    DBusPacket resp_packet = (DBusPacket)iface.communicate(reqv_packet, 6, 10, false);
                    // PARTIAL counts as success here as well as OK, unlike in communicate and
                    // gpio_get.
                    if((EProcResult.OK == resp_packet.get_result()) 
                            || (EProcResult.PARTIAL == resp_packet.get_result()))
                            if(resp_packet.get_function() instanceof DBusFunctCodeResp) {
                                DBusFunctCodeResp cr = (DBusFunctCodeResp)resp_packet.get_function();
                                if(ERespCode.OK == cr.get_resp_code()) {
                                    // The reply byte is only logged; gpio_state keeps the value
                                    // that was sent.
                                    value = 0xFF & cr.get_body()[0];
                                    result = EProcResult.OK;
                                }
                            }
                } catch(Exception ex) {
                    log(ELogType.ERR, iface.toString(), ex);
                    result = EProcResult.FAULT;
                }
                log(ELogType.DBG, "FLUSH result", result.toString() + ((EProcResult.OK == result)?", value:0x" + Utils.Byte2Hex(value):""));
                return result;
            }
            
            @Override
            public EProcResult gpio_open(int l_num_1_8, EGPIOMode l_mode) {
                // Pins are numbered 1 to 8 and map to bits 0 to 7; other numbers change nothing
                // yet still return OK.
                if((0 < l_num_1_8) && (9 > l_num_1_8)) {
                    // a set mask bit marks the pin as input
                    int in = (((EGPIOMode.IN_GND == l_mode)
                            || (EGPIOMode.IN_VCC == l_mode) 
                                    || (EGPIOMode.IN_FREE == l_mode)))?1:0;
                    // Only OUT_VCC starts high; every other mode, inputs included, leaves the
                    // state bit at 0.
                    int state = (EGPIOMode.OUT_VCC == l_mode)?1:0;
                    // Both bits are cleared before being ORed in, so reopening a pin replaces its
                    // old mode; for example, pin 3 as OUT_VCC clears 0x04 in both fields, then
                    // sets 0x04 in gpio_state only.
                    gpio_mask = gpio_mask & ~(1 << (l_num_1_8 - 1));
                    gpio_state = gpio_state & ~(1 << (l_num_1_8 - 1));
                    gpio_mask = gpio_mask | (in << (l_num_1_8 - 1));
                    gpio_state = gpio_state | (state << (l_num_1_8 - 1));
                }
                return EProcResult.OK;
            }
            
            @Override
            public void gpio_set(int l_num_1_8, boolean l_state) {
                // Changes only the cached bit, which reaches the device with the next flush;
                // out-of-range pins are ignored.
                if((0 < l_num_1_8) && (9 > l_num_1_8)) {
                    gpio_state = gpio_state & ~(1 << (l_num_1_8 - 1));
                    gpio_state = gpio_state | (((l_state)?1:0) << (l_num_1_8 - 1));
                }
            }
            
            @Override
            public boolean gpio_get(int l_num_1_8) {
                if((0 < l_num_1_8) && (9 > l_num_1_8)) {
                    try {
                        log(ELogType.DBG, iface.toString(), "get GPIO[" + Utils.Byte2Hex(l_num_1_8) + "]");
                        byte[] iface_params_data = new byte[1];
                        // A read sends just the mask byte and expects a 1-byte reply, unlike the
                        // 3-byte writes used elsewhere.
                        iface_params_data[0] = (byte)gpio_mask;
                        DBusPacket reqv_packet = new DBusPacket(
                                addr.byteValue(), 
                                new DBusFunctCommunicate(
                                        l_eit.get_id(), 
                                        l_iface_num, 
                                        iface_params_data));
                        Packet resp_packet = iface.communicate(reqv_packet, 1, 10, false);
                        if((EProcResult.OK != resp_packet.get_result()) 
                                || !(resp_packet instanceof DBusPacket)) return false; 
                        DBusPacket dbus_packet = (DBusPacket)resp_packet;
                        DBusFunctCodeResp cr = (DBusFunctCodeResp)dbus_packet.get_function();
                        if(ERespCode.OK != cr.get_resp_code()) return false;
                        // The whole reply byte refreshes the cache, so a later flush sends these
                        // read levels; pin 4 reads high when bit 0x08 is set.
                        gpio_state = 0xFF & cr.get_body()[0];
                        boolean state = 0 != (gpio_state & (1 << (l_num_1_8 - 1)));
                        log(ELogType.DBG, iface.toString(), 
                                "got GPIO[" + Utils.Byte2Hex(l_num_1_8) + "]:" + 
                                        ((state)?"1":"0"));
                        return state;
                    } catch(Exception ex) {
                        log(ELogType.ERR, iface.toString(), ex);
                    }
                }
                // False covers out-of-range pins, failed exchanges and exceptions alike, so a
                // caller cannot tell a low pin from an error.
                return false;
            }
            
            @Override
            public EProcResult disconnect() {
                return EProcResult.OK;
            }
        };
    }
    
}
