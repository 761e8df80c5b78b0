// Stand-in for the c5277 host's part of the start: creates the driver over a board stand-in
// and runs each job of its TTL_GPIO interface. Arguments: the bytes to send, in hex.
package root;

import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.Utils;
import c5277_interfaces.enums.EGPIOMode;
import c5277_interfaces.enums.EInterfaceType;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;

public class Host {
    
    public static void main(String[] l_args) {
        Board8xTTL board = new Board8xTTL(5);
        board.wired = 0x50;
        x0002x0108_dipex_dbus_8xttl driver = new x0002x0108_dipex_dbus_8xttl(new LogHandler(), 0);
        driver.set_parent(board, 5);
        driver.receiver_init();
        Interface gpio = driver.get_next_iface(2, EInterfaceType.TTL_GPIO, 1, new HashMap<>());
        System.out.println("version " + driver.version);
        System.out.println("connect " + gpio.connect(new HashMap<>()));
        for(int num = 1; num < 9; num++) gpio.gpio_open(num, (num < 5)?EGPIOMode.OUT_VCC:EGPIOMode.IN_FREE);
        gpio.gpio_set(2, false);
        System.out.println("flush " + gpio.flush() + ", outputs 0x" + Utils.Byte2Hex(board.get_outputs()));
        for(int num = 1; num < 9; num++) System.out.println("GPIO[" + num + "] " + gpio.gpio_get(num));
        byte[] data = new byte[l_args.length];
        for(int i = 0; i < l_args.length; i++) data[i] = (byte)Integer.parseInt(l_args[i], 16);
        System.out.println("communicate " + gpio.communicate(new Packet(data), 0, 10, false)
                + ", outputs 0x" + Utils.Byte2Hex(board.get_outputs()));
        System.out.println("disconnect " + gpio.disconnect());
    }
}
