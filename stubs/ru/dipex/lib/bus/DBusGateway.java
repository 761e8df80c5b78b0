// Stand-in for the Dipex bus library's gateway: a driver of a board that is reached
// at a bus address through a parent interface, which the host hands it.
package ru.dipex.lib.bus;

import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.EInterfaceType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;

public abstract class DBusGateway {
    
    public String version;
    protected Interface iface;
    protected Integer addr;
    private final LogHandler log_handler;

    // l_time_delta: the host's clock offset, which nothing here reads
    public DBusGateway(LogHandler l_log, long l_time_delta) {
        this.log_handler = l_log;
    }

    public void set_parent(Interface l_iface, Integer l_addr) {
        this.iface = l_iface;
        this.addr = l_addr;
    }

    public void log(ELogType l_type, String l_tag, String l_text) {
        log_handler.log(l_type, l_tag, l_text);
    }

    public void log(ELogType l_type, String l_tag, Exception l_ex) {
        log_handler.log(l_type, l_tag, l_ex.toString());
    }

    public abstract void receiver_init();

    public abstract Interface get_next_iface(Integer l_parent_iface_num, EInterfaceType l_eit, Integer l_iface_num, HashMap<Integer, String> l_params);
}
