// Stand-in for the c5277 host's interface types: the DBus line and the TTL GPIO port.
package c5277_interfaces.enums;

public enum EInterfaceType {
    DBUS(0x01), TTL_GPIO(0x02);

    private final int id;

    EInterfaceType(int l_id) {
        this.id = l_id;
    }

    public int get_id() {
        return id;
    }
}
