package root;

import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.enums.EGPIOMode;
import c5277_interfaces.enums.EInterfaceType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.interfaces.Interface;
import org.junit.jupiter.api.Test;

import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.*;

class x0002x0108_dipex_dbus_8xttlTest {
    
    /**
     * By default JUnit creates a new instance for each test method, so each test gets its own
     * board at address 5.
     */
    private final Board8xTTL board = new Board8xTTL(5);

    private Interface gpio(EInterfaceType l_eit, int l_addr) {
        x0002x0108_dipex_dbus_8xttl driver = new x0002x0108_dipex_dbus_8xttl(new LogHandler(), 0);
        driver.set_parent(board, l_addr);
        return driver.get_next_iface(2, l_eit, 1, new HashMap<>());
    }

    @Test
    void flush_writes_opened_and_set_outputs() {
        Interface gpio = gpio(EInterfaceType.TTL_GPIO, 5);
        gpio.gpio_open(1, EGPIOMode.IN_VCC);
        gpio.gpio_open(1, EGPIOMode.OUT_VCC);
        gpio.gpio_open(2, EGPIOMode.OUT_VCC);
        gpio.gpio_open(3, EGPIOMode.IN_GND);
        gpio.gpio_open(4, EGPIOMode.OUT_VCC);
        gpio.gpio_set(2, false);
        gpio.gpio_set(3, true);
        gpio.gpio_set(4, false);
        gpio.gpio_set(4, true);
        // outside 1..8: without the range checks the shifts wrap onto pins 2 and 1
        gpio.gpio_set(34, true);
        gpio.gpio_open(33, EGPIOMode.IN_FREE);
        assertEquals(EProcResult.OK, gpio.flush());
        // 0x09 is pins 1 and 4: pin 1 is high though never set, pin 2 was set low, pin 3 is an
        // input, and pin 4's last set was true.
        assertEquals(0x09, board.get_outputs());
    }

    @Test
    void gpio_get_reads_wired_inputs() {
        Interface gpio = gpio(EInterfaceType.TTL_GPIO, 5);
        // 0x04 is bit 2, which is pin 3, so only pin 3 reads high.
        board.wired = 0x04;
        gpio.gpio_open(3, EGPIOMode.IN_FREE);
        gpio.gpio_open(4, EGPIOMode.IN_FREE);
        assertTrue(gpio.gpio_get(3));
        assertFalse(gpio.gpio_get(4));
    }

    @Test
    void communicate_writes_each_byte() {
        Interface gpio = gpio(EInterfaceType.TTL_GPIO, 5);
        gpio.gpio_open(8, EGPIOMode.IN_FREE);
        Packet resp = gpio.communicate(new Packet(new byte[] {(byte)0xFF, (byte)0x82}), 0, 10, false);
        assertEquals(EProcResult.OK, resp.get_result());
        // Pin 8 is an input, so its bit 0x80 is masked out, and the last byte latches 0x82 & ~0x80
        // = 0x02 over what 0xFF wrote.
        assertEquals(0x02, board.get_outputs());
    }

    @Test
    void errors_are_reported() {
        Interface gpio = gpio(EInterfaceType.TTL_GPIO, 5);
        assertEquals(EProcResult.UNSUPPORTED, gpio.communicate(new Packet(new byte[] {1}), 1, 10, false).get_result());
        assertEquals(EProcResult.SENSELESS, gpio.communicate(new Packet(new byte[0]), 0, 10, false).get_result());
        // A DBUS-typed interface sends a type id that the board refuses; the refusal comes back as
        // INVALID_DATA, and gpio_get stays false even with every wire high.
        Interface refused = gpio(EInterfaceType.DBUS, 5);
        board.wired = 0xFF;
        refused.gpio_open(1, EGPIOMode.IN_VCC);
        assertEquals(EProcResult.INVALID_DATA, refused.communicate(new Packet(new byte[] {1}), 0, 10, false).get_result());
        assertEquals(EProcResult.INVALID_DATA, refused.flush());
        assertFalse(refused.gpio_get(1));
        // Address 6 does not match the board's 5, so the board answers FAULT.
        assertEquals(EProcResult.FAULT, gpio(EInterfaceType.TTL_GPIO, 6).flush());
    }
}
