// Stand-in for the c5277 host's GPIO pin modes.
package c5277_interfaces.enums;

public enum EGPIOMode {
    IN_GND, IN_VCC, IN_FREE, OUT_VCC
}
